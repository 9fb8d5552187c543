/*
 * Picks the cover image of the castle upgrade dialog once the castle loader reports back. A loaded
 * bitmap is shown directly. Otherwise, and on any load error, the cover falls back to the grade
 * icon URL, or to the bundled default castle image when that URL is empty. Both fallbacks have
 * rounded corners. It writes straight into the owner's castleCoverView and reads the owner's
 * castleInfo. refreshCastleInfo has checked castleInfo and its castleGradeInfo for null before it
 * starts the load.
 */
package com.za.youth.ui.profile.dialog;

import com.za.youth.R;
import com.za.youth.castle.resource.loader.CastleLoader;
import com.za.youth.castle.resource.model.ResourceDetail;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

class CastleCoverLoadCallback implements CastleLoader.CastleLoadListener {
    final UpgradeCastleDialog owner;

    CastleCoverLoadCallback(UpgradeCastleDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDetailLoaded(ResourceDetail resourceDetail, boolean from) {
        // The detail and its bitmap must both be present. A detail without a bitmap takes the same
        // fallback as a missing detail.
        if (resourceDetail != null && resourceDetail.bitmap != null) {
            owner.castleCoverView.setImageBitmap(resourceDetail.bitmap);
        } else {
            // With no icon URL, the request is built without a load call and relies on loadRes to
            // show the default castle image.
            if (StringUtils2.isEmpty(owner.castleInfo.castleGradeInfo.icon)) {
                RequestBuilder request = ImageLoader.newRequest();
                request.bindTo(owner.getContext());
                request.loadRes(R.drawable.img_defaul_castle_upgrade);
                request.scaleType(2);
                request.roundedCorners(DimensionUtils.dpToPx(owner.getContext(), 6.0f));
                request.into(owner.castleCoverView);
            } else {
                ImageUtils.displayRounded(owner.castleCoverView, owner.castleInfo.castleGradeInfo.icon, R.drawable.img_defaul_castle_upgrade);
            }

        }
    }

    @Override
    public void onError(String filedID) {
        // This is the same fallback as in onDetailLoaded, so an error and an empty result leave
        // the same cover on screen.
        if (StringUtils2.isEmpty(owner.castleInfo.castleGradeInfo.icon)) {
            RequestBuilder request = ImageLoader.newRequest();
            request.bindTo(owner.getContext());
            request.loadRes(R.drawable.img_defaul_castle_upgrade);
            request.scaleType(2);
            request.roundedCorners(DimensionUtils.dpToPx(owner.getContext(), 6.0f));
            request.into(owner.castleCoverView);
        } else {
            ImageUtils.displayRounded(owner.castleCoverView, owner.castleInfo.castleGradeInfo.icon, R.drawable.img_defaul_castle_upgrade);
        }
    }
}
