/*
 * Empty class with no members.
 */
package sensor;

public class SensorHelper {
}
