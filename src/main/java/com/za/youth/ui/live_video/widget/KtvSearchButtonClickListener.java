/*
 * Opens the KTV search mode. It hides the search text, title and icons, shows the edit field,
 * starts the enter view animation and the slide-in animator, tells searchListener that search
 * opened, and sends a "SearchButtonClick" click event tagged with the anchor id.
 */
package com.za.youth.ui.live_video.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.analytics3.PageEvent;

class KtvSearchButtonClickListener implements View.OnClickListener {
    final KtvMusicSearchLayout layout;

    KtvSearchButtonClickListener(KtvMusicSearchLayout layout) {
        this.layout = layout;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        layout.searchText.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(layout.searchText, View.GONE);
        layout.titleView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(layout.titleView, View.GONE);
        layout.leftIcon.setVisibility(View.GONE);
        layout.rightIcon.setVisibility(View.GONE);
        layout.searchEdit.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(layout.searchEdit, View.VISIBLE);
        // Clearing first stops any view animation still running on the field, so enterAnim always
        // starts from its beginning.
        layout.searchEdit.clearAnimation();
        layout.searchEdit.startAnimation(layout.enterAnim);
        layout.slideInAnimator.start();
        // searchListener is optional; the views and animations change even when it is null.
        if (layout.searchListener != null) {
            layout.searchListener.onSearchOpen();
        }
        PageEvent.createClickEvent()
                .setPageName("LiveHousePage")
                .setElementName("SearchButtonClick")
                .setReceiverId(layout.anchorId)
                .send();
    }
}
