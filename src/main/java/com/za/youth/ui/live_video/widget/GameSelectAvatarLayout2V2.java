/*
 * Shows one slot of a 2V2 game selection screen in one of three states: an invite placeholder
 * through showInviteState, a bound player through bindData, or a bare avatar through hideInfo.
 * Each state chooses between the my-team and other-team 2v2 drawables and shows a captain badge
 * when asked. Construction inflates the layout and binds the children before wiring clicks. The
 * background, avatar and name all report one argument-less onAvatarClick, and each visibility
 * change of the name or captain views is reported to VdsAgent.
 */
package com.za.youth.ui.live_video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.util2.ZeroCodeChecker;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

public class GameSelectAvatarLayout2V2 extends FrameLayout implements View.OnClickListener {

    private Context context;
    private ImageView avatarBg;
    private ImageView avatar;
    private TextView nameView;   //用户昵称
    private ImageView genderIcon;
    private TextView captainView;
    private OnAvatarClickListener listener;

    public GameSelectAvatarLayout2V2(Context context) {
        this(context, null);
    }

    public GameSelectAvatarLayout2V2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameSelectAvatarLayout2V2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateLayout();
        bindViews();
        initExtras();
        setClickListeners();
    }

    private void inflateLayout() {
        inflate(context, R.layout.layout_game_select_avatar_2v2, this);
    }

    private void bindViews() {
        avatarBg = findViewById(R.id.avatar_bg);
        avatar = findViewById(R.id.avatar);
        nameView = findViewById(R.id.tv_name);
        genderIcon = findViewById(R.id.iv_gender);
        captainView = findViewById(R.id.tv_captain);
    }

    private void initExtras() {
    }

    private void setClickListeners() {
        ViewUtils.setOnClickListener(avatarBg, this);
        ViewUtils.setOnClickListener(avatar, this);
        ViewUtils.setOnClickListener(nameView, this);
    }

    /**
     * 绘制添加队员状态
     */
    public void showInviteState(boolean isMyTeam, boolean isCaptain) {
        // isMyTeam picks the my-team or other-team 2v2 background and blank avatar.
        if (isMyTeam) {
            avatarBg.setImageResource(R.drawable.bg_my_gamer_avatar_2v2);
            avatar.setImageResource(R.drawable.bg_my_gamer_init_avatar_2v2);
        } else {
            avatarBg.setImageResource(R.drawable.bg_other_gamer_avatar_2v2);
            avatar.setImageResource(R.drawable.bg_other_gamer_init_avatar_2v2);
        }
        nameView.setText("邀请对象");
        genderIcon.setVisibility(View.GONE);
        // In the invite state the captain badge always uses the other-side captain background,
        // whatever isMyTeam is.
        if (isCaptain) {
            captainView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(captainView, View.VISIBLE);
            captainView.setBackground(getContext().getResources().getDrawable(R.drawable.game_2v2_other_captain_bg));
        } else {
            captainView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(captainView, View.GONE);
        }
    }

    /**
     * Leaves only the background and avatar showing. nameView stays gone afterwards, because
     * neither bindData nor showInviteState makes it visible again.
     */
    public void hideInfo() {
        genderIcon.setVisibility(View.GONE);
        nameView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(nameView, View.GONE);
        captainView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(captainView, View.GONE);
    }

    public void bindData(String avatarUrl, String name, int gender, boolean isMine, boolean isCaptain) {
        if (isMine) {
            avatarBg.setImageResource(R.drawable.bg_my_gamer_avatar_2v2);
        } else {
            avatarBg.setImageResource(R.drawable.bg_other_gamer_avatar_2v2);
        }

        // With a URL, the load is bound to this view's context, with the default avatar as
        // placeholder and error. Without one, it binds to the application and loads only the default
        // avatar drawable. Both paths call circle before into.
        if (!StringUtils2.isEmpty(avatarUrl)) {
            RequestBuilder request = ImageLoader.newRequest();
            request.bindTo(this.context);
            request.placeholderRes(R.drawable.default_avatar);
            request.error(R.drawable.default_avatar);
            request.load(avatarUrl);
            request.circle();
            request.into(avatar);
        } else {
            RequestBuilder request = ImageLoader.newRequest();
            request.bindTo(App.getInstance());
            request.loadRes(R.drawable.default_avatar);
            request.circle();
            request.into(avatar);
        }
        nameView.setText(name);

        // Shows the gender icon again after showInviteState or hideInfo hid it.
        genderIcon.setVisibility(View.VISIBLE);
        if (ZeroCodeChecker.isZero(gender)) {
            genderIcon.setImageResource(R.drawable.icon_male);
        } else {
            genderIcon.setImageResource(R.drawable.icon_female);
        }
        // The badge background follows isMine, using the my-captain drawable on my tile and the
        // other-captain drawable otherwise. A non-captain hides the badge.
        if (isCaptain) {
            captainView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(captainView, View.VISIBLE);
            if (isMine) {
                captainView.setBackground(getContext().getResources().getDrawable(R.drawable.game_2v2_my_captain_bg));
            } else {
                captainView.setBackground(getContext().getResources().getDrawable(R.drawable.game_2v2_other_captain_bg));
            }
        } else {
            captainView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(captainView, View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A null listener drops the click.
        switch (v.getId()) {
            case R.id.avatar_bg:
            case R.id.avatar:
            case R.id.tv_name:
                if (listener != null) {
                    listener.onAvatarClick();
                }
                break;
        }
    }

    public void setOnAvatarLayoutClickListener(OnAvatarClickListener listener) {
        this.listener = listener;
    }

    public interface OnAvatarClickListener {
        void onAvatarClick();
    }

    public void setPlayerTvWidth(int width) {
        // width is in dp and is converted to pixels before it sets the name's maximum width.
        if (nameView != null) {
            nameView.setMaxWidth(DimensionUtils.dpToPx(context, width));
        }
    }
}
