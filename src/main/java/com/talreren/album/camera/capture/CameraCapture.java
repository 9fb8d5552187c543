package com.talreren.album.camera.capture;

public class CameraCapture {
}
