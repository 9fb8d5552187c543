/*
 * Shows a list member's avatar, cropped to a 62 dp centre square, with the member's nickname and a
 * ring that spins counter-clockwise once every 2000 ms. The ring turns at constant speed and
 * repeats without end. The rotation starts in the constructor and stops in hide(), so the layout's
 * removeMaskView ends it when the view is replaced.
 */
package com.za.youth.ui.live_voice.mask;

import android.animation.ObjectAnimator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.za.youth.R;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.madk.MaskView;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.DimensionUtils;

/**
 * 连麦loading过程
 */
public class VoiceMaskUploadingView extends MaskView {

    private ObjectAnimator rotateAnim;

    public VoiceMaskUploadingView(BaseLiveActivity activity, ApplyMemberEntity memberEntity) {
        super(activity);
        inflate(activity, R.layout.layout_voice_live_mask_uploading, this);
        ImageUtils.displayTransformed((ImageView) findViewById(R.id.image)
                , ImageUrls.cropCenterSquare(memberEntity.linkMicAvatarURL, DimensionUtils.dpToPx(activity, 62)));
        rotateAnim = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.circle), "rotation", 0f, -360);
        rotateAnim.setDuration(2000);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.start();
        ((TextView) findViewById(R.id.nick_name_tv)).setText(memberEntity.linkMicName);
    }


    @Override
    public void hide() {
        if (rotateAnim == null) {
            return;
        }
        // end() stops the endless rotation before the base hide runs.
        rotateAnim.end();
        super.hide();
    }

}
