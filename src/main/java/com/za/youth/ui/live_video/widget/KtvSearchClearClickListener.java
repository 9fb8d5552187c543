/*
 * Empties the KTV search field when the clear icon is clicked; the emptied text can then drive
 * listeners on that field, such as KtvSearchTextWatcher hiding the clear icon.
 */
package com.za.youth.ui.live_video.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class KtvSearchClearClickListener implements View.OnClickListener {
    final KtvMusicSearchLayout layout;

    KtvSearchClearClickListener(KtvMusicSearchLayout layout) {
        this.layout = layout;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        layout.searchEdit.setText("");
    }
}
