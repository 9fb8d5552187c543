package com.talreren.video.recorder;

public interface VideoRecorder {
}
