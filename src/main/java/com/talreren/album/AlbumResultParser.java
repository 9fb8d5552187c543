package com.talreren.album;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the album's answer: the chosen files' paths and their mime types, in the order chosen.
 */
public class AlbumResultParser {

    static final String EXTRA_PATHS = "extra_result_selection_path";
    static final String EXTRA_MIME_TYPES = "extra_result_selection_mime_type";

    /**
     * The chosen paths; an empty list for no answer.
     */
    public static List<String> parsePaths(Intent data) {
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_PATHS);
        return paths == null ? new ArrayList<String>() : paths;
    }

    public static List<String> parseMimeTypes(Intent data) {
        ArrayList<String> types = data == null ? null : data.getStringArrayListExtra(EXTRA_MIME_TYPES);
        return types == null ? new ArrayList<String>() : types;
    }

    public static List<String> parse(Intent data) {
        return parsePaths(data);
    }

    public static List<String> parseResult(Intent data) {
        return parsePaths(data);
    }

    public static List<String> getSelectedPaths(Intent data) {
        return parsePaths(data);
    }

    /**
     * The answer that the album gives.
     */
    public static Intent toResult(ArrayList<String> paths, ArrayList<String> mimeTypes) {
        return new Intent().putStringArrayListExtra(EXTRA_PATHS, paths).putStringArrayListExtra(EXTRA_MIME_TYPES, mimeTypes);
    }
}
