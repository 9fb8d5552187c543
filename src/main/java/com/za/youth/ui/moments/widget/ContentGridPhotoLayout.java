/*
 * Shows a moment's photos as a fixed three-column grid with no scrolling. setPhotoContent hands
 * the list to PhotoAdapter.setData. setData copies the photos into items and adds blank
 * MomentPhoto entries for some photo counts, so the photos fall into set shapes, such as four
 * photos in a 2×2 block. getItemViewType marks exactly those blank positions as type 1. Type 1
 * cells are plain Views with a PhotoMoreListener, and every other cell is a square image loaded
 * from a local file or a cropped remote URL. Photo clicks pass the URL to PhotoGridClickListener,
 * and indexOfPhoto maps a URL back to its index in the caller's list.
 */
package com.za.youth.ui.moments.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentPhoto;
import com.za.youth.util2.ImageUrls;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.widget.square.SquareImageView;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情 - 图片内容
 */

public class ContentGridPhotoLayout extends RecyclerView implements MomentContentLayout {

    public ContentGridPhotoLayout(Context context) {
        this(context, null);
    }

    public ContentGridPhotoLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Called once from the three-argument constructor. Nested scrolling is off so the grid sits
     * inside an outer scrolling list, and auto-measure lets the grid take the height of its rows.
     * The adapter set here is the only one, which makes the cast in setPhotoContent hold.
     */
    private void initView(Context context) {
        setNestedScrollingEnabled(false);
        setFocusable(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        manager.setAutoMeasureEnabled(true);
        setLayoutManager(manager);
        setAdapter(new PhotoAdapter(new PhotoPreviewListener(this), getContext()));
    }

    MomentContentLayout.ContentItemClickListener listener;
    @Override
    public void setOnClickListener(ContentItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The other constructors chain to this one. It sets 17dp of left and right padding around the
     * grid before building the layout manager and adapter.
     */
    public ContentGridPhotoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int paddings = DimensionUtils.dpToPx(context, 17.0F);
        setPadding(paddings, 0, paddings, 0);

        initView(context);
    }

    @Override
    public void setPhotoContent(List<MomentPhoto> photoList) {
        // The cast cannot fail, because initView installs a PhotoAdapter. The null check only
        // guards a call made before construction finishes.
        if (getAdapter() != null) {
            ((PhotoAdapter) getAdapter()).setData(photoList);
        }
    }

    @Override
    public void setAudioContent(Moment moment) {
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public View getLayoutView() {
        return this;
    }

    /**
     * Cell for a real photo. The grey background shows until the image loads. A 3dp margin on each
     * side leaves a 6dp gap between neighbouring cells.
     */
    static class PhotoViewHolder extends ViewHolder {

        SquareImageView image;

        PhotoViewHolder(SquareImageView imageView) {
            super(imageView);
            imageView.setBackgroundColor(0xFFF3F5F7);
            int margin = DimensionUtils.dpToPx(imageView.getContext(), 3.0F);
            image = imageView;
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(margin, margin, margin, margin);
            image.setLayoutParams(lp);
        }
    }

    /**
     * Cell for a blank padding slot. It has no image, and a click on it goes to a
     * PhotoMoreListener built with this holder and the outer layout.
     */
    class EmptyViewHolder extends ViewHolder {
        final ContentGridPhotoLayout layout = ContentGridPhotoLayout.this;
        public EmptyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new PhotoMoreListener(this, ContentGridPhotoLayout.this));
        }
    }

    /**
     * items holds the photos plus blank padding entries. photos holds the caller's list unchanged,
     * and layoutType is that list's size. getItemViewType and setData must agree on where the
     * padding goes.
     */
    class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<MomentPhoto> items = new ArrayList<>();

        PhotoClickListener clickListener;
        List<MomentPhoto> photos = new ArrayList<>();
        private int layoutType;
        private int imageSize;

        PhotoAdapter(PhotoClickListener clickListener, Context context) {
            this.clickListener = clickListener;
            this.items = new ArrayList<>();
            // Each cell is requested at a third of the screen width, clamped to 200..1000 px. For
            // example, 1080 px gives 360, 540 px gives 180 which rises to 200, and 3200 px gives
            // 1066 which drops to 1000.
            this.imageSize = (int) (DimensionUtils.getDisplayWidth(context) / 3.0);
            if (imageSize > 1000) {
                imageSize = 1000;
            } else if (imageSize < 200) {
                imageSize = 200;
            }
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.getSize(items);
        }

