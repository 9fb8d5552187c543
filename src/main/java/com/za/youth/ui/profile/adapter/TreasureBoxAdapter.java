/*
 * Supplies ViewPager pages for a list of treasure boxes. instantiateItem inflates a page, loads
 * the box icon through ImageLoader and fills in the name, description and price. It routes taps on
 * the detail and dig views to this adapter, adds the page to the container and returns the page
 * view itself as the page's key. onClick passes those taps on to the TreasureBoxListener by view
 * id, without the box's position. destroyItem takes a page down: it drops the page's image from
 * boxImages, clears and recycles that image and removes the view from the container.
 */
package com.za.youth.ui.profile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.ui.profile.model.MeteorBox;
import com.za.youth.util2.ImageUrls;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class TreasureBoxAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * Must not be null, because getCount and instantiateItem read it directly.
     */
    private List<MeteorBox> boxes;  // box 详细信息
    private Context context;
    /**
     * May be null, in which case onClick ignores taps.
     */
    private TreasureBoxListener listener;
    private LayoutInflater inflater;
    /**
     * Image views of the pages currently instantiated. Entries are appended in instantiateItem
     * and removed in destroyItem.
     */
    private ArrayList<ImageView> boxImages = new ArrayList<>();

    public TreasureBoxAdapter(Context context, List<MeteorBox> boxes, TreasureBoxListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.boxes = boxes;
        this.listener = listener;
    }

    /**
     * Recycles the bitmap only when the view holds a BitmapDrawable whose bitmap is not already
     * recycled; a null view and other drawable types are left alone. Afterwards it asks for a
     * garbage collection with System.gc, which is only a request to the VM.
     */
    public void recycleImage(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        System.gc();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Finds the image through the page view that instantiateItem returned as the key.
        ImageView treasureBoxImage = (ImageView) ((View) object).findViewById(R.id.iv_treasure_box);
        boxImages.remove(treasureBoxImage);
        treasureBoxImage.setImageBitmap(null);
        recycleImage(treasureBoxImage);
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return boxes.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so comparing identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View contentView = inflater.inflate(R.layout.item_treasure_box, container, false);
        ImageView treasureBoxImage = (ImageView) contentView.findViewById(R.id.iv_treasure_box);
        TextView boxName = (TextView) contentView.findViewById(R.id.tv_box_name);
        TextView tvTreasureTip = (TextView) contentView.findViewById(R.id.tv_treasure_tip);
        TextView tvSpendStarCount = (TextView) contentView.findViewById(R.id.tv_spend_star_count);
        LinearLayout llDig = (LinearLayout) contentView.findViewById(R.id.ll_dig);
        TextView tvBoxDetail = (TextView) contentView.findViewById(R.id.tv_box_detail);
        String boxImageURL = boxes.get(position).iconURL;
        // An empty URL sends no request, so the image view keeps whatever the layout gives it.
        if(!StringUtils2.isEmpty(boxImageURL)){
            RequestBuilder requestBuilder = ImageLoader.newRequest();
            requestBuilder.bindTo(context);
            // The crop size is 120dp converted to pixels, for example 360 px at density 3.0.
            requestBuilder.load(ImageUrls.cropCenterSquare(boxImageURL,
                    DimensionUtils.dpToPx(context,120.0F)));
            requestBuilder.progressiveRendering();
            requestBuilder.into(treasureBoxImage);
        }
        boxImages.add(treasureBoxImage);
        // An empty name or description leaves the layout's own text in place.
        if (!StringUtils2.isEmpty(boxes.get(position).name)) {
            boxName.setText(boxes.get(position).name);
        }
        if (!StringUtils2.isEmpty(boxes.get(position).boxDesc)) {
            tvTreasureTip.setText(boxes.get(position).boxDesc);
        }
        // Concatenating with an empty string turns the price into text, so 50 becomes "50".
        tvSpendStarCount.setText(boxes.get(position).price + "");
        // Both views share this adapter as their listener, and onClick tells them apart by view
        // id.
        ViewUtils.setClickListener(tvBoxDetail, this);
        ViewUtils.setClickListener(llDig, this);
        container.addView(contentView);
        return contentView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent is notified of the click before the view id is dispatched.
        VdsAgent.onClick(this, v);
        int viewId = v.getId();
        if (viewId == R.id.tv_box_detail) {
            if (listener != null) {
                listener.onDetailClick();
            }
        } else if (viewId == R.id.ll_dig) {
            if (listener != null) listener.onDigClick();
        }
    }

    public interface TreasureBoxListener {
        void onDetailClick();

        void onDigClick();
    }
}
