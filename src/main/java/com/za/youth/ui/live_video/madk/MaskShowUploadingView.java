/*
 * Overlay announcing that a user has gone on the mic: it shows the user's nickname and plays a
 * Lottie loading animation sized to the tile. The constructor sets the text and its margin from
 * the live profile. startLoadingAnimation then sizes the animation view and loads the animation
 * asynchronously, handing the computed scale to MaskShowUploadingListener.
 */
package com.za.youth.ui.live_video.madk;

import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.live_start.model.LiveUserInfo;
import com.za.youth.util2.NumberFormatter;
import com.talreren.base.util.DimensionUtils;

public class MaskShowUploadingView extends MaskView {

    LottieAnimationView animationView;
    private TextView nickText;

    public MaskShowUploadingView(@NonNull BaseLiveActivity context, LiveUserInfo info, int liveProfile) {
        super(context);

        RelativeLayout.inflate(context, R.layout.layout_live_mask_show_uploading, this);
        animationView = findViewById(R.id.mask_show_bg);
        nickText = findViewById(R.id.link_mic_nick_tv);

        if (info != null) {
            // Nicknames are limited to 3 characters for profile 3 and 5 otherwise; a null info
            // leaves the label unchanged.
            String nickname = NumberFormatter.ellipsizeTo(info.nickname, liveProfile == 3 ? 3 : 5);
            nickText.setText(nickname + " 上麦啦~");
        }

        // The cast requires nickText's parent in the layout to be a FrameLayout. The top margin is
        // 10 dp for profile 3, 5 dp for profile 4 and 26 dp otherwise.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) nickText.getLayoutParams();
        if (liveProfile == 3) {
            layoutParams.topMargin = DimensionUtils.dpToPx(this.getContext(), 10);
        } else if (liveProfile == 4) {
            layoutParams.topMargin = DimensionUtils.dpToPx(this.getContext(), 5);
        } else {
            layoutParams.topMargin = DimensionUtils.dpToPx(this.getContext(), 26);
        }

        this.startLoadingAnimation(liveProfile);
    }

    private void startLoadingAnimation(int liveProfile) {
        // Any running animation is cancelled before a new one is loaded.
        animationView.cancelAnimation();

        // Width is a third of the screen for profile 3 and half otherwise. Height is the screen
        // width divided by the profile's scale factor, and it is halved for profiles above 3.
        int width = DimensionUtils.getDisplayWidth(this.getContext()) / (liveProfile == 3 ? 3 : 2);

        float scaleRatio = NumberFormatter.getScaleFactor(liveProfile);
        int height = (int) (DimensionUtils.getDisplayWidth(App.getAppContext()) / scaleRatio);

        int sampleWidth = DimensionUtils.dpToPx(this.getContext(), 188);
        int sampleHeight = DimensionUtils.dpToPx(this.getContext(), 270);

        String sourcePath;
        if (liveProfile == 3) {
            sampleWidth = DimensionUtils.dpToPx(this.getContext(), 125);
            sampleHeight = DimensionUtils.dpToPx(this.getContext(), 190);
            sourcePath = "animation/mic_loading_three.json";
        } else if (liveProfile > 3) {
            height = height / 2;
            sampleWidth = DimensionUtils.dpToPx(this.getContext(), 188);
            sampleHeight = DimensionUtils.dpToPx(this.getContext(), 160);
            sourcePath = "animation/mic_loading_four.json";
        } else {
            sourcePath = "animation/mic_loading_two.json";
        }

        float sw = (width * 1.0F) / sampleWidth;
        float sh = height * 1.0F / sampleHeight;
        // Taking the larger ratio makes the animation cover the box, e.g. width 540 against
        // sampleWidth 564 gives 0.957, and height 900 against 810 gives 1.11, so the scale is
        // 1.11.
        float scale = sw > sh ? sw : sh;
        Log.i("rade3", "scale:" + scale);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) animationView.getLayoutParams();
        params.width = width;
        params.height = height;

        animationView.setLayoutParams(params);
        // The images folder is set before the composition loads, so the animation's image assets
        // resolve from it.
        animationView.setImageAssetsFolder("images/mic_loading");

        com.airbnb.lottie.LottieComposition.Factory.fromAssetFileName(getContext(), sourcePath, new MaskShowUploadingListener(this, scale));
    }
}