        @Override
        public int getItemViewType(int position) {
            // Returns 1 for the padding positions that setData adds and 0 for photos. For example,
            // 4 photos become [p,p,blank,p,p,blank], so positions 2 and 5 are type 1.
            if (layoutType == 1) {
                // 一张图
                return position == 0 ? 0 : 1;

            } else if (layoutType == 2) {
                // 两张图
                return position == 2 ? 1 : 0;

            } else if (layoutType == 4) {
                // 四张图
                return (position == 2 || position == 5) ? 1 : 0;

            } else if (layoutType == 5) {
                // 五张图
                return ((position == 5)) ? 1 : 0;

            } else if (layoutType == 7) {
                // 七张图
                return position == 7 || position == 8 ? 1 : 0;

            } else if (layoutType == 8) {
                // 8张图
                return position == 8 ? 1 : 0;

            } else {
                // 其余张数无需占位
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Padding positions return at once, since their holders are not PhotoViewHolder and
            // the cast below would fail on them.
            if (getItemViewType(position) != 0) return;
            MomentPhoto photo = items.get(position);
            if (photo == null) return;
            String photoUrl = photo.photoURL;
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            // A path starting with "/" is read as a local file and loaded without resizing or a
            // placeholder. Other values are remote URLs cropped to an imageSize square with the
            // default image as placeholder and error drawable.
            if (photoUrl.startsWith("/")) {
                File file = new File(photo.photoURL);
                RequestBuilder builder = ImageLoader.newRequest();
                builder.progressiveRendering();
                builder.load(file);
                builder.roundedCorners(DimensionUtils.dpToPx(getContext(), 4.0F));
                builder.into(viewHolder.image);
            } else {
                RequestBuilder builder = ImageLoader.newRequest();
                builder.bindTo(getContext());
                builder.load(ImageUrls.cropCenterGravity(photo.photoURL, imageSize, imageSize));
                builder.resize(imageSize, imageSize);
                builder.error(R.drawable.default_img);
                builder.placeholderRes(R.drawable.default_img);
                builder.progressiveRendering();
                builder.roundedCorners(DimensionUtils.dpToPx(getContext(), 4.0F));
                builder.into(viewHolder.image);
            }

            // The listener gets the URL rather than the adapter position, because inserted padding
            // shifts positions. With 4 photos, the photo at position 3 is index 2 in photos.
            viewHolder.image.setOnClickListener(new PhotoGridClickListener(this, photoUrl));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (1 == viewType) {
                return new EmptyViewHolder(new View(parent.getContext()));
            } else {
                return new PhotoViewHolder(new SquareImageView(parent.getContext()));
            }
        }

        /**
         * photoList must not be null, since addAll on null throws. photos keeps a reference to the
         * caller's list, while items is rebuilt in place.
         */
        public void setData(List<MomentPhoto> photoList) {
            this.items.clear();
            this.items.addAll(photoList);

            this.photos = photoList;
            this.layoutType = CollectionUtils.getSize(photoList);

            // The padding fills out rows of three. 1 photo gives [p,blank,blank], 2 gives
            // [p,p,blank], 4 gives [p,p,blank,p,p,blank], 5 gives [p×5,blank], 7 gives
            // [p×7,blank,blank] and 8 gives [p×8,blank]. 0, 3, 6, 9 or more photos get no padding.
            if (layoutType == 1) {
                // 一张图
                items.add(new MomentPhoto());
                items.add(new MomentPhoto());

            } else if (layoutType == 2) {
                // 两张图
                items.add(new MomentPhoto());

            } else if (layoutType == 4) {
                // 四张图
                items.add(2, new MomentPhoto());
                items.add(new MomentPhoto());

            } else if (layoutType == 5) {
                // 五张图
                items.add((new MomentPhoto()));

            } else if (layoutType == 7) {
                // 七张图
                items.add(new MomentPhoto());
                items.add(new MomentPhoto());

            } else if (layoutType == 8) {
                // 八张图
                items.add(new MomentPhoto());

            }

            // Rebinds everything, because the whole list and its padding positions may have
            // changed.
            notifyDataSetChanged();
        }

        /**
         * Searches photos, which has no padding, so the result is an index into the caller's list.
         * With duplicate URLs the first match wins, and an unknown URL returns 0, the first photo.
         */
        public int indexOfPhoto(String photoURL) {
            for (int i = 0; i < photos.size(); i++) {
                MomentPhoto momentPhoto = photos.get(i);
                if (momentPhoto != null && TextUtils.equals(momentPhoto.photoURL, photoURL)) {
                    return i;
                }
            }
            return 0;
        }
    }

    /**
     * Gets the full photo list and the index of the clicked photo in that list.
     */
    interface PhotoClickListener {
        void onPhotoClick(List<MomentPhoto> photos, int position);
    }

}
