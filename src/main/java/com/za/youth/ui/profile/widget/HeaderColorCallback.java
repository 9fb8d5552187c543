/*
 * Applies loaded castle resource details to the profile header: background colours, cover image,
 * entrance icons and title bar alpha. A load error falls back to the fallback colour and an empty
 * cover.
 */
package com.za.youth.ui.profile.widget;

import android.text.TextUtils;

import com.za.youth.R;
import com.za.youth.castle.resource.loader.CastleLoader;
import com.za.youth.castle.resource.model.ResourceDetail;

class HeaderColorCallback implements CastleLoader.CastleLoadListener {
    final ProfileHeaderView owner;
    /**
     * Scene this load was started for; it is compared against owner.profileScene to drop fresh
     * results for a scene the header has left.
     */
    final int colorSlot;
    final int fallbackColorRes;
    final int iconSize;

    HeaderColorCallback(ProfileHeaderView owner, int colorSlot, int fallbackColorRes, int iconSize) {
        this.owner = owner;
        this.colorSlot = colorSlot;
        this.fallbackColorRes = fallbackColorRes;
        this.iconSize = iconSize;
    }

    @Override
    public void onDetailLoaded(ResourceDetail detail, boolean fresh) {
        if (detail == null) {
            return;
        }

        // Non-fresh details always apply; fresh ones apply only if the header is still on this
        // scene, so a late load cannot repaint a different scene.
        if (!fresh || owner.profileScene == colorSlot) {
            if (detail.color != null && detail.color.length > 0) {
                owner.setBackgroundColorSafe(owner.baseProfileView, detail.color[0], fallbackColorRes);
                // The top background takes the second colour only when the array has exactly two
                // entries, e.g. two colours set both views, but three set only the base view.
                if (detail.color.length == 2 && !TextUtils.isEmpty(detail.color[1])) {
                    owner.setBackgroundColorSafe(owner.topBgView, detail.color[1], owner.getResources().getColor(R.color.transparent));
                }
            }

            owner.applyCover(detail.bitmap, iconSize);
            owner.applyEntranceImages(detail.btnIcons);
        }
        
        // This runs regardless of the scene check above, so a fresh result still resets the user
        // fashion even when its colours were skipped.
        if (fresh) {
            owner.setUserFashion(false);
        }
        
        if (owner.toolBar != null) {
            owner.toolBar.setTitleAlpha((float) detail.titleBarAlpha);
        }
    }

    @Override
    public void onError(String err) {
        owner.setBackgroundColorSafe(owner.baseProfileView, null, fallbackColorRes);
        owner.applyCover(null, iconSize);
    }
}
