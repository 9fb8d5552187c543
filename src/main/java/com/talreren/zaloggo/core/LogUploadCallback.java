package com.talreren.zaloggo.core;

import java.util.ArrayList;

/**
 * Receives the log files of the days asked for by Loggo.upload, on the log thread.
 */
public abstract class LogUploadCallback {
    public abstract void uploadFiles(ArrayList<String> filePathList);
}
