/*
 * Renders one farm plot: a growth countdown with a progress pointer, a tip text and a seed image
 * chosen by the plot's growing status. bindFarm takes a SeedGrowthDetail and, while the seed is
 * still growing, shows and starts a one-second countdown; it then picks the tip and seed image for
 * the status. Tips show only when the userId set through setUserId equals the logged-in member id,
 * so setUserId must come before bindFarm. The countdown is an RxJava interval handed to
 * CastleFarmProgressConsumer, which receives this layout, and it runs until stopCountdown disposes
 * it.
 */
package com.za.youth.ui.profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.ui.profile.model.SeedGrowingInfo;
import com.za.youth.ui.profile.model.SeedGrowthDetail;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.ImageUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;

public class CastleFarmLayout extends FrameLayout implements View.OnClickListener {

    private Context ctx;

    private ConstraintLayout rootLayout;
    private ImageView farmBg;
    ConstraintLayout timeLayout;
    ImageView timeIcon;
    private TextView countTimeText;
    ImageView pointerIcon;
    ProgressBar growingProgress;
    TextView tipText;
    ImageView seedStatusIcon;

    private FarmClickListener clickListener;

    /**
     * 用户id
     */
    long userId;

    public interface FarmClickListener {

    }

    /**
     * 城堡详情数据
     */
    SeedGrowthDetail farmData;

    /**
     * 城堡状态 0 空地 1 生长中 2 待收获 3 成熟 4 被偷
     */
    int growingStatus;

    int farmLevel;

    NumberFormat percentFormat;

    public CastleFarmLayout(@NonNull Context context) {
        this(context, null);
    }

    public CastleFarmLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CastleFarmLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.ctx = context;

