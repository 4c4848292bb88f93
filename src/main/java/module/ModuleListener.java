/*
 * Marker interface with no methods for module callbacks.
 */
package module;

public interface ModuleListener {
}
