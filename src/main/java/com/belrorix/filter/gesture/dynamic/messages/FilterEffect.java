/*
 * Holds a filter entry's name, class, resource ids and active flag, and supports shallow copies
 * and a match by class and name.
 */
package com.belrorix.filter.gesture.dynamic.messages;

/**
 * One entry of the layer list: what a filter renders and with which values. Copies of the same
 * filter (same class and name) stand for the same entry.
 */
public class FilterEffect implements Parameter, Cloneable {
    public String name = "";
    public String serializationName;
    public Class<?> filterClass;
    public int textId;
    public int overlayId;
    public boolean active = true;

    public FilterEffect copy() {
        try {
            // Object.clone copies every field, subclass fields included, and shares the objects
            // they point to; the class implements Cloneable, so the catch cannot be reached.
            return (FilterEffect) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Only the six fields declared here are copied; subclass fields keep their own values.
     */
    public void copyFrom(FilterEffect other) {
        name = other.name;
        serializationName = other.serializationName;
        filterClass = other.filterClass;
        textId = other.textId;
        overlayId = other.overlayId;
        active = other.active;
    }

    public boolean same(FilterEffect other) {
        // The runtime classes must match exactly, so a subclass never matches its parent, even
        // with the same name.
        return other != null && other.getClass() == getClass() && String.valueOf(name).equals(other.name);
    }

    public int getNameResId() {
        return textId;
    }
}
