/*
 * Wraps the empty-state view inflated from app_default_empty_layout: create() inflates it,
 * bindViews() caches the image and tip views, and the setters then change the picture and message
 * shown.
 */
package com.za.youth.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.za.youth.R;
import com.talreren.base.frame.widget.BaseEmptyLayout;

public class AppDefaultEmptyLayout extends BaseEmptyLayout {
    private ImageView failImage;
    private TextView failTips;

    public AppDefaultEmptyLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public void bindViews() {
        // setEmptyImgRes and setEmptyTips write through these cached views, so bindViews must run
        // before either setter or they hit a null field.
        failImage = findViewById(R.id.load_fail_img_view);
        failTips = findViewById(R.id.load_fail_tips_view);
    }

    @Override
    public View getEmptyLayout() {
        return findViewById(R.id.empty_layout);
    }

    @Override
    public View getRefreshBtn() {
        // Always null: this empty state exposes no refresh button.
        return null ;
    }

    @Override
    public void setEmptyImgRes(int resId) {
        failImage.setImageResource(resId);
    }

    @Override
    public void setEmptyTips(String tips) {
        failTips.setText(tips);
    }

    public AppDefaultEmptyLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppDefaultEmptyLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static AppDefaultEmptyLayout create(Context context) {
        if (context == null) {
            return null;
        }
        // Returns null for a null context; otherwise the layout's root element must be this class,
        // or the cast throws ClassCastException.
        return (AppDefaultEmptyLayout) LayoutInflater.from(context).inflate(R.layout.app_default_empty_layout, null);
    }


}
