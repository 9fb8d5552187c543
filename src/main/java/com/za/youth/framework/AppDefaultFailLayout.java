/*
 * Wraps the load-failure view inflated from app_default_loading_fail_layout: create() inflates it,
 * bindViews() caches the image, tip text and retry button, and the overrides hand those views out
 * or change the shown picture and message.
 */
package com.za.youth.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.za.youth.R;
import com.talreren.base.frame.widget.BaseFailLayout;

public class AppDefaultFailLayout extends BaseFailLayout {

    private ImageView failImage;
    private TextView failTips;
    private Button refreshButton;

    public AppDefaultFailLayout(@NonNull Context context) {
        super(context);
    }

    @Override
    public void bindViews() {
         failImage=findViewById(R.id.load_fail_img_view);
         failTips=findViewById(R.id.load_fail_tips_view);
         // getRefreshBtn returns this field, so it stays null until bindViews has run; the two
         // setters below depend on the same order.
         refreshButton=findViewById(R.id.btn);
    }

    /**
     * Looks the container up by id on each call instead of caching it like the other views.
     */
    public View getFailLayout() {
        return findViewById(R.id.load_fail_layout);
    }


    @Override
    public View getRefreshBtn() {
        return refreshButton;
    }

    @Override
    public void setFailImgRes(int resId) {
        failImage.setImageResource(resId);
    }

    @Override
    public void setFailText(String failText) {
        failTips.setText(failText);
    }

    public AppDefaultFailLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppDefaultFailLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static AppDefaultFailLayout create(Context context){
        if (context == null) {
            return null;
        }
        // A null context gives null; otherwise the layout's root must be this class for the cast
        // to succeed.
        return (AppDefaultFailLayout)LayoutInflater.from(  context ).inflate( R.layout.app_default_loading_fail_layout, null );
    }

}
