package com.talreren.video.impl;

public class DefaultVideoRecorder {
}
