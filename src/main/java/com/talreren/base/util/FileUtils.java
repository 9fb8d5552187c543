/*
 * Forwards file-name extraction to StringUtils.getFileName, which keeps the text after the last
 * '/'.
 */
package com.talreren.base.util;

/**
 * File-path helpers.
 */
public class FileUtils {

    public static String getFileName(String path) {
        return StringUtils.getFileName(path);
    }
}
