/*
 * Footer for a recycler list that, depending on an integer state, shows a spinner with loading
 * text, hides itself, or shows a "no more" message, with a minimum height of 47 dp. Each
 * visibility change is mirrored to VdsAgent.onSetViewVisibility.
 */
package com.za.youth.widget;

import android.content.Context;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.widget.recyclerview.xrecylerview.LoadingMoreFooter;

public class RefreshLoadMoreFooter extends LoadingMoreFooter {

    /**
     * Stays null until a non-empty value is set, and an empty value never clears it.
     */
    private String noMoreText;

    public RefreshLoadMoreFooter(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // The minimum height is set before the superclass builds the view.
        setMinimumHeight(DimensionUtils.dpToPx(getContext(), 47));

        super.initView();
    }

    @Override
    public void setNoMoreText(String noMoreText) {
        if (!TextUtils.isEmpty(noMoreText)) {
            this.noMoreText = noMoreText;
        }
    }

    /**
     * State 0 shows the spinner and the footer with loading text, 1 hides the footer, and 2 shows
     * the no-more text without the spinner; any other value is only stored. State 1 leaves the
     * spinner's visibility unchanged, and state 0 makes it visible again.
     */
    @Override
    public void setState(int state) {
        this.state = state;
        switch (state) {
            case 0:
                progressView.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(progressView, VISIBLE);
                loadingText.setText(getContext().getText(R.string.listview_loading));
                setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(this, VISIBLE);
                break;
            case 1:
                loadingText.setText(getContext().getText(R.string.listview_loading));
                setVisibility(GONE);
                VdsAgent.onSetViewVisibility(this, GONE);
                break;
            case 2:
                // Falls back to R.string.no_more_text when no custom text was set.
                if (TextUtils.isEmpty(noMoreText)) {
                    loadingText.setText(R.string.no_more_text);
                } else {
                    loadingText.setText(noMoreText);
                }
                progressView.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(progressView, GONE);
                setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(this, VISIBLE);
                break;
        }

    }

}
