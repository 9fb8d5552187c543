package com.talreren.video.recorder.config;

public class RecordConfig {
}
