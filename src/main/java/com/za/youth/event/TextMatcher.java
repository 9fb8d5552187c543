/*
 * Tests whether the stored source string contains a given text; a null or empty source or query
 * returns false, so containsText("") is false even though String.contains("") would be true.
 */
package com.za.youth.event;

import android.text.TextUtils;

public class TextMatcher {
    private String source;

    public TextMatcher(String source) {
        this.source = source;
    }

    public boolean containsText(String text) {
        if (TextUtils.isEmpty(source)
                || TextUtils.isEmpty(text)) {
            return false;
        }
        return source.contains(text);
    }
}
