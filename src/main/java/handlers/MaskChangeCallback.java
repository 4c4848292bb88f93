package handlers;

/** The camera side the mask menu reports mask changes to (MaskMenuController casts it to MaskCallback). */
public interface MaskChangeCallback {
}
