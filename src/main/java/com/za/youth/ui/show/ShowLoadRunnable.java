/*
 * When run, loads the dialog's scene with left and top left out, right sent as center and bottom
 * as 85 dp in pixels. Dragging is off, position is 1, and the scale comes from the web view's
 * current height.
 */
package com.za.youth.ui.show;

import android.graphics.Rect;

import com.talreren.base.util.DimensionUtils;

class ShowLoadRunnable implements Runnable {
    final FashionDialog dialog;

    ShowLoadRunnable(FashionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.webView.loadClothesUrl(dialog.url,
                new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE,
                        Integer.MAX_VALUE, DimensionUtils.dpToPx(dialog.getContext(), 85.0F)), false, dialog.objectId,
                1, ShowUtils.getScaleForHeight(dialog.webView.getHeight()));
    }
}
