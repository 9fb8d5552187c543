/*
 * Consumes one tick per elapsed second and drives a CastleFarmLayout from it by writing straight
 * into that layout's fields: the progress bar, the seed icon, a pointer that turns 6 degrees per
 * tick, and a countdown. When the remaining time reaches zero it hides the countdown pieces. If
 * growingStatus is 1 it also shows the end-stage seed icon and stops the countdown.
 */
package com.za.youth.ui.profile.widget;

import android.animation.ObjectAnimator;
import android.view.View;

import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.ImageUtils;

import io.reactivex.functions.Consumer;

class CastleFarmProgressConsumer implements Consumer<Long> {
    final CastleFarmLayout farmLayout;
    final long totalSeconds;
    /**
     * Seconds left when elapsedSeconds is 0, so the remaining time is startOffset minus elapsed.
     */
    final long startOffset;

    CastleFarmProgressConsumer(CastleFarmLayout layout, long total, long offset) {
        this.farmLayout = layout;
        this.totalSeconds = total;
        this.startOffset = offset;
    }

    @Override
    public void accept(Long elapsedSeconds) {
        // Ticks that arrive while the layout's timer is null or disposed change nothing.
        if (farmLayout.timer == null || farmLayout.timer.isDisposed()) {
            return;
        }
        // Grown share of the total. With total 100, offset 40 and elapsed 10 it is (100 - 40 + 10)
        // / 100 * 100 = 70, and the countdown then shows 30.
        String percentStr = farmLayout.percentFormat.format((float) (totalSeconds - startOffset + elapsedSeconds) / (float) totalSeconds * 100.0f);
        farmLayout.growingProgress.setProgress(Integer.valueOf(percentStr).intValue());
        farmLayout.updateSeedIcon(percentStr);
        long remainingSeconds = startOffset - elapsedSeconds;
        if (remainingSeconds <= 0) {
            farmLayout.pointerIcon.setVisibility(View.GONE);
            farmLayout.timeLayout.setVisibility(View.GONE);
            farmLayout.timeIcon.setVisibility(View.GONE);
            if (farmLayout.growingStatus == 1) {
                ImageUtils.displayIfNotNull(farmLayout.seedStatusIcon, farmLayout.farmData.seedIconURL_end);
                if (farmLayout.userId == UserInfoManager.getInstance().getMemberId()) {
                    farmLayout.tipText.setVisibility(View.VISIBLE);
                    farmLayout.tipText.setText("果实成熟啦");
                }
                farmLayout.stopCountdown();
            }
        } else {
            // The pointer turns about its bottom centre from farmLevel*6 to farmLevel*6+6 degrees,
            // so 60 ticks make a full turn. farmLevel is advanced so the next tick continues from
            // there.
            farmLayout.pointerIcon.setPivotX(farmLayout.pointerIcon.getMeasuredWidth() / 2);
            farmLayout.pointerIcon.setPivotY(farmLayout.pointerIcon.getMeasuredHeight());
            ObjectAnimator animator = ObjectAnimator.ofFloat(farmLayout.pointerIcon, "rotation", new float[]{(float) (farmLayout.farmLevel * 6), (float) ((farmLayout.farmLevel * 6) + 6)});
            farmLayout.farmLevel++;
            animator.start();
            farmLayout.showCountdown(remainingSeconds);
        }
    }
}
