/*
 * Full-size overlay that shows a centered white loading label over the zalive_loading_bg drawable.
 */
package com.za.youth.ui.live_video.live_views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.za.youth.R;

public class LiveLoadingView extends FrameLayout {
    public LiveLoadingView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setBackgroundResource(R.drawable.zalive_loading_bg);
        // Sets its own MATCH_PARENT params, so a parent that adds it without params keeps it
        // filling the tile.
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView textView = new TextView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity= Gravity.CENTER;
        textView.setLayoutParams(layoutParams);
        // SP units make the 14-point text follow the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        textView.setText("加载中...");
        textView.setTextColor(Color.WHITE);
        addView(textView);
    }
}
