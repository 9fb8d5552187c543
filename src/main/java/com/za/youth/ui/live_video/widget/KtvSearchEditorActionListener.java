/*
 * Handles the keyboard's search action in the KTV search field. It trims the entered text, rejects
 * an empty keyword with a toast, and otherwise passes the keyword to searchListener, hides the
 * keyboard and sends a "SearchPageClick" event with source "Submit".
 */
package com.za.youth.ui.live_video.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.za.youth.analytics3.PageEvent;
import com.talreren.base.util.ToastUtils;

class KtvSearchEditorActionListener implements TextView.OnEditorActionListener {
    final KtvMusicSearchLayout layout;

    KtvSearchEditorActionListener(KtvMusicSearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEARCH is handled; any other action returns false and is left to the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Trimming turns "  love  " into "love", and turns input made only of spaces into an
            // empty string.
            String keyword = layout.searchEdit.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                ToastUtils.show(layout.getContext(), "请输入歌曲名或歌手名~");
                // Returning true consumes the action, so the field and keyboard stay open for the
                // user to try again.
                return true;
            }
            if (layout.searchListener != null) {
                layout.searchListener.onSearch(keyword);
            }
            InputMethodManager imm = (InputMethodManager) layout.searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(layout.searchEdit.getWindowToken(), 0);
            }
            PageEvent.createClickEvent()
                    .setPageName("LiveHousePage")
                    .setElementName("SearchPageClick")
                    .setSource("Submit")
                    .setReceiverId(layout.anchorId)
                    .send();
            // The action is consumed even when no searchListener is set.
            return true;
        }
        return false;
    }
}
