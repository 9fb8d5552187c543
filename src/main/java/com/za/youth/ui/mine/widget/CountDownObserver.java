/*
 * Handles each one-second tick of the farm countdown started by MineFarmLayout. Each tick updates
 * the seed progress and the remaining-time text; at zero it switches to the ripe state and cancels
 * the countdown.
 */
package com.za.youth.ui.mine.widget;

import android.view.View;

import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.ImageUtils;

import io.reactivex.functions.Consumer;

class CountDownObserver implements Consumer<Long> {
    final long totalSeconds;
    final long countDownSeconds;
    final MineFarmLayout farmLayout;

    CountDownObserver(MineFarmLayout mineFarmLayout, long totalSeconds, long countDownSeconds) {
        this.farmLayout = mineFarmLayout;
        this.totalSeconds = totalSeconds;
        this.countDownSeconds = countDownSeconds;
    }

    @Override
    public void accept(Long aLong) {
        // Ticks that arrive after cancelCountDown has disposed and cleared the subscription are
        // dropped.
        if (farmLayout.countDownDisposable != null && !farmLayout.countDownDisposable.isDisposed()) {
            // Progress is the time already grown plus the ticks elapsed. With total 100, countdown
            // 30 and tick 0 it gives (70+0)/100*100, formatted as "70".
            String progress = farmLayout.percentFormat.format((float) ((totalSeconds - countDownSeconds) + aLong) / totalSeconds * 100);
            farmLayout.updateSeedProgress(progress);


            final long restTime = countDownSeconds - aLong;
            if (restTime > 0) {
                farmLayout.showCountDown(restTime);
            } else {
                farmLayout.timeTipsView.setVisibility(View.GONE);

                if (farmLayout.growingStatus == 1) {
                    ImageUtils.displayIfNotNull(farmLayout.seedImageView, farmLayout.farmInfo.seedIconURL_end);

                    // The harvest tip only appears when the viewer is the farm owner.
                    if (farmLayout.userId == UserInfoManager.getInstance().getMemberId()) {
                        farmLayout.farmTipsView.setVisibility(View.VISIBLE);
                        farmLayout.farmTipsView.setText("果实成熟啦，快来摘");
                    }
                }

                farmLayout.cancelCountDown();
            }
        }
    }
}
