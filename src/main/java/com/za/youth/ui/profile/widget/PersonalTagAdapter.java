/*
 * Label adapter for the personal info tags. Each string becomes an inflated text view, except for
 * one slot that shows the member's number tag instead.
 */
package com.za.youth.ui.profile.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.za.youth.R;
import com.za.youth.widget.label_layout.LabelLayout;
import com.za.youth.widget.label_layout.LabelLayoutAdapter;

class PersonalTagAdapter extends LabelLayoutAdapter<String> {
    final AutoProfilePersonalInfoLayout personalInfoLayout;
    final String[] tags;

    PersonalTagAdapter(AutoProfilePersonalInfoLayout layout, String[] data, String[] tagData) {
        super(java.util.Arrays.asList(data));
        this.personalInfoLayout = layout;
        this.tags = tagData;
    }

    @Override
    public View getView(LabelLayout parent, int position, String item) {
        // The special slot is picked by the length of tags, not of the data list. With 5 tags,
        // position 4 gets a ShifouNumberTagLayout holding memberId, and its string is ignored.
        if (position == tags.length - 1) {
            ShifouNumberTagLayout customTagLayout = new ShifouNumberTagLayout(personalInfoLayout.getContext());
            customTagLayout.setShifouNumber(personalInfoLayout.memberId);
            return customTagLayout;
        } else {
            TextView textView = (TextView) LayoutInflater.from(personalInfoLayout.getContext()).inflate(R.layout.layout_other_profile_base_info_tag_textview, parent, false);
            textView.setText(item);
            return textView;
        }
    }
}
