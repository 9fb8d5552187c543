/*
 * Default failure view, built by create from the default_loading_fail_layout resource. Inflation
 * runs the base onFinishInflate, which binds the image, text and btn views and wires the button to
 * onReload. This class's override then also makes the reload_layout child call onReload when
 * tapped, again only when the context is a BaseActivity. The setters write into the bound views.
 */
package com.talreren.base.frame.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talreren.base.R;
import com.talreren.base.frame.activity.BaseActivity;

public class DefaultFailLayout extends BaseFailLayout {

    private ImageView imageView;
    private TextView tipsView;
    private Button refreshBtn;

    public DefaultFailLayout(@NonNull Context context) {
        super(context);
    }

    public DefaultFailLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultFailLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindViews() {
        imageView = (ImageView) this.findViewById(R.id.load_fail_img_view);
        tipsView = (TextView) this.findViewById(R.id.load_fail_tips_view);
        // Unlike in the empty layout, the button here is found by the ID btn.
        refreshBtn = (Button) this.findViewById(R.id.btn);
    }

    @Override
    public View getRefreshBtn() {
        return refreshBtn;
    }

    @Override
    public View getReloadLayout() {
        return this.findViewById(R.id.reload_layout);
    }

    @Override
    protected void onFinishInflate() {
        // super runs first, so the views are bound and the button listener is already set before
        // the area listener is added. getReloadLayout returns null if there is no reload_layout
        // child, and then no area listener is added.
        super.onFinishInflate();
        if (getReloadLayout() != null && getContext() instanceof BaseActivity) {
            getReloadLayout().setOnClickListener(new DefaultFailReloadListener(this));
        }
    }

    @Override
    public void setFailImgRes(int resID) {
        imageView.setImageResource(resID);
    }

    @Override
    public void setFailText(String failText) {
        tipsView.setText(failText);
    }

    public static DefaultFailLayout create(Context context) {
        if (context == null) {
            return null;
        }

        return (DefaultFailLayout) LayoutInflater.from(context).inflate(R.layout.default_loading_fail_layout, null);
    }
}
