/*
 * Shows a farm card made of a background image, a seed image, a countdown label and a tip line.
 * setFarmInfo cancels any running countdown, then picks the background, seed icon and tip from the
 * growth status. For a growing seed with time left, it starts a one-second interval whose ticks
 * CountDownObserver turns into calls back to showCountDown, updateSeedProgress and
 * cancelCountDown. That observer reads this view's package-private fields directly. Owner-only
 * tips compare against userId, which stays 0 until setUserId is called.
 */
package com.za.youth.ui.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.za.youth.R;
import com.za.youth.ui.profile.model.SeedGrowingInfo;
import com.za.youth.ui.profile.model.SeedGrowthDetail;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.NumberFormat;
import java.util.concurrent.TimeUnit;

public class MineFarmLayout extends FrameLayout implements View.OnClickListener {
    private Context context;
    TextView timeTipsView;
    TextView farmTipsView;
    ImageView seedImageView;
    private ImageView farmImageView;
    /**
     * Holds the last data given to setFarmInfo; updateSeedProgress reads its icon URLs, so it must
     * be set before any progress update.
     */
    SeedGrowthDetail farmInfo;
    /**
     * Holds the status from setFarmInfo; the tick observer only swaps in the ripe icon when this
     * is 1.
     */
    int growingStatus;
    /**
     * Holds the live interval subscription, or null once cancelled; the tick observer ignores
     * ticks unless it is set and not disposed.
     */
    Disposable countDownDisposable;
    NumberFormat percentFormat;
    long userId;

    public MineFarmLayout(@NonNull Context context) {
        this(context, null);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public MineFarmLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineFarmLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateLayout();
        bindViews();
        initExtras();
    }

    private void inflateLayout() {
        inflate(context, R.layout.layout_mine_farm, this);
    }

    private void bindViews() {
        timeTipsView = findViewById(R.id.time_tips_view);
        farmTipsView = findViewById(R.id.farm_tips_tv);
        seedImageView = findViewById(R.id.farm_seed_img_view);
        farmImageView = findViewById(R.id.farm_img_view);

        // This formatter is shared with the tick observer. It rounds to whole numbers so that
        // updateSeedProgress can parse the result as an integer.
        percentFormat = NumberFormat.getInstance();
        // 百分比不保留小数
        percentFormat.setMaximumFractionDigits(0);

        // 默认显示空的农场背景
        RequestBuilder builder = ImageLoader.newRequest();
        builder.loadRes(R.drawable.bg_img_farm_empty);
        builder.roundedCorners(DimensionUtils.dpToPx(context, 10.0F));
        builder.into(farmImageView);
    }

    /**
     * 填充农场数据
     */
    public void setFarmInfo(SeedGrowthDetail info) {
        this.farmInfo = info;
        // Stops any previous data's countdown and hides the timer, so a reused view never keeps
        // ticking for old data.
        cancelCountDown();
        timeTipsView.setVisibility(GONE);
        if (info.growingStatus == 1) {
            if (info.countDownTime > 0) {
                // Shows the starting time at once, because the interval's first tick arrives only
                // after one second.
                showCountDown(info.countDownTime);
                cancelCountDown();
                startCountDown(info.needGrowingSecond, info.countDownTime);
            }
        }
        if (info.growingStatus == 0) {
            RequestBuilder builder = ImageLoader.newRequest();
            builder.loadRes(R.drawable.bg_img_farm_empty);
            builder.roundedCorners(DimensionUtils.dpToPx(context, 10.0F));
            builder.into(farmImageView);
        } else {
            RequestBuilder builder = ImageLoader.newRequest();
            builder.loadRes(R.drawable.bg_img_farm_non_empty);
            builder.roundedCorners(DimensionUtils.dpToPx(context, 10.0F));
            builder.into(farmImageView);
        }
        this.growingStatus = info.growingStatus;
        switch (info.growingStatus) {
            case 0:
                farmTipsView.setText("地里空空的，快来播种");
                seedImageView.setImageDrawable(null);
                break;

            case 1:
                // With needGrowingSecond 100 and countDownTime 30 this gives 70, shown as "70", so
                // the growing icon is used.
                updateSeedProgress(percentFormat.format((float) (info.needGrowingSecond - info.countDownTime) / info.needGrowingSecond * 100.0F));

                farmTipsView.setText("升级我的城堡");
                break;

            // Statuses 2 and 3 share the ripe text and end icon; 4 shows the stolen text; any
            // other value leaves the text and icon unchanged.
            case 2:
            case 3:
                farmTipsView.setText("果实成熟啦，快来摘");
                ImageUtils.displayIfNotNull(seedImageView, info.seedIconURL_end);
                break;

            case 4:
                ImageUtils.displayIfNotNull(seedImageView, info.seedIconURL_end);
                farmTipsView.setText("果实被偷啦，快来收");
                break;
            default:
                break;
        }
    }

    /**
     * 展示被偷提示文案
     */
    public void showStolenState(SeedGrowingInfo info) {
        // Only acts for status 4 when the viewer owns this farm; otherwise the view is left as it
        // is.
        if (info.growingStatus == 4 && userId == UserInfoManager.getInstance().getMemberId()) {
            farmTipsView.setVisibility(View.VISIBLE);
            farmTipsView.setText("果实被偷啦，快来收");
            ImageUtils.displayIfNotNull(seedImageView, info.seedIconURL);
        }
    }

    /**
     * 展示倒计时
     */
    void showCountDown(long countDown) {
        StringBuilder builder = new StringBuilder();

        // Formats the time as HH:MM:SS with each part zero-padded to two digits. For example, 3725
        // gives 01:02:05, and 100 or more hours prints more than two hour digits.
        long hours = countDown / 3600;
        builder.append((hours < 10 ? "0" : "") + hours + ":");

        countDown %= 3600;
        long minutes = countDown / 60;
        builder.append(((minutes < 10) ? "0" : "") + minutes + ":");

        countDown %= 60;
        long seconds = countDown;
        builder.append((seconds < 10 ? "0" : "") + seconds);

        timeTipsView.setText(builder.toString());
        timeTipsView.setVisibility(VISIBLE);
    }

    private void startCountDown(final long needGrowingSecond, final long countDown) {
        // Ticks are timed on the io scheduler but delivered on the main thread, because the
        // observer changes views.
        countDownDisposable = Flowable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CountDownObserver(this, needGrowingSecond, countDown));
    }

    void updateSeedProgress(String percent) {
        // 根据生长进度更换种子图标
        if (Integer.valueOf(percent) < 20) {
            ImageUtils.displayIfNotNull(seedImageView, farmInfo.seedIconURL_start);
        } else {
            ImageUtils.displayIfNotNull(seedImageView, farmInfo.seedIconURL_ing);
        }
    }

    final void cancelCountDown() {
        // Clearing the field after disposing also makes any later ticks fail the observer's check.
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
    }

    private void initExtras() {
    }

    @Override
    public void onClick(View v) {
    }
}
