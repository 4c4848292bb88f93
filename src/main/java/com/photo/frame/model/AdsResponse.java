/*
 * Wrapper Gson fills from the top-level object; getArrayAds returns null when the key is absent.
 */
package com.photo.frame.model;

import java.util.ArrayList;

/** The house-ad list: {"arrayAds": [ ... ]}. */
public class AdsResponse {
    private ArrayList<Ads> arrayAds;

    public ArrayList<Ads> getArrayAds() {
        return arrayAds;
    }
}
