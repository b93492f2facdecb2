// Stand-in for AndroidUtilCode (com.blankj.utilcode): permission groups and their permissions.
package com.blankj.utilcode.constant;

import android.Manifest;

/**
 * Only four groups are defined here. The library also has LOCATION, SMS and others, which
 * getPermissions would return as one name.
 */
public final class PermissionConstants {

    public static final String CONTACTS = "android.permission-group.CONTACTS";
    public static final String CAMERA = "android.permission-group.CAMERA";
    public static final String MICROPHONE = "android.permission-group.MICROPHONE";
    public static final String STORAGE = "android.permission-group.STORAGE";

    private PermissionConstants() {
    }

    /** The permissions of a group; an unknown name is taken as a single permission. */
    public static String[] getPermissions(String permission) {
        if (CONTACTS.equals(permission)) {
            return new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS};
        } else if (CAMERA.equals(permission)) {
            return new String[]{Manifest.permission.CAMERA};
        } else if (MICROPHONE.equals(permission)) {
            return new String[]{Manifest.permission.RECORD_AUDIO};
        } else if (STORAGE.equals(permission)) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        return new String[]{permission};
    }
}
