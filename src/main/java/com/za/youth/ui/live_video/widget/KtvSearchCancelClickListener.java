/*
 * Closes KTV search from the cancel button. It hides the soft keyboard, then posts
 * KtvSearchHideRunnable on the edit field 100 ms later to reset and animate the views out, and
 * sends a "SearchPageClick" event with source "Cancel".
 */
package com.za.youth.ui.live_video.widget;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.analytics3.PageEvent;

class KtvSearchCancelClickListener implements View.OnClickListener {
    final KtvMusicSearchLayout layout;

    KtvSearchCancelClickListener(KtvMusicSearchLayout layout) {
        this.layout = layout;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        InputMethodManager imm = (InputMethodManager) layout.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, so the keyboard is hidden only when the manager is
        // available.
        if (imm != null) {
            imm.hideSoftInputFromWindow(layout.searchEdit.getWindowToken(), 0);
        }
        // The delay gives the keyboard time to start closing before the field is hidden.
        layout.searchEdit.postDelayed(new KtvSearchHideRunnable(this), 100);
        PageEvent.createClickEvent()
                .setPageName("LiveHousePage")
                .setElementName("SearchPageClick")
                .setSource("Cancel")
                .setReceiverId(layout.anchorId)
                .send();
    }
}
