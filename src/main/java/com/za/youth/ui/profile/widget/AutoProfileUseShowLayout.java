/*
 * Shows the outfit pictures a user holds, with a count label. The constructor inflates
 * module_profile_user_show_layout and keeps the container and the count text. setUserShows
 * rebuilds the strip on each call, adding one fixed-size image item for each held FashionItem. It
 * then sets this view's visibility and the count label from how many items it added.
 */
package com.za.youth.ui.profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.ui.profile.model.FashionCategory;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.List;

/**
 * 用户资料-穿搭秀
 */

public class AutoProfileUseShowLayout extends FrameLayout {

    private LinearLayout container;
    private TextView countView;

    public AutoProfileUseShowLayout(Context context) {
        this(context, null);
    }

    public AutoProfileUseShowLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoProfileUseShowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.module_profile_user_show_layout, this, true);
        container = view.findViewById(R.id.user_show_container);
        countView = view.findViewById(R.id.collection_num_tv);
    }

    public void setUserShows(List<FashionCategory.FashionItem> userShows) {
        // Clearing first makes repeated calls replace items rather than append them. For a null or
        // empty list only the container is hidden; this view's own visibility and the count text
        // keep their previous state.
        container.removeAllViews();
        if (userShows == null || userShows.size() == 0) {
            container.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(container, View.GONE);
            return;
        }

        container.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(container, View.VISIBLE);

        // Every item gets the same size: 105dp wide, as tall as the profile_tujian_item_height
        // dimension, with a 5dp right margin. At density 3.0 that is 315px wide with a 15px
        // margin.
        final int imgWidth = DimensionUtils.dpToPx(getContext(), 105.0f);
        final int imgHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.profile_tujian_item_height);
        final int imgMarginRight = DimensionUtils.dpToPx(getContext(), 5.0f);
        int count = 0;
        for (int i = 0; i < userShows.size(); i++) {

            FashionCategory.FashionItem fashionItem = userShows.get(i);
            // Items the user does not hold are skipped and not counted.
            if (!fashionItem.isHeld()) {
                continue;
            }

            // The parent is passed only so layout attributes can be resolved. attachToRoot is
            // false because the item is added to the container below with its own LinearLayout
            // params.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_profile_user_show_layout, this, false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    imgWidth, imgHeight);
            lp.rightMargin = imgMarginRight;

            ImageView img = itemView.findViewById(R.id.user_show_img);
            ImageUtils.displayIfChanged(img, fashionItem.picture);
            // A second request through ImageLoader, bound to this view's context, loads the same
            // picture into the image view.
            RequestBuilder requestBuilder = ImageLoader.newRequest();
            requestBuilder.bindTo(getContext());
            requestBuilder.load(fashionItem.picture);
            requestBuilder.into(img);
            container.addView(itemView, lp);
            count++;
        }

        // Worked case: three items of which two are held give count 2, so the view stays visible
        // and the label reads "2条". If none are held, the whole view is hidden while the container
        // stays visible and empty.
        if(count==0){
            setVisibility(GONE);
            VdsAgent.onSetViewVisibility(this, GONE);
        }else{
            setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(this, VISIBLE);
            countView.setText(count+"条");
        }
    }

}
