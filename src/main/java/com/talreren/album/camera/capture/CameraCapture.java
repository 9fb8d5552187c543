package com.talreren.album.camera.capture;

/**
 * A photo taken with the camera: where the picture is written.
 */
public class CameraCapture {

    private final String path;

    public CameraCapture(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
