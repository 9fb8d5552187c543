/*
 * Feeds recommended users into a tag cloud widget, where each tag is an inflated item with a
 * nickname and a circular avatar, weighted by position and faded by scroll progress. createView
 * builds and binds a view once per position. bindView only sets alpha and clickability from the
 * widget's progress value.
 */
package com.za.youth.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.za.youth.R;
import com.za.youth.ui.home.entity.RecommendListData;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.widget.tag_cloud.TagAdapter;
import com.za.youth.widget.tag_cloud.TextImageView;
import com.talreren.base.util.DimensionUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.List;

public class TagCloudAdapter extends TagAdapter {

    private List<RecommendListData.RecommendUser> games;

    public TagCloudAdapter(List<RecommendListData.RecommendUser> games) {
        this.games = games;
    }

    @Override
    public int getCount() {
        return games == null ? 0 : games.size();
    }

    @Override
    public View createView(Context context, final int position, ViewGroup parent) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adapter_home_tag_layout, parent, false);
        layout.setTag(position);
        bindItem(layout, position);
        return layout;
    }

    private void bindItem(View itemView, int position) {
        // The nickname goes through ellipsizeTo with a limit of 6, and the 12dp size is converted
        // to pixels before setTextSize.
        RecommendListData.RecommendUser gameItem = games.get(position);
        ((TextImageView) itemView.findViewById(R.id.nick_name_tv)).setTextSize(DimensionUtils.dpToPx(itemView.getContext(), 12.0F)).setTextColor(Color.WHITE).setText(NumberFormatter.ellipsizeTo(gameItem.nickName, 6));

        ImageView avatarImgView = itemView.findViewById(R.id.avatar_img_view);
        RequestBuilder requestBuilder = ImageLoader.newRequest();
        requestBuilder.bindTo(itemView.getContext());
        // Requests the avatar cropped to a centered square of 70dp in pixels, then rendered as a
        // circle.
        requestBuilder.load(ImageUrls.cropCenterSquare(gameItem.avatarURL, DimensionUtils.dpToPx(avatarImgView.getContext(), 70.0F)));
        requestBuilder.circle();
        requestBuilder.placeholderRes(R.drawable.default_circle_avatar);
        requestBuilder.progressiveRendering();

        requestBuilder.into(avatarImgView);
    }

    @Override
    public int getTagWeight(int position) {
        // Weights cycle from 0 to 6 by position, so position 9 gets weight 2.
        return position % 7;
    }

    @Override
    public void bindView(View textView, int position, float scrollProgress) {
        // Progress below 0.3 clamps to 0.3 and progress at or above 0.8 clamps to 1.0. Between
        // those, it maps linearly with slope 1.4 and meets both ends: 0.5 gives 0.3 + 0.2 * 1.4 =
        // 0.58.
        float progress = scrollProgress < 0.3f ? 0.3f : (scrollProgress >= 0.8f ? 1.0f : 0.3f + (scrollProgress - 0.3f) * 1.4f);
        // Views stay unclickable while faded below 0.5, which is scroll progress under about
        // 0.443.
        if (progress < 0.5) {
            textView.setClickable(false);
        } else {
            textView.setClickable(true);
        }
        textView.setAlpha(progress);
    }
}
