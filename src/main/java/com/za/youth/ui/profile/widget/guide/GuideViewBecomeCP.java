/*
 * A static guide panel: a ConstraintLayout that only inflates layout_guide_view_become_cp into
 * itself. The two shorter constructors delegate with null attrs and style 0. Views built in code
 * and views inflated from XML therefore get the same children.
 */
package com.za.youth.ui.profile.widget.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.za.youth.R;

public class GuideViewBecomeCP extends ConstraintLayout {
    public GuideViewBecomeCP(@NonNull Context context) {
        this(context, null);
    }

    public GuideViewBecomeCP(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideViewBecomeCP(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with this as parent, so the layout's views become direct children.
        LayoutInflater.from(context).inflate(R.layout.layout_guide_view_become_cp, this);
    }
}
