/*
 * Updates the feedback screen's length counter after every edit; the two earlier hooks do nothing.
 */
package com.za.youth.ui.feedback;

import android.text.Editable;
import android.text.TextWatcher;

import com.za.youth.R;

class FeedbackTextWatcher implements TextWatcher {
    /**
     * Holds the activity so the watcher can reach its counter view and string resources.
     */
    final FeedbackActivity activity;

    FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter shows the typed length against the 1500-character filter.
        activity.leftNumText.setText(activity.getString(R.string.left_num_tips, s.length(), 1500));
    }
}
