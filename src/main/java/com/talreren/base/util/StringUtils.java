/*
 * Helpers for strings that name files, and for the files themselves. Name and suffix extraction
 * work on the text after the last '/', so they serve URLs as well as local paths. The file
 * operations report failure as false, 0 or null instead of throwing, and copyFile and unzip move
 * their bytes with IoUtils.copy.
 */
package com.talreren.base.util;

import com.talreren.base.digest.Md5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * String and file-path helpers: names, suffixes, sizes, copies, unzip.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return StringUtils2.isEmpty(s);
    }

    /**
     * The last part of a path or URL, after the last '/'.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        // With no '/', lastIndexOf gives -1 and the whole string is kept; a path that ends in '/'
        // gives "".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The extension with its dot (".jpg"), or "" when the name has none.
     */
    public static String getSuffix(String path) {
        String name = getFileName(path);
        if (name == null) {
            return "";
        }
        // Only the last dot counts: "a.tar.gz" gives ".gz", and ".nomedia" gives the whole
        // ".nomedia".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /**
     * The file name of a path, as an upload list names it.
     */
    public static String formatName(String path) {
        return getFileName(path);
    }

    public static long getFileSize(File file) {
        // Both folders and missing files report 0.
        return file != null && file.isFile() ? file.length() : 0;
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles returns null for a plain file or an unreadable folder, so a plain file goes
        // straight to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children go first because File.delete fails on a folder that is not empty; if
                // any child stays, the final delete returns false.
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static String getFileMd5(String path) {
        // try-with-resources closes the file even when hashing throws; a missing file or a read
        // error gives null.
        try (InputStream in = new FileInputStream(path)) {
            return Md5Utils.md5(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean copyFile(String from, String to) {
        File target = new File(to);
        // Parent folders are made first, because FileOutputStream fails when they are missing; a
        // bare file name has no parent to create.
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        // An existing target file is overwritten.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(target)) {
            IoUtils.copy(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Unpacks a zip file into dir; entries that would leave dir are skipped.
     */
    public static boolean unzip(String zipPath, String dir) {
        File root = new File(dir);
        root.mkdirs();
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath))) {
            // The separator is appended so that a sibling folder such as "/data/out2" does not
            // pass the prefix check meant for "/data/out".
            String rootPath = root.getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(root, entry.getName());
                // Canonical paths resolve ".." and links, so an entry named "../x" resolves
                // outside the root and is skipped.
                if (!out.getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        // ZipInputStream reports the end of the current entry as the end of the
                        // stream, so this copies one entry only, and zin stays open for the next
                        // one.
                        IoUtils.copy(zin, os);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            // A failure partway through leaves the entries already written in place.
            return false;
        }
    }
}
