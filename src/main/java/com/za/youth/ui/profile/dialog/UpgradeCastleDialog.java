/*
 * Shows the player's castle level, what the next level unlocks and the star price of that level,
 * and lets the player pay to upgrade. The profile must be given to setCastleInfo before show. Each
 * show refreshes the views from it and loads the cover through CastleLoader, with
 * CastleCoverLoadCallback as the listener. The upgrade button opens a confirm dialog whose
 * UpgradeConfirmListener sends the request, and CastleUpgradeObserver then posts the new grade and
 * closes this dialog. castleInfo and castleCoverView are package-visible and are read by those
 * helper classes.
 */
package com.za.youth.ui.profile.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.castle.resource.ResourceManager;
import com.za.youth.castle.resource.loader.CastleLoader;
import com.za.youth.ui.profile.adapter.UpgradeCastleAdapter;
import com.za.youth.ui.profile.model.UserProfile;
import com.za.youth.widget.AppCommonDialog;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

public class UpgradeCastleDialog extends CommonDialog implements View.OnClickListener {

    private RecyclerView unlockList;
    /**
     * CastleCoverLoadCallback writes to this view once the cover resource has loaded or failed.
     */
    ImageView castleCoverView;
    private ImageView closeView;
    private TextView levelText;
    private TextView nextLevelTipsText;
    private View upgradeLayout;
    private TextView upgradeButton;
    private View shadowView;
    private ImageView coverBackgroundView;
    private UpgradeCastleAdapter castleAdapter;

    /**
     * Null until setCastleInfo is called. While it or its castleGradeInfo is null, show leaves the
     * level views unfilled.
     */
    UserProfile castleInfo;

    public UpgradeCastleDialog(@NonNull Context context) {
        super(context, false);
    }

    @Override
    protected void initListeners() {
        ViewUtils.setOnClickListener(closeView, this);
        ViewUtils.setOnClickListener(upgradeButton, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_upgrade_castle_layout;
    }

    @Override
    protected int getContentWidth() {
        return DimensionUtils.dpToPx(App.getInstance(), 315.0f);
    }

    @Override
    protected void initData() {
        castleAdapter = new UpgradeCastleAdapter();
        unlockList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        unlockList.addItemDecoration(new CastleItemDecoration());
        unlockList.setAdapter(castleAdapter);

        RequestBuilder request = ImageLoader.newRequest();
        request.bindTo(getContext());
        request.loadRes(R.drawable.bg_castle_img_cover_img);
        request.progressiveRendering();
        // Only the second and fourth corner arguments get a 10dp radius, in whatever corner order
        // the library uses. The other two corners stay square.
        request.roundedCorners(0, DimensionUtils.dpToPx(getContext(), 10f), 0, DimensionUtils.dpToPx(getContext(), 10f));
        request.into(coverBackgroundView);
    }

    @Override
    protected void initViews() {
        closeView = findViewById(R.id.close_view);
        upgradeButton = findViewById(R.id.tv_upgrade_castle);
        shadowView = findViewById(R.id.iv_bg_shadow);
        unlockList = findViewById(R.id.unlock_castle_view);
        castleCoverView = findViewById(R.id.castle_cover_img_view);
        coverBackgroundView = findViewById(R.id.iv_bg_castle_cover);
        levelText = findViewById(R.id.level_tv);
        nextLevelTipsText = findViewById(R.id.next_level_tips_tv);
        upgradeLayout = findViewById(R.id.layout_upgrade);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before the switch handles it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.close_view:
                dismiss();
                break;
            case R.id.tv_upgrade_castle:
                showUpgradeConfirm();
                break;
            default:
                break;
        }
    }

    private void showUpgradeConfirm() {
        AppCommonDialog dialog = AppCommonDialog.create(getContext());
        // castleInfo and its castleGradeInfo must be set by this point, because the confirm text
        // reads the price from them.
        dialog.setContentText(
                App.getInstance().getString(R.string.grade_castle_consume_star_num_tip, castleInfo.castleGradeInfo.nextGradePrice));
        dialog.setSureText("确定");
        dialog.setCancelText("取消");
        dialog.setListener(new UpgradeConfirmListener(this));
        dialog.show();
    }

