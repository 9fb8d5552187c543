/*
 * Panel that inflates its profile-info layout into itself and keeps references to the content
 * container, icon, name, value and description views. Each constructor chains to the
 * three-argument one, which inflates first and only then calls initViews. The lookups in initViews
 * rely on that order, because findViewById can only find children that already exist.
 */
package com.za.youth.ui.profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.za.youth.R;

/**
 * 详细信息面板
 *
 */

public class PersonalInfoWidget extends FrameLayout {
    private View contentLayout;



    private ImageView iconView;
    private TextView nameView;
    private TextView valueView;
    private TextView descView;


    public PersonalInfoWidget(@NonNull Context context) {
        this(context, null);
    }

    private void initViews() {

        contentLayout = findViewById(R.id.layout_content);
        iconView      = findViewById(R.id.iv_icon);
        nameView      = findViewById(R.id.tv_name);
        valueView     = findViewById(R.id.tv_value);
        descView      = findViewById(R.id.tv_desc);
    }

    public PersonalInfoWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalInfoWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated layout directly under this FrameLayout, so its ids become this
        // view's descendants.
        LayoutInflater.from(context).inflate(R.layout.layout_profile_person_info, this);
        initViews();
    }

}
