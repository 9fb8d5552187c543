/*
 * Turns an Enter key-down from the editor into finishing the tag being typed. The tag stops
 * editing, tagChangeListener receives its text through onTagAdded, and the group refreshes.
 */
package com.za.youth.widget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 标签输入监听
 */
class TagEditorActionListener implements TextView.OnEditorActionListener {

    final TagGroup.TagView tagView;
    final TagGroup tagGroup;

    TagEditorActionListener(TagGroup.TagView tagView, TagGroup tagGroup) {
        this.tagView = tagView;
        this.tagGroup = tagGroup;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Only IME_NULL actions carrying an Enter key-down event qualify; other editor actions
        // return false.
        if (i == EditorInfo.IME_NULL && keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (tagView.isEditing()) {
                tagView.stopEditing();
                if (tagView.tagGroup.tagChangeListener != null) {
                    tagView.tagGroup.tagChangeListener.onTagAdded(tagView.tagGroup, tagView.getText().toString());
                }
                tagView.tagGroup.refresh();
            }
            // Enter is consumed even when the tag is not editing.
            return true;
        }
        return false;
    }

}
