package com.za.youth.util2;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps emoji out of names, signatures and feedback: characters outside the Basic Multilingual
 * Plane (surrogate pairs) and the emoji symbol blocks in it are dropped as they are typed.
 */
class TextInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isEmoji(c)) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        // null keeps the source as typed.
        return kept;
    }

    private static boolean isEmoji(char c) {
        return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF);
    }
}
