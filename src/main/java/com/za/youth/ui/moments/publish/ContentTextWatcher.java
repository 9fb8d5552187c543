/*
 * Keeps the publish button in step with the content box by asking the activity to recompute the
 * right button state on every text change.
 */
package com.za.youth.ui.moments.publish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 内容框本文改变监听
 * contentEditText addTextChangedListener(this)
 */
class ContentTextWatcher implements TextWatcher {
    final PublishActivity activity;

    ContentTextWatcher(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for typing and for setText calls alike, such as emoji appended by the footer.
        activity.updateRightButtonState();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
