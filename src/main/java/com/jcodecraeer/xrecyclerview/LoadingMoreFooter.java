package com.jcodecraeer.xrecyclerview;

import android.content.Context;

/**
 * The load-more footer with the library's hint setters: the text while loading, and the text
 * once there is no more.
 */
public class LoadingMoreFooter extends com.talreren.base.widget.recyclerview.xrecylerview.LoadingMoreFooter {

    private String loadingHint;

    public LoadingMoreFooter(Context context) {
        super(context);
    }

    public void setLoadingHint(String hint) {
        loadingHint = hint;
    }

    public void setNoMoreHint(String hint) {
        setNoMoreText(hint);
    }

    @Override
    public void setState(int state) {
        super.setState(state);
        if (state == 0 && loadingHint != null) {
            loadingText.setText(loadingHint);
        }
    }
}
