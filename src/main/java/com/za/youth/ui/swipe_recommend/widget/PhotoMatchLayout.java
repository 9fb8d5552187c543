/*
 * Lays out a recommended user's photos as a horizontal row of square thumbnails. The constructor
 * fixes the thumbnail size from the screen width. setPhotoList then rebuilds the row and records
 * each URL in photoItems. It also gives every thumbnail a PhotoClickListener, which reads
 * photoItems and the thumbnail's index tag.
 */
package com.za.youth.ui.swipe_recommend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.za.youth.ui.profile.model.PhotoEntry;
import com.za.youth.util2.ImageUrls;
import com.talreren.base.util.DimensionUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class PhotoMatchLayout extends LinearLayout {

    private int itemSize;
    private int edgeMargin;
    private int itemSpacing;
    /**
     * Read by PhotoClickListener. On a null or empty list, setPhotoList removes the views but
     * leaves these entries as they were.
     */
    ArrayList<PhotoEntry> photoItems=new ArrayList<>();


    public PhotoMatchLayout(Context context) {
        this(context, null);
    }

    public PhotoMatchLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoMatchLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);


        itemSpacing = DimensionUtils.dpToPx(context, 3f);
        int availableWidth = DimensionUtils.getDisplayWidth(context)
                - DimensionUtils.dpToPx(context, 30f) * 2
                - itemSpacing * 3;

        // Sized so four squares and three gaps fit between 30dp side insets. At 360px width and
        // density 1, (360 - 60 - 9) / 4 = 72px per square, and integer division drops any
        // remainder.
        itemSize = availableWidth / 4;
        edgeMargin = DimensionUtils.dpToPx(context, 8f);

    }

    public void setPhotoList(List<String> photoList,long userId){
        removeAllViews();
        if(photoList!=null&&photoList.size()>0){
            photoItems.clear();
            for (int i = 0; i < photoList.size(); i++) {
                String photoURL = photoList.get(i);

                ImageView view = new ImageView(getContext());

                LayoutParams params = new LayoutParams(
                        itemSize,
                        itemSize
                );

                // Only the gaps between thumbnails get spacing, which matches the three gaps
                // counted in itemSize.
                if (i != photoList.size() - 1) {
                    params.rightMargin = itemSpacing;
                }

                // The first thumbnail passes edgeMargin as the first two rounding values and the
                // last one passes it as the last two. A single photo gets both, and middle photos
                // get none.
                int leftMargin = i == 0 ? edgeMargin : 0;
                int rightMargin = i == photoList.size() - 1 ? edgeMargin : 0;


                PhotoEntry photoItem=new PhotoEntry();
                // The URL also serves as the id, since only URLs are given.
                photoItem.photoID=photoURL;
                photoItem.photoURL=photoURL;
                photoItems.add(photoItem);
                // This index tag is what PhotoClickListener sends as the preview's starting
                // position.
                view.setTag(i);

                String imageURL = ImageUrls.cropCenterSquare(photoURL, itemSize);

                RequestBuilder request = ImageLoader.newRequest();
                request.load(imageURL);
                request.roundedCorners(leftMargin, leftMargin, rightMargin, rightMargin);
                request.into(view);
                view.setOnClickListener(new PhotoClickListener(this,userId));

                addView(view, params);
            }
        }
    }



}
