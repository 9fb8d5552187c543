/*
 * Footer row for the end of a list, showing a spinner next to a text. setState switches it among
 * loading (0), hidden (1) and no-more (2). Each setVisibility call is followed by a VdsAgent call
 * with the same view and value. setNoMoreText and setProgressStyle change only what later states
 * show.
 */
package com.talreren.base.widget.recyclerview.xrecylerview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.talreren.base.R;

public class LoadingMoreFooter extends LinearLayout {
    protected TextView loadingText;
    private String noMoreText;
    /**
     * The field starts at 1 (hidden), but the constructor never calls setState. The footer is
     * therefore first shown with the fixed loading text until a state is set.
     */
    protected int state = 1;
    protected SimpleViewSwitcher progressView;
    private AVLoadingIndicatorView loadingView;

    public LoadingMoreFooter(Context context) {
        super(context);
        initView();
    }

    protected void initView() {
        this.setGravity(Gravity.CENTER);
        // The row is full width and 50dp tall. The spinner below is 30dp square, and both sizes
        // are turned into pixels by DensityUtil.
        this.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getContext(), 50.0F)));

        progressView = new SimpleViewSwitcher(getContext());
        int _30dp = DensityUtil.dp2px(getContext(), 30.0F);
        progressView.setLayoutParams(new ViewGroup.LayoutParams(_30dp, _30dp));
        loadingView = new AVLoadingIndicatorView(this.getContext());
        loadingView.setIndicatorColor(0xffb5b5b5);
        loadingView.setIndicatorId(22);
        progressView.setView(loadingView);
        this.addView(progressView);

        loadingText = new TextView(this.getContext());
        loadingText.setText("正在加载...");
        loadingText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not dp.
        layoutParams.setMargins(10, 0, 0, 0);
        loadingText.setLayoutParams(layoutParams);
        this.addView(loadingText);
    }

    public int getState() {
        return state;
    }

    public void setNoMoreText(String noMoreText) {
        // Null or empty text is ignored, so any earlier text stays in use.
        if (!TextUtils.isEmpty(noMoreText)) {
            this.noMoreText = noMoreText;
        }
    }

    public void setProgressStyle(int style) {
        // The value -1 selects the platform ProgressBar. Any other value becomes the indicator id
        // of a new AVLoadingIndicatorView with the same color as in initView.
        if (style == -1) {
            progressView.setView(new ProgressBar(getContext(), null, android.R.attr.progressBarStyle));

        } else {
            AVLoadingIndicatorView indicatorView = new AVLoadingIndicatorView(this.getContext());
            indicatorView.setIndicatorColor(0xffB5B5B5);
            indicatorView.setIndicatorId(style);
            progressView.setView(indicatorView);
        }
    }

    public void setState(int state) {
        this.state = state;
        switch (state) {
            // Loading shows the spinner again, since case 2 may have hidden it.
            case 0:
                progressView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(progressView, View.VISIBLE);
                loadingText.setText(getContext().getText(R.string.listview_loading));
                this.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(this, View.VISIBLE);
                break;
            // GONE takes the footer out of layout. The text is reset so the no-more text does not
            // linger.
            case 1:
                loadingText.setText(getContext().getText(R.string.listview_loading));
                this.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(this, View.GONE);
                break;
            case 2:
                // With no custom text set, the no_more_text resource is used.
                if (TextUtils.isEmpty(noMoreText)) {
                    loadingText.setText(R.string.no_more_text);
                } else {
                    loadingText.setText(noMoreText);
                }
                progressView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(progressView, View.GONE);
                this.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(this, View.VISIBLE);
                break;
            // Any other value is stored in state but changes no view.
            default:
        }
    }

}
