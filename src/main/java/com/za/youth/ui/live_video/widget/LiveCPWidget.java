/*
 * Shows a circular CP avatar over a background, with a flag view, all inflated from a layout into
 * this FrameLayout. setCPInfo chooses between the bound partner's loaded avatar and a default
 * image. setExpanded switches the children between a small and a large size. A click on the whole
 * widget goes to a listener class that receives this widget, and onFlagClick opens the hosting
 * live activity's PK dialog.
 */
package com.za.youth.ui.live_video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.za.youth.R;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.entity.UserProfileEntity;
import com.za.youth.util2.ImageUrls;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

public class LiveCPWidget extends FrameLayout {
    private ImageView avatarView;
    private View bgView;
    private ImageView flagView;

    public LiveCPWidget(@NonNull Context context) {
        this(context, null);
    }

    public LiveCPWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LiveCPWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_cp_layout, this, true);
        avatarView = findViewById(R.id.avatar_view);
        bgView = findViewById(R.id.bg_view);
        flagView = findViewById(R.id.flag_view);
        ViewUtils.setClickListener(this, new LiveCPClickListener(this));
    }


    /**
     * Last value passed to setCPInfo, including null.
     */
    UserProfileEntity.CpInfo cpInfo;

    public void setCPInfo(UserProfileEntity.CpInfo cpInfo) {
        this.cpInfo = cpInfo;
        // A null info leaves the current avatar image untouched.
        if (cpInfo != null) {
            if (cpInfo.isCpBound()) {
                RequestBuilder request = ImageLoader.newRequest();
                request.bindTo(getContext());
                String url = cpInfo.cpAvatarURL;
                // The URL is rewritten for a centre-cropped 70dp square, then shown as a circle,
                // with a placeholder while it loads.
                url = ImageUrls.cropCenterSquare(url, DimensionUtils.dpToPx(getContext(), 70));
                request.load(url);
                request.placeholderRes(com.za.youth.R.drawable.default_circle_avatar);
                request.progressiveRendering();
                request.circle();
                request.into(avatarView);
            } else {
                avatarView.setImageResource(R.drawable.icon_cp_dialog_profile_default);
            }
        }
    }

    /**
     * Starts collapsed, so a first setExpanded(false) returns early and the layout file's sizes
     * stay in effect.
     */
    private boolean expanded = false;

    public void setExpanded(boolean expand) {
        if (expanded == expand) {
            return;
        }
        expanded = expand;
        // Collapsed: background 26dp, avatar 20dp, flag 20dp from the top; expanded: 32dp, 26dp
        // and 26dp. The flag's top margin equals the avatar size, so with the fixed 3dp avatar
        // margin the flag overlaps the avatar's lowest 3dp.
        int bgSize = DimensionUtils.dpToPx(getContext(), 26);
        int avatarSize = DimensionUtils.dpToPx(getContext(), 20);

        int avatarTopMargin = DimensionUtils.dpToPx(getContext(), 3);
        int flagTopMargin = DimensionUtils.dpToPx(getContext(), 20);
        if (expand) {
            bgSize = DimensionUtils.dpToPx(getContext(), 32);
            avatarSize = DimensionUtils.dpToPx(getContext(), 26);
            flagTopMargin = DimensionUtils.dpToPx(getContext(), 26);

        }
        // Background and avatar get new params, which replace any gravity or margins from the
        // layout file; the flag keeps its existing params and only its top margin changes.
        FrameLayout.LayoutParams bgLP = new FrameLayout.LayoutParams(bgSize, bgSize);
        bgView.setLayoutParams(bgLP);

        FrameLayout.LayoutParams avatarLP = new FrameLayout.LayoutParams(avatarSize, avatarSize);
        avatarLP.gravity = Gravity.CENTER_HORIZONTAL;
        avatarLP.topMargin = avatarTopMargin;
        avatarView.setLayoutParams(avatarLP);

        FrameLayout.LayoutParams flagLP = (FrameLayout.LayoutParams) flagView.getLayoutParams();
        flagLP.topMargin = flagTopMargin;
        flagView.setLayoutParams(flagLP);

    }

    /**
     * Does nothing unless the view's context is a BaseLiveActivity; otherwise opens that
     * activity's PK dialog with its room id.
     */
    final void onFlagClick() {
        if (getContext() instanceof BaseLiveActivity) {
            BaseLiveActivity activity = (BaseLiveActivity) getContext();
            int roomId = activity.roomId;
            activity.showPkDialog(roomId, roomId, 1);
        }
    }


}
