/*
 * A popup that shows a game tip just above an anchor view, with a click handler on the tip text.
 * showAtLocation ignores the caller's gravity and offsets. It places the popup from the anchor's
 * screen position and shows it with no gravity, mirroring the call to VdsAgent. It then stores
 * "has_shown_game_tips" as true in SpUtils so other code can check it.
 */
package com.za.youth.ui.live_video.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.za.youth.R;
import com.za.youth.policy.dialog.BasePopupWindow;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.SpUtils;

public class GameTipsPopup extends BasePopupWindow {
    /**
     * Used only to centre the popup in showAtLocation; the real popup width is WRAP_CONTENT.
     */
    private int popupWidth = DimensionUtils.dpToPx(getContext(), 180);
    private int verticalOffset = DensityUtil.dp2px(getContext(), 38);
    private int arrowWidth = DensityUtil.dp2px(getContext(), 24);
    GameTipsListener listener;

    public GameTipsPopup(Activity context) {
        super(context);
        setWindowAlpha(1);
    }

    @Override
    protected int getPopupWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getPopupHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void initView() {
        findView(R.id.tv_game_tips).setOnClickListener(new GameTipClickListener(this));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity == null || activity.isDestroyed() || activity.isFinishing())
                return;
        }
        // Place the popup above the anchor, centred on its arrow
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // At 1 px per dp, an anchor at x=300 gives 300 - 90 + 12 = 222, and y=500 gives 500 - 38 -
        // 12 = 450, putting the popup's top 50dp above the anchor's top.
        int popx = location[0] - popupWidth / 2 + arrowWidth / 2;
        int popy = location[1] -     verticalOffset - DimensionUtils.dpToPx(getContext(), 12);
        super.showAtLocation(parent, Gravity.NO_GRAVITY, popx, popy);
        VdsAgent.showAtLocation(this, parent, Gravity.NO_GRAVITY, popx, popy);
        // The flag is written on every show, not just the first.
        SpUtils.put(getContext(), "has_shown_game_tips", true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_window_live_game_tips;
    }

    public void setListener(GameTipsListener listener) {
        this.listener = listener;
    }

    public interface GameTipsListener {
        void onTipClick();
    }
}
