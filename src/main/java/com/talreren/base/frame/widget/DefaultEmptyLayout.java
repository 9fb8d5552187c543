/*
 * Default empty-data view, built by create from the default_empty_layout resource. Inflation runs
 * bindViews, which finds the image, tip and refresh button by ID so the setters can write into
 * them. getEmptyLayout returns the inner child with the empty_layout ID instead of the whole view.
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

/**
 * 空数据提示view
 */
public class DefaultEmptyLayout extends BaseEmptyLayout {

    private ImageView imageView;
    private TextView tipsView;
    private Button refreshBtn;

    public DefaultEmptyLayout(@NonNull Context context) {
        super(context);
    }

    public DefaultEmptyLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultEmptyLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //实现绑定控件
    @Override
    public void bindViews() {
        // If an ID is missing, its field stays null, and the setter that uses that field then
        // throws NullPointerException.
        imageView = (ImageView) this.findViewById(R.id.load_fail_img_view);
        tipsView = (TextView) this.findViewById(R.id.load_fail_tips_view);
        refreshBtn = (Button) this.findViewById(R.id.refresh_btn);
    }

    @Override
    public View getEmptyLayout() {
        return this.findViewById(R.id.empty_layout);
    }

    //重新加载按钮
    @Override
    public View getRefreshBtn() {
        return refreshBtn;
    }

    // 实现设置空数据对应的图片
    @Override
    public void setEmptyImgRes(int resID) {
        imageView.setImageResource(resID);
    }

    // 实现设置空数据对应的文字说明
    @Override
    public void setEmptyTips(String emptyTips) {
        tipsView.setText(emptyTips);
    }

    /**
     * Returns null for a null context. Inflating with a null parent ignores the root's XML layout
     * params, and the cast requires the resource's root element to be this class.
     */
    public static DefaultEmptyLayout create(Context context) {
        if (context == null) {
            return null;
        }
        return (DefaultEmptyLayout) LayoutInflater.from(context).inflate(R.layout.default_empty_layout, null);
    }

}
