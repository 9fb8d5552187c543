/*
 * Before every change to a tag's text, unchecks whichever tag of its group is checked, so typing
 * clears a selection such as the one the delete key makes. The other two callbacks do nothing.
 */
package com.za.youth.widget;

import android.text.Editable;
import android.text.TextWatcher;

class TagTextWatcher implements TextWatcher {

    final TagGroup.TagView tagView;
    final TagGroup tagGroup;

    TagTextWatcher(TagGroup.TagView tagView, TagGroup tagGroup) {
        this.tagView = tagView;
        this.tagGroup = tagGroup;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
        TagGroup.TagView checkedTagView = tagView.tagGroup.getCheckedTag();
        if (checkedTagView != null) {
            checkedTagView.setChecked(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
