/*
 * Debounced click handler for the music list dialog: it dismisses the dialog only when the click
 * came from the fragment's root view or from the close icon; clicks on any other view are ignored.
 */
package com.za.youth.ui.live_video.dialog;

import android.view.View;

import com.za.youth.R;
import com.za.youth.util2.DebouncedClickListener;

class KtvMusicListDismissClickListener extends DebouncedClickListener {

    final KtvMusicListDialogFragment fragment;

    KtvMusicListDismissClickListener(KtvMusicListDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onDebouncedClick(View v) {
        if (v == fragment.getView() || v.getId() == R.id.iv_close) {
            fragment.dismiss();
        }
    }

}
