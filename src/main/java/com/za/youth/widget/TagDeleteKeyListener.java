/*
 * Handles the delete key in a tag's input box. When the box is empty, a DEL key-down acts on the
 * group's last normal tag. A deletable tag is removed and reported through tagChangeListener; any
 * other tag becomes the only checked tag.
 */
package com.za.youth.widget;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

class TagDeleteKeyListener implements View.OnKeyListener {

    final TagGroup.TagView tagView;
    final TagGroup tagGroup;

    TagDeleteKeyListener(TagGroup.TagView tagView, TagGroup tagGroup) {
        this.tagView = tagView;
        this.tagGroup = tagGroup;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Key-down only, so one press acts once. If the box still holds text, DEL erases
        // characters as usual.
        if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN && TextUtils.isEmpty(tagView.getText().toString())) {
            TagGroup.TagView lastNormalTagView = tagView.tagGroup.getLastNormalTagView();
            if (lastNormalTagView != null) {
                if (lastNormalTagView.deletable) {
                    tagView.tagGroup.removeView(lastNormalTagView);
                    if (tagView.tagGroup.tagChangeListener != null) {
                        tagView.tagGroup.tagChangeListener.onTagRemoved(tagView.tagGroup, lastNormalTagView.getText().toString());
                    }
                } else {
                    TagGroup.TagView checkedTagView = tagView.tagGroup.getCheckedTag();
                    if (checkedTagView != null) {
                        checkedTagView.setChecked(false);
                    }
                    lastNormalTagView.setChecked(true);
                }
                // The key is consumed only when a last normal tag exists; otherwise false lets it
                // pass on.
                return true;
            }
        }

        return false;
    }

}
