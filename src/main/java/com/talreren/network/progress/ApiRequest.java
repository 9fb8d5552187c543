package com.talreren.network.progress;

import com.talreren.network.model.UniqueKeyModel;

/**
 * Describes one download: where from, where to, and how far it has come. Two requests with the
 * same key are the same download.
 */
public class ApiRequest extends UniqueKeyModel {

    public String key;
    public String url;
    public String fileName;
    public String fileSavePath;
    /**
     * Milliseconds; 0 or less uses the config's default.
     */
    public int connectionTimeOut;
    /**
     * Bytes already on disk; the download resumes from here.
     */
    public long breakProgress;
    /**
     * Bytes on disk so far, breakProgress included.
     */
    public long progress;
    /**
     * Whole file length, or -1 while unknown.
     */
    public long fileLength = -1;
    /**
     * 0 new, 1 paused, 2 running, 3 stopped, 4 done, 5 failed.
     */
    public int state;

    public ApiRequest() {
    }

    public ApiRequest(String key, String url, String fileName, String fileSavePath) {
        this.key = key;
        this.url = url;
        this.fileName = fileName;
        this.fileSavePath = fileSavePath;
    }

    @Override
    public String[] uniqueKey() {
        return new String[]{key};
    }
}
