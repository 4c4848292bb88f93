/*
 * Has no setters or constructor, so its fields come from Gson's field mapping; a key missing from
 * the JSON leaves the matching getter returning null.
 */
package com.photo.frame.model;

/** One house ad of the list at the slot's adsLink (Gson maps the JSON keys to these fields). */
public class Ads {
    private String packageName;
    private String link;
    /**
     * Both image fields hold addresses as plain strings; nothing here loads them.
     */
    private String iconLink;
    private String coverLink;
    private String appName;
    private String description;
    private String actionText;

    public String getPackageName() {
        return packageName;
    }

    public String getLink() {
        return link;
    }

    public String getIconLink() {
        return iconLink;
    }

    public String getCoverLink() {
        return coverLink;
    }

    public String getAppName() {
        return appName;
    }

    public String getDescription() {
        return description;
    }

    public String getActionText() {
        return actionText;
    }
}
