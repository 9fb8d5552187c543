/*
 * Reports a click to the GrowingIO agent and forwards it to the TagGroup's onGroupClick.
 */
package com.za.youth.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TagGroupClickListener implements android.view.View.OnClickListener {
    final TagGroup group;

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        this.group.onGroupClick();
    }

    TagGroupClickListener(TagGroup tagGroup) {
        this.group = tagGroup;
    }
}
