/*
 * Shows one slot of a 1V1 game selection screen, either as an invite placeholder through
 * showInvite or as a bound player through bindData. The constructor inflates the layout and binds
 * the children, then routes the background, avatar and name to one click handler. Clicks carry no
 * user id, so each listener must know which slot it was given to. The captain label is only ever
 * hidden here.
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

public class GameSelectAvatarLayout1V1 extends FrameLayout implements View.OnClickListener {

    private Context context;
    private ImageView avatarBg;
    private ImageView avatar;
    private TextView nameView;   //用户昵称
    private ImageView genderIcon;
    private TextView captainView;
    private OnAvatarClickListener listener;

    public GameSelectAvatarLayout1V1(Context context) {
        this(context, null);
    }

    public GameSelectAvatarLayout1V1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameSelectAvatarLayout1V1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateLayout();
        bindViews();
        initExtras();
        setClickListeners();
    }

    private void inflateLayout() {
        inflate(context, R.layout.layout_game_select_avatar, this);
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
    public void showInvite() {
        // The placeholder uses the other-side background and a blank avatar, hides the gender icon
        // and sets a fixed label; it leaves the captain label unchanged.
        avatarBg.setImageResource(R.drawable.bg_other_gamer_avatar);
        avatar.setImageResource(R.drawable.bg_other_gamer_init_avatar);
        genderIcon.setVisibility(View.GONE);
        nameView.setText("邀请对象");
    }

    /**
     * Undoes showInvite: the gender icon is shown again and the avatar is reloaded.
     */
    public void bindData(String avatarUrl, String name, int gender, boolean isMine) {
        if (isMine) {
            avatarBg.setImageResource(R.drawable.bg_my_gamer_avatar);
        } else {
            avatarBg.setImageResource(R.drawable.bg_other_gamer_avatar);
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

        genderIcon.setVisibility(View.VISIBLE);
        // Shows the male icon when ZeroCodeChecker.isZero(gender) holds, and the female icon for
        // every other value.
        if (ZeroCodeChecker.isZero(gender)) {
            genderIcon.setImageResource(R.drawable.icon_male);
        } else {
            genderIcon.setImageResource(R.drawable.icon_female);
        }
        // The captain label is always hidden for 1V1, and the change is reported to VdsAgent.
        captainView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(captainView, View.GONE);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // All three wired children route to the same no-argument callback; a null listener drops
        // the click.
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
        if (nameView != null) {
            // width is in dp: 100 becomes 300 px at density 3.
            nameView.setMaxWidth(DimensionUtils.dpToPx(context, width));
        }
    }
}