        inflateLayout();
        bindViews();
        onInit();
    }

    private void inflateLayout() {
        inflate(ctx, R.layout.layout_castle_farm, this);
    }

    private void bindViews() {
        rootLayout = findViewById(R.id.root_layout);
        farmBg = findViewById(R.id.iv_farm_bg);
        timeLayout = findViewById(R.id.ll_time);
        timeIcon = findViewById(R.id.iv_time);
        countTimeText = findViewById(R.id.tv_count_time);
        pointerIcon = findViewById(R.id.iv_farm_pointer);
        growingProgress = findViewById(R.id.pb_growing_time);
        tipText = findViewById(R.id.tv_farm_tip);
        seedStatusIcon = findViewById(R.id.iv_seed_status);
        // No fraction digits, so a growth percentage such as 16.67 formats as "17" and
        // updateSeedIcon can parse it back to an int.
        percentFormat = NumberFormat.getInstance();
        percentFormat.setMaximumFractionDigits(0);
    }

    private void onInit() {
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setfarmClickListener(FarmClickListener listener) {
        clickListener = listener;
    }

    public void bindFarm(SeedGrowthDetail growthDetail) {
        // The countdown branch below runs only for status 1 with time left. Other statuses neither
        // hide the pointer, time row and countdown text nor stop a running timer, so callers use
        // stopCountdown for that.
        farmData = growthDetail;
        //如果表示还在生长中
        if (farmData.growingStatus == 1 && farmData.countDownTime > 0) {
            pointerIcon.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(timeLayout, View.VISIBLE);
            timeIcon.setVisibility(View.VISIBLE);
            showCountdown(farmData.countDownTime);
            startCountdown(farmData.needGrowingSecond, farmData.countDownTime);
        }
        // An unknown status matches no case and leaves the tip and seed image as they were.
        growingStatus = farmData.growingStatus;
        switch (farmData.growingStatus) {
            case 0://空地-来种子吧
                // The planting tip is shown to the owner only, that is, when the displayed user id
                // equals the logged-in member id.
                int emptyTipVisibility = userId == UserInfoManager.getInstance().getMemberId() ? VISIBLE : GONE;
                tipText.setVisibility(emptyTipVisibility);
                VdsAgent.onSetViewVisibility(tipText, emptyTipVisibility);
                tipText.setText("来种水果吧");
                seedStatusIcon.setImageDrawable(null);
                break;
            case 1://生长中
                tipText.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(tipText, GONE);
                // Growth percent is elapsed / total * 100. For example, needGrowingSecond 3600 and
                // countDownTime 3000 give 600/3600*100 = 16.67, formatted as "17", so the start
                // icon is used. needGrowingSecond must be non-zero here, since a zero divisor
                // formats to a non-numeric string that updateSeedIcon cannot parse.
                updateSeedIcon(percentFormat.format(((float) (farmData.needGrowingSecond - farmData.countDownTime) / farmData.needGrowingSecond) * 100));
                break;
            case 2://待收获
            // Awaiting harvest and mature share the same owner-only tip and the final seed image.
            case 3://成熟
                int matureTipVisibility = userId == UserInfoManager.getInstance().getMemberId() ? VISIBLE : GONE;
                tipText.setVisibility(matureTipVisibility);
                VdsAgent.onSetViewVisibility(tipText, matureTipVisibility);
                tipText.setText("果实成熟啦");
                ImageUtils.displayIfNotNull(seedStatusIcon, farmData.seedIconURL_end);
                break;
            case 4://被偷果实
                int stolenTipVisibility = userId == UserInfoManager.getInstance().getMemberId() ? VISIBLE : GONE;
                tipText.setVisibility(stolenTipVisibility);
                VdsAgent.onSetViewVisibility(tipText, stolenTipVisibility);
                ImageUtils.displayIfNotNull(seedStatusIcon, farmData.seedIconURL_end);
                tipText.setText("果实被偷啦");
                break;
        }

    }


    /**
     * Applies only the stolen state (4), and only on the owner's own farm, using the icon URL from
     * SeedGrowingInfo. The growingStatus and farmData fields are left unchanged.
     */
    public void bindStolenState(SeedGrowingInfo info) {
        if (info.growingStatus == 4) {//被偷了
            if (userId == UserInfoManager.getInstance().getMemberId()) {
                tipText.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(tipText, VISIBLE);
                tipText.setText("果实被偷啦");
                ImageUtils.displayIfNotNull(seedStatusIcon, info.seedIconURL);
            }
        }
    }

    /**
     * Formats seconds as HH:MM:SS with zero padding, and hours do not wrap: 3725 gives 01:02:05
     * and 360000 gives 100:00:00.
     */
    void showCountdown(long time) {
        StringBuilder sb = new StringBuilder();

        long hour = time / 3600;

        sb.append(hour < 10 ? "0" : "").append(hour).append(":");

        long minute = (time % 3600) / 60;
        sb.append(minute < 10 ? "0" : "").append(minute).append(":");

        long second = (time % 3600) % 60;
        sb.append(second < 10 ? "0" : "").append(second);
        countTimeText.setText(sb.toString());
        countTimeText.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(countTimeText, VISIBLE);

    }

    /**
     * 开始倒计时 一秒一次
     */
    private void startCountdown(long totalGrowingSecond, long startCountDownTime) {
        // Disposing any running timer first keeps a single interval alive when bindFarm is called
        // again. Ticks are produced on the io scheduler and delivered on the main thread so the
        // consumer can touch views; the first tick arrives after one second.
        stopCountdown();
        timer = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CastleFarmProgressConsumer(this, totalGrowingSecond, startCountDownTime));
    }

    Disposable timer;

    /**
     * Expects an integer string. Below 20 percent it shows the start image, otherwise the growing
     * image, both taken from the current farmData.
     */
    void updateSeedIcon(String value) {
        int scale = Integer.valueOf(value);
        if (scale < 20) {
            ImageUtils.displayIfNotNull(seedStatusIcon, farmData.seedIconURL_start);
        } else {
            ImageUtils.displayIfNotNull(seedStatusIcon, farmData.seedIconURL_ing);
        }
    }


    /**
     * The interval never completes on its own, so the owner must call this to end it. Calling it
     * again after disposal does nothing.
     */
    public void stopCountdown() {
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Only reports the click to the GrowingIO agent.
        VdsAgent.onClick(this, v);
    }


}
