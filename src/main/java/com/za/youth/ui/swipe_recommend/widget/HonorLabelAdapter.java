/*
 * Builds one label view for each landmark tag in a SwipeView's label layout. Each call inflates a
 * fresh item layout and styles it from the tag's background colour, text colour and icon URL. A
 * field that is empty leaves the layout's default in place.
 */
package com.za.youth.ui.swipe_recommend.widget;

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

class HonorLabelAdapter extends LabelLayoutAdapter<HonorLandmarkInfo.LandmarkTag> {
    final SwipeView swipeView;

    HonorLabelAdapter(SwipeView swipeView, List list) {
        super(list);
        this.swipeView = swipeView;
    }

    @Override
    public View getView(LabelLayout parent, int position, HonorLandmarkInfo.LandmarkTag item) {
        View rootView = LayoutInflater.from(swipeView.getContext()).inflate(R.layout.item_layout_honnor, parent, false);
        GradientDrawable drawable = (GradientDrawable) rootView.findViewById(R.id.honor_item_view).getBackground();
        if (drawable != null && !TextUtils.isEmpty(item.backgroundColor)) {
            // Drawables from the same resource share state, so mutate() is needed; without it,
            // recolouring one label's background would recolour every other label too.
            drawable.mutate();
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". A string it cannot
            // parse makes it throw, and nothing here catches that.
            drawable.setColor(Color.parseColor(item.backgroundColor));
        }
        TextView textView = rootView.findViewById(R.id.content_tv);
        textView.setText(item.text);
        if (!TextUtils.isEmpty(item.fontColor)) {
            textView.setTextColor(Color.parseColor(item.fontColor));
        }
        ImageView imageView = rootView.findViewById(R.id.icon_view);
        // The view is always newly inflated, so skipping an empty URL cannot leave an icon from an
        // earlier tag in place.
        if (!TextUtils.isEmpty(item.iconURL)) {
            ImageUtils.displayIfChanged(imageView, item.iconURL);
        }
        return rootView;
    }
}
