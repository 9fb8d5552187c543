/*
 * RecyclerView that shows a moment's photos in a two-column grid of rounded images.
 * setPhotoContent passes the photos to the inner PhotoAdapter. The adapter keeps its own padded
 * copy for display, adding blank MomentPhoto entries for counts of 1, 5, 7 and 8, and keeps the
 * caller's list unpadded for index lookups. Local file paths load straight from disk. Remote URLs
 * load a centre-cropped square sized to half the screen width, within set limits. Each image's
 * click goes to Photo2ColumnClickListener with that photo's URL.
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

public class ContentGridPhoto2ColumnLayout extends RecyclerView implements MomentContentLayout {

    /**
     * Set through the MomentContentLayout setter, which replaces the single-argument
     * View.setOnClickListener signature with a ContentItemClickListener.
     */
    ContentItemClickListener listener;

    public ContentGridPhoto2ColumnLayout(Context context) {
        this(context, null);
    }

    @Override
    public void setOnClickListener(ContentItemClickListener callback) {
        this.listener = callback;
    }

    public ContentGridPhoto2ColumnLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentGridPhoto2ColumnLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 17dp of horizontal padding on both sides of the grid.
        int dpToPx = DimensionUtils.dpToPx(context, 17.0F);
        setPadding(dpToPx, 0, dpToPx, 0);
        initView(context);
    }

    private void initView(Context context) {
        // Nested scrolling and focus are turned off so that the grid does not take scroll or focus
        // from a list that contains it.
        setNestedScrollingEnabled(false);
        setFocusable(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        // Auto-measure lets the grid size itself to its rows instead of to its parent.
        layoutManager.setAutoMeasureEnabled(true);
        setLayoutManager(layoutManager);

        // The adapter exists from construction on, so setPhotoContent can cast getAdapter() to
        // PhotoAdapter.
        PhotoAdapter adapter = new PhotoAdapter(new Photo2ColumnPreviewListener(this), getContext());
        setAdapter(adapter);
    }

    @Override
    public void setPhotoContent(List<MomentPhoto> photos) {
        // Skips the call when no adapter is set.
        if (getAdapter() != null) {
            ((PhotoAdapter) getAdapter()).setPhotos(photos);
        }
    }

    @Override
    public void setAudioContent(Moment moment) {

    }

    @Override
    public boolean isEmpty() {
        // Reports false whatever photos are set.
        return false;
    }

    @Override
    public View getLayoutView() {
        return this;
    }

    class PhotoClickHolder extends ViewHolder {
        final ContentGridPhoto2ColumnLayout layout = ContentGridPhoto2ColumnLayout.this;

        public PhotoClickHolder(View view) {
            super(view);
            view.setOnClickListener(new Photo2ColumnMoreListener(this, ContentGridPhoto2ColumnLayout.this));
        }
    }

    class PhotoAdapter extends Adapter<ViewHolder> {

        PhotoClickListener clickListener;
        /**
         * The caller's unpadded list, used only by indexOfPhoto.
         */
        List<MomentPhoto> displayPhotos = new ArrayList<>();
        /**
         * The list that is displayed, including any blank padding entries. getItemCount counts
         * this list.
         */
        private List<MomentPhoto> photos = new ArrayList<>();
        /**
         * Holds the number of photos passed in, not a column count.
         */
        private int columnCount;
        private int imageSize;

        PhotoAdapter(PhotoClickListener listener, Context context) {
            this.clickListener = listener;
            photos = new ArrayList<>();
            double displayWidth = DimensionUtils.getDisplayWidth(context);
            // Half the display width, clamped to 200–1000 px. For example, 1080 gives 540, 2400
            // gives 1200 and is cut to 1000, and 360 gives 180 and is raised to 200.
            imageSize = (int) (displayWidth / 2f);
            if (imageSize > 1000) {
                imageSize = 1000;
            } else if (imageSize < 200) {
                imageSize = 200;
            }
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.size(photos);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder1, int pos) {
            int itemViewType = getItemViewType(pos);
            // getItemViewType returns 0 for every position, so every row goes through this branch.
            if (0 == itemViewType) {
                MomentPhoto photo = photos.get(pos);
                // A null entry leaves the holder as it is, without loading or attaching a click
                // handler.
                if (photo == null) {
                    return;
                }
                String photoUrl = photo.photoURL;
                PhotoViewHolder holder = (PhotoViewHolder) holder1;
                // A leading "/" is taken as a local file path. It loads without resizing and
                // without a placeholder.
                if (photoUrl.startsWith("/")) {
                    File file = new File(photo.photoURL);
                    RequestBuilder requestBuilder = ImageLoader.newRequest();
                    requestBuilder.progressiveRendering();
                    requestBuilder.load(file);
                    requestBuilder.roundedCorners(DimensionUtils.dpToPx(getContext(), 4.0F));
                    requestBuilder.into(holder.imageView);
                } else {
                    RequestBuilder requestBuilder = ImageLoader.newRequest();
                    requestBuilder.bindTo(getContext());
                    // The URL asks for a centre crop at imageSize on both sides, and the decoded
                    // image is resized to match.
                    requestBuilder.load(ImageUrls.cropCenterGravity(photo.photoURL, imageSize, imageSize));
                    requestBuilder.resize(imageSize, imageSize);
                    requestBuilder.error(R.drawable.default_img);
                    requestBuilder.placeholderRes(R.drawable.default_img);
                    requestBuilder.progressiveRendering();
                    requestBuilder.roundedCorners(DimensionUtils.dpToPx(getContext(), 4.0F));
                    requestBuilder.into(holder.imageView);
                }
                // The listener gets the adapter and this photo's URL, which indexOfPhoto can turn
                // into a position.
                holder.imageView.setOnClickListener(new Photo2ColumnClickListener(this, photoUrl));
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup pComponentRecycleView, int pViewType) {
            if (1 == pViewType) {
                return new PhotoClickHolder(new View(pComponentRecycleView.getContext()));
            }
            // Each photo cell is a SquareImageView, set up by PhotoViewHolder.
            return new PhotoViewHolder(new SquareImageView(pComponentRecycleView.getContext()));
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        public void setPhotos(List<MomentPhoto> pMomentPhotos) {
            // photos is refilled rather than replaced, while displayPhotos points at the caller's
            // list object itself.
            photos.clear();
            photos.addAll(pMomentPhotos);
            displayPhotos = pMomentPhotos;
            columnCount = CollectionUtils.size(pMomentPhotos);
            // Padding by count: 1 gives 3 entries, 5 gives 6, 7 gives 9 and 8 gives 9. Counts of 2
            // and 4, and all others, stay as they are.
            if (columnCount == 1) {
                photos.add(new MomentPhoto());
                photos.add(new MomentPhoto());
            } else if (columnCount == 2 || columnCount == 4) {
                // nothing to do
            } else if (columnCount == 5) {
                photos.add(new MomentPhoto());
            } else if (columnCount == 7) {
                photos.add(new MomentPhoto());
                photos.add(new MomentPhoto());
            } else if (columnCount == 8) {
                photos.add(new MomentPhoto());
            }
            notifyDataSetChanged();
        }

        /**
         * Finds a URL in the unpadded list. A miss returns 0, the same as a match on the first
         * photo.
         */
        public int indexOfPhoto(String photoURL) {
            for (int i = 0; i < displayPhotos.size(); i++) {
                MomentPhoto momentPhoto = displayPhotos.get(i);
                if (momentPhoto != null && TextUtils.equals(momentPhoto.photoURL, photoURL)) {
                    return i;
                }
            }
            return 0;
        }
    }

    static class PhotoViewHolder extends ViewHolder {
        SquareImageView imageView;

        PhotoViewHolder(SquareImageView imageView) {
            super(imageView);
            // The grey background shows until the image is drawn.
            imageView.setBackgroundColor(0xfff3f5f7);
            int dpToPx = DimensionUtils.dpToPx(imageView.getContext(), 3.0F);
            this.imageView = imageView;
            // The -1 values are MATCH_PARENT for both sides. The 3dp margins on every side leave
            // 6dp between neighbouring images.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-1, -1);
            layoutParams.setMargins(dpToPx, dpToPx, dpToPx, dpToPx);
            this.imageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Receives a photo list and the index of the tapped photo in it.
     */
    interface PhotoClickListener {
        void onPhotoClick(List<MomentPhoto> photos, int index);
    }
}
