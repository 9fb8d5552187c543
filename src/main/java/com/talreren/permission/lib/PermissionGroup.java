/*
 * Holds runtime permission names in the sets that are requested together: location is fine plus
 * coarse, storage is read plus write. The arrays are shared, so changing one changes it for every
 * user, and the private constructor blocks instances.
 */
package com.talreren.permission.lib;

import android.Manifest;

/**
 * Permissions that are asked for together.
 */
public final class PermissionGroup {

    public static final String[] CAMERA = {Manifest.permission.CAMERA};

    public static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};

    public static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PermissionGroup() {
    }
}
