/*
 * Holds the permission sets requested at each platform level and static callback slots numbered by
 * request code. A request object stores the activity and a request code. When its permissions come
 * back granted, onGranted opens the image picker through ImageLoader with that same code. The
 * three subclasses add no behaviour and differ only in type. Because the slots are static, a
 * callback stays in its slot until it is replaced or cleared.
 */
package com.belrorix.filter.gesture.dynamic.messages;

import android.Manifest;
import android.app.Activity;

import imaging.ImageLoader;

/**
 * Requests waiting for a permission result, one slot per request code. PermissionRequestActivity
 * runs a slot's callback once when all its permissions are granted, then clears the slot.
 */
public class PermissionCallbacks {

    public interface Callback {
        void onGranted();
    }

    /**
     * Each array lists every permission that one request needs granted; the legacy set asks for
     * write and read storage together.
     */
    public static final String[] permissionsTiramisu = {Manifest.permission.READ_MEDIA_IMAGES};
    public static final String[] permissionsQ = {Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] permissionsLegacy = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Each slot is a plain static field named after its request code; there are slots for codes 0
     * to 8 and 11 to 13.
     */
    public static Callback request0Callback;
    public static Callback request1Callback;
    public static Callback request2Callback;
    public static Callback request3Callback;
    public static Callback request4Callback;
    public static Callback request5Callback;
    public static Callback request6Callback;
    public static Callback request7Callback;
    public static Callback request8Callback;
    public static Callback request11Callback;
    public static Callback request12Callback;
    public static Callback request13Callback;

    /**
     * Picks an image with the given request code once the permission is granted.
     */
    public static class PickImageRequest implements Callback {
        public final PermissionRequestActivity activity;
        public final int requestCode;

        public PickImageRequest(PermissionRequestActivity activity, int requestCode, Activity host, Object extra) {
            this.activity = activity;
            this.requestCode = requestCode;
        }

        @Override
        public void onGranted() {
            // The stored request code is passed on unchanged, so the picker runs under the same
            // code that the permission request used.
            ImageLoader.pickImage(activity, requestCode);
        }
    }

    /** API 33 and up: READ_MEDIA_IMAGES, request code 12. */
    public static class TiramisuRequest extends PickImageRequest {
        public TiramisuRequest(PermissionRequestActivity activity, int requestCode, Activity host, Object extra) {
            super(activity, requestCode, host, extra);
        }
    }

    /** API 29 to 32: READ_EXTERNAL_STORAGE, request code 13. */
    public static class QRequest extends PickImageRequest {
        public QRequest(PermissionRequestActivity activity, int requestCode, Activity host, Object extra) {
            super(activity, requestCode, host, extra);
        }
    }

    /** Below API 29: read and write storage, request code 11. */
    public static class LegacyRequest extends PickImageRequest {
        public LegacyRequest(PermissionRequestActivity activity, int requestCode, Activity host, Object extra) {
            super(activity, requestCode, host, extra);
        }
    }
}
