/*
 * Bottom-anchored dialog listing the gifts a user received, with the user's avatar on top, built
 * from the GiftWall passed to the constructor. initData fills the gift layout and the avatar.
 * onCreate turns the window into a full-width sheet at the bottom using the BottomPopupWindow
 * animation style.
 */
package com.za.youth.ui.profile.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.za.youth.R;
import com.za.youth.ui.mine.model.GiftWall;
import com.za.youth.ui.profile.widget.LiveReceiveGiftLayout;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.widget.CommonDialog;

public class ReceiveGiftDialog extends CommonDialog {

    private GiftWall userInfo;
    private ImageView avatarView;
    private LiveReceiveGiftLayout receiveGiftLayout;

    public ReceiveGiftDialog(@NonNull Context context, GiftWall userInfo) {
        super(context);
        this.userInfo = userInfo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_profile_receive_gift_layout;
    }

    @Override
    protected void initViews() {
        receiveGiftLayout = findViewById(R.id.receive_gift_layout);
        avatarView = findViewById(R.id.top_avatar_view);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // The gift list is skipped when the GiftWall or its list is null, which leaves the layout
        // empty.
        if (userInfo != null && userInfo.receiveGiftList != null) {
            receiveGiftLayout.setGifts(userInfo.receiveGiftList, userInfo.receiveGiftCount);
        }
        if (userInfo != null && !TextUtils.isEmpty(userInfo.avatarURL)) {
            // The avatar URL is cropped to a 120 centre square with default_avatar as placeholder;
            // an empty URL leaves the view untouched.
            ImageUtils.displayOrShowPlaceholder(avatarView,
                    ImageUrls.cropCenterSquare(userInfo.avatarURL, 120),
                    R.drawable.default_avatar);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // If the window manager or the window is missing, the layout changes below are skipped and
        // the default window stays.
        if (windowManager == null) {
            return;
        }
        Display display = windowManager.getDefaultDisplay();
        if (getWindow() == null) {
            return;
        }

        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomPopupWindow);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        layoutParams.x = 0;
        // With bottom gravity, x and y are offsets from the anchored edge; here x is 0 and y is
        // -20 pixels.
        layoutParams.y = -20;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void show() {
        super.show();

    }
}
