/*
 * Adapter that inflates a fresh view for each landmark tag and styles it from the tag's own
 * fields: background colour, text, text colour and icon. Any field left empty keeps whatever the
 * item layout defines.
 */
package com.za.youth.ui.profile.widget;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.za.youth.R;
import com.za.youth.ui.profile.model.HonorLandmarkInfo;
import com.za.youth.util2.ImageUtils;
import com.za.youth.widget.label_layout.LabelLayout;
import com.za.youth.widget.label_layout.LabelLayoutAdapter;

import java.util.List;

class HonorTagAdapter extends LabelLayoutAdapter<HonorLandmarkInfo.LandmarkTag> {
    final AutoProfileHonorLayout honorLayout;

    HonorTagAdapter(AutoProfileHonorLayout layout, List data) {
        super(data);
        this.honorLayout = layout;
    }

    @Override
    public View getView(LabelLayout parent, int position, HonorLandmarkInfo.LandmarkTag item) {
        View itemView = LayoutInflater.from(honorLayout.getContext()).inflate(R.layout.item_layout_honnor, parent, false);
        View honorView = itemView.findViewById(R.id.honor_item_view);
        // The item background must be a GradientDrawable, or this cast throws.
        GradientDrawable drawable = (GradientDrawable) honorView.getBackground();
        if (drawable != null && !TextUtils.isEmpty(item.backgroundColor)) {
            // mutate() gives this view its own drawable state, so recolouring doesn't spread to
            // other views loaded from the same resource.
            drawable.mutate();
            // Colour strings must be in a form Color.parseColor accepts, such as #RRGGBB, or it
            // throws IllegalArgumentException.
            drawable.setColor(Color.parseColor(item.backgroundColor));
        }
        TextView contentText = itemView.findViewById(R.id.content_tv);
        contentText.setText(item.text);
        if (!TextUtils.isEmpty(item.fontColor)) {
            contentText.setTextColor(Color.parseColor(item.fontColor));
        }
        ImageView iconView = itemView.findViewById(R.id.icon_view);
        if (!TextUtils.isEmpty(item.iconURL)) {
            ImageUtils.displayIfChanged(iconView, item.iconURL);
        }
        return itemView;
    }
}
