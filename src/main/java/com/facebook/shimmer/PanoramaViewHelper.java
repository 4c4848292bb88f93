package com.facebook.shimmer;

/**
 * Helper of a photo page's activity for showing panoramas; the page only checks it is there.
 */
public class PanoramaViewHelper {
}
