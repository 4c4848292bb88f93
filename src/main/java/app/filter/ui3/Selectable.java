/*
 * Declares an item's flags for special and fixed status, and a delete call.
 */
package app.filter.ui3;

/**
 * A strip item that may be fixed, special or removable.
 */
public interface Selectable {
    boolean isSpecialItem();

    boolean isFixedItem();

    void delete();
}
