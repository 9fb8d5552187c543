/*
 * Shows the clear icon only while the watched field holds text, and hides it as soon as the text
 * becomes empty.
 */
package com.za.youth.ui.live_video.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class KtvSearchTextWatcher implements TextWatcher {
    final KtvMusicSearchLayout layout;

    KtvSearchTextWatcher(KtvMusicSearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the whole current text, not only the changed part, so a length of 0 means the field
        // is now empty.
        if (s.length() == 0) {
            layout.cancelIcon.setVisibility(View.GONE);
        } else {
            layout.cancelIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
