/*
 * Supplies the guide pages to a ViewPager, one page per drawable in pageImages. Each page is
 * inflated and its image is decoded with a sample size fitted to the screen. On the last page a
 * start button is shown that forwards to OnGetStartedListener. destroyItem recycles a page's
 * bitmap when the pager drops that page. The context must be a BaseActivity, because decoding
 * reads that activity's window manager.
 */
package com.za.youth.ui.guide.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.talreren.base.frame.activity.BaseActivity;

import java.util.ArrayList;

public class GuideAdapter extends PagerAdapter {

    /**
     * Array order sets page order, and the length gives both getCount and the index of the button
     * page.
     */
    private int[] pageImages = {R.drawable.guide_page1, R.drawable.guide_page2, R.drawable.guide_page3};
    /**
     * Holds the image views of pages now instantiated; instantiateItem adds them and destroyItem
     * removes them.
     */
    private ArrayList<ImageView> pageViews = new ArrayList<ImageView>();
    private Context context;
    /**
     * Package-private so GetStartedClickListener can read it; it may be null.
     */
    OnGetStartedListener listener;
    private LayoutInflater inflater;

    public GuideAdapter(Context context) {
        this(context, null);
    }

    public GuideAdapter(Context context, OnGetStartedListener listener) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }


    public void setListener(OnGetStartedListener listener) {
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.guide_page, container, false);
        ImageView imageView = view.findViewById(R.id.guide_img);

        Button button = view.findViewById(R.id.to_login_page_btn);
        // Only the last index (2 with three images) shows the button; every other page hides it.
        if (position == pageImages.length - 1) {
            button.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(button, View.VISIBLE);
            button.setOnClickListener(new GetStartedClickListener(this));
        } else {
            button.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(button, View.GONE);
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode only reads the image bounds into opts and allocates no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(),
                pageImages[position], opts);
        DisplayMetrics displaysMetrics = new DisplayMetrics();
        ((BaseActivity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(displaysMetrics);
        // Integer division: a 2160x3840 image on a 1080x1920 screen gives 2 and 2, so inSampleSize
        // is 2 and the image decodes at 1080x1920; an image no larger than the screen gives ratios
        // of 0 or 1, neither branch runs, and it decodes at full size.
        int widthRatio = opts.outWidth / displaysMetrics.widthPixels;
        int heightRatio = opts.outHeight / displaysMetrics.heightPixels;
        // 计算缩放比例
        if (widthRatio >= heightRatio && widthRatio > 1) {
            opts.inSampleSize = widthRatio;
        } else if (heightRatio > widthRatio && heightRatio > 1) {
            opts.inSampleSize = heightRatio;
        }
        // 使用获取到的inSampleSize再次解析图片
        opts.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), pageImages[position], opts));
        pageViews.add(imageView);
        container.addView(view);
        return view;
    }

    /**
     * Frees the pixel memory of a BitmapDrawable shown in the view and skips null views, other
     * drawables and bitmaps already recycled, then asks the runtime to collect garbage.
     */
    public void recycleImage(ImageView imageView) {
        if (imageView == null) {
            return;
        }

        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        System.gc();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView imageView = ((View) object).findViewById(R.id.guide_img);
        pageViews.remove(imageView);
        // The bitmap is recycled first, then cleared from the view, and then the page root is
        // removed from the container.
        recycleImage(imageView);
        imageView.setImageBitmap(null);
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root view itself, so an identity check matches a
        // page to its key.
        return view == object;
    }

    @Override
    public int getCount() {
        // Three entries in pageImages give three pages.
        return pageImages.length;
    }

    public interface OnGetStartedListener {
        void onGetStarted();
    }
}
