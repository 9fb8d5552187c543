/*
 * Answers long clicks on a tag without acting on them. It consumes them for every type except 2,
 * where returning false lets default long-click handling run.
 */
package com.za.youth.widget;

import android.view.View;

class TagLongClickListener implements View.OnLongClickListener {

    final TagGroup.TagView tagView;
    final TagGroup tagGroup;
    final int type;

    TagLongClickListener(TagGroup.TagView tagView, TagGroup tagGroup, int type) {
        this.tagView = tagView;
        this.tagGroup = tagGroup;
        this.type = type;
    }

    @Override
    public boolean onLongClick(View view) {
        return type != 2;
    }

}