    @Override
    public void show() {
        // The refresh follows super.show on every call, so a profile set with setCastleInfo before
        // a later show replaces what was displayed.
        super.show();
        refreshCastleInfo();
    }

    private void refreshCastleInfo() {
        if (castleInfo != null && castleInfo.castleGradeInfo != null) {
            CastleLoader loader = ResourceManager.getInstance().getLoader(CastleLoader.class);
            // The grade goes in as a suffix, so grade 3 asks for "_3" under castle_upgrade_image
            // for the current skin file.
            loader.loadCastleResource(castleInfo.castleSkinFileID, "castle_upgrade_image", "_" + castleInfo.castleGradeInfo.grade, null, new CastleCoverLoadCallback(this), false, null);
            levelText.setText(App.getInstance().getString(R.string.castle_level, castleInfo.castleGradeInfo.grade));
            // Every grade from 10 up takes this branch, not only exactly 10.
            if (castleInfo.castleGradeInfo.grade >= 10) {
                nextLevelTipsText.setText("恭喜你！城堡满级了！");
                // 如果是10级了，就不显示升级流程
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) nextLevelTipsText.getLayoutParams();
                params.bottomMargin = DimensionUtils.dpToPx(getContext(), 25.0f);
                nextLevelTipsText.setLayoutParams(params);

                upgradeLayout.setVisibility(View.GONE);
                // Each visibility change is repeated to the GrowingIO agent.
                VdsAgent.onSetViewVisibility(upgradeLayout, View.GONE);
            } else {
                // When the unlock list has no items the row is hidden. The adapter is not updated
                // in that case, so it keeps whatever items it held before.
                if (CollectionUtils.isNotEmpty(castleInfo.castleGradeInfo.unlockDescList)) {
                    unlockList.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(unlockList, View.VISIBLE);
                    castleAdapter.setItems(castleInfo.castleGradeInfo.unlockDescList);
                } else {
                    unlockList.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(unlockList, View.GONE);
                }

                nextLevelTipsText.setText(App.getInstance().getString(R.string.grade_castle_star_num, castleInfo.castleGradeInfo.nextGrade));
                upgradeButton.setText(App.getInstance().getString(R.string.multiply, castleInfo.castleGradeInfo.nextGradePrice));
                // The button is enabled only when the stars cover the price. With meteorCount 80
                // and nextGradePrice 100 it is disabled and the shadow is shown. With 100 against
                // 100 it is enabled and the shadow is hidden.
                if (castleInfo.meteorCount < castleInfo.castleGradeInfo.nextGradePrice) {
                    upgradeButton.setEnabled(false);
                    shadowView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(shadowView, View.VISIBLE);
                } else {
                    upgradeButton.setEnabled(true);
                    shadowView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(shadowView, View.GONE);
                }
            }
        }
    }

    public void setCastleInfo(UserProfile userProfile) {
        this.castleInfo = userProfile;
    }

    private static class CastleItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Spreads the items evenly across the row; the first item gets no left offset
            int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            // The gap is what is left of 275 after two 20 margins and three 64-wide items, split
            // into two gaps with integer division. Each term goes through DensityUtil.dp2px separately. A
            // fourth item would get the same gap and not fit that width.
            int middleWidth = (DensityUtil.dp2px(view.getContext(), 275.0f) - DensityUtil.dp2px(view.getContext(), 20.0f) * 2 - DensityUtil.dp2px(view.getContext(), 64.0f) * 3) / 2;
            // If dp2px returns dp times a density of 2, the gap is (550 - 80 - 384) / 2 = 43, so
            // the three items get left offsets of 0, 43 and 43. The other sides of outRect are
            // left as passed in.
            if (pos == 0) {
                outRect.left = 0;
            } else {
                outRect.left = middleWidth;
            }
        }

    }
}
