/*
 * Stand-in for FaceUnity's paths (com.faceunity.utils.Constant): where saved photos and videos go,
 * the camera folder of the shared pictures directory.
 */
package com.faceunity.utils;

import android.os.Environment;

import java.io.File;

public final class Constant {
    public static final String photoFilePath = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera" + File.separator;
    public static final String cameraFilePath = photoFilePath;

    private Constant() {
    }
}
