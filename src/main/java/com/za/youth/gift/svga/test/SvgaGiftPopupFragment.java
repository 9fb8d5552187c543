/*
 * A full-screen popup fragment. Its overrides supply the dialog style and the layout, clear a view
 * cache when the view is destroyed, and leave sa empty.
 */
package com.za.youth.gift.svga.test;

import android.os.Bundle;

import com.renvovia.base.BasicPopupFragment;

import java.util.HashMap;

public final class SvgaGiftPopupFragment extends BasicPopupFragment {
    private HashMap viewCache;

    @Override
    public void a(Bundle bundle) {
        this.setStyle(0, com.za.youth.R.style.salton_full_screen_dialog);
    }

    @Override
    public void sa() {
    }

    @Override
    public int va() {
        return com.za.youth.R.layout.comp_svga_gift_popup;
    }

    @Override
    public void za() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after super, so the cache is cleared every time the view is torn down.
        this.za();
    }
}
