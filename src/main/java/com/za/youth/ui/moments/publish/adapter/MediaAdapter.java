/*
 * Holds the publish screen's media grid as one list of MediaItem entries between a header
 * placeholder and a footer placeholder, with an add tile kept just before the footer while more
 * media may be added. Images, videos and voice clips are inserted where the add tile stands; nine
 * media, a video or a voice clip remove the tile, and removing an item restores it unless a video
 * remains. getItemViewType picks the holder onCreateViewHolder builds, and onBindViewHolder tags
 * each row with its MediaItem for ItemTouchHelperCallback.
 */
package com.za.youth.ui.moments.publish.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.ui.moments.publish.util.MediaUtils;
import com.za.youth.ui.moments.publish.widget.MomentVoiceLayout;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //footerView
    private View footerView;
    //headerView
    private View headerView;
    /**
     * Index 0 is the header, the last index is the footer, and the add tile, when present, sits
     * right before the footer; a new adapter holds header, add tile, footer.
     */
    private ArrayList<MediaItem> items = new ArrayList<>();
    MediaActionListener listener;

    /**
     * Type codes follow MediaItem.type: 1 image, 2 video, 3 voice; a null item matches none of
     * them.
     */
    boolean isImageItem(MediaItem item) {
        return item != null && item.type == 1;
    }

    boolean isVideoItem(MediaItem item) {
        return item != null && item.type == 2;
    }

    private boolean isVoiceItem(MediaItem item) {
        return item != null && item.type == 3;
    }

    public MediaAdapter() {
        // The footer must exist before ensureAddItem, which inserts at size - 1 so the tile lands
        // in front of it.
        addHeaderItem();
        addFooterItem();
        ensureAddItem();
    }

    private void ensureAddItem() {
        // No add tile is offered while a video is present.
        if (hasVideo()) return;
        items.add(items.size() - 1, new MediaItem("add_item"));
    }

    private void addFooterItem() {
        items.add(new MediaItem("footer_item"));
    }

    private void addHeaderItem() {
        items.add(0, new MediaItem("header_item"));
    }

    /**
     * Removes the entry at an adapter position and brings the add tile back if it had been
     * dropped. Example: header, nine images and footer make 11 entries with no tile; removing
     * position 3 leaves 10, the tile goes in at index 9, and notifyItemInserted(size - 2) reports
     * 9 again once size is 11.
     */
    public void removeItem(int pos) {
        if (items == null || pos < 0 || pos >= items.size()) return;
        items.remove(pos);

        boolean foundAddItem = false;
        for (MediaItem item : items) {
            if (MediaUtils.isAddItem(item.path)) {
                foundAddItem = true;
            }
        }
        // When a tile exists only one row changes; otherwise the whole list is refreshed before
        // the tile is re-added.
        if (foundAddItem) {
            notifyItemRemoved(pos);
        } else {
            notifyDataSetChanged();
        }

        // Removing a voice clip, or an image from a full set of nine, brings the tile back; a
        // remaining video keeps it away.
        if (!foundAddItem && !hasVideo()) {
            ensureAddItem();
            notifyItemInserted(items.size() - 2);
        }
    }

    public void setListener(MediaActionListener listener) {
        this.listener = listener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    /**
     * 插入图片或者视频
     *
     * @param insertItems insertItems
     */
    public void insertItems(List<MediaItem> insertItems) {
        // The new items go where the add tile stands, so they follow existing media and push the
        // tile after them.
        if (insertItems == null || insertItems.isEmpty()) return;
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (MediaUtils.isAddItem(items.get(i).path)) {
                index = i;
                break;
            }
        }
        items.addAll(index, insertItems);
        notifyItemRangeInserted(index, insertItems.size());

        // With the header at 0, index plus the inserted count equals the media count plus one.
        // Example: header, three images at 1 to 3 and the tile at 4; adding six gives 4 + 6 = 10,
        // nine media, so the tile is removed. Only the first inserted item's type is checked for
        // video or voice.
        if ((insertItems.size() + index == 10) ||
                (insertItems.get(0).type == 2) || (insertItems.get(0).type == 3)) {
            removeAddItem();
        }
    }

    public void addImages(List<String> imgUrls) {
        if (CollectionUtils.isEmpty(imgUrls)) return;
        ArrayList<MediaItem> mediaItems = new ArrayList<>();
        for (String path : imgUrls) {
            mediaItems.add(new MediaItem(path, 1));
        }
        insertItems(mediaItems);
    }

    public void addVideo(String videoUrl) {
        ArrayList<MediaItem> mediaItems = new ArrayList<>();
        mediaItems.add(new MediaItem(videoUrl, 2));
        insertItems(mediaItems);
    }

    public void addVoice(String url, float duration) {
        ArrayList<MediaItem> mediaItems = new ArrayList<>();
        // The duration is stored here for voice items and reaches MomentVoiceLayout through
        // setMediaInfo when the row is bound.
        mediaItems.add(new MediaItem(url, 3, duration));
        insertItems(mediaItems);
    }

    /**
     * hasImage, hasVideo and hasVoice scan the whole list; placeholders have type 0 and never
     * match, and the first match returns true.
     */
    public boolean hasImage() {
        if (CollectionUtils.isEmpty(items)) {
            return false;
        }
        for (MediaItem item : items) {
            if (isImageItem(item)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasVideo() {
        if (CollectionUtils.isEmpty(items)) {
            return false;
        }
        for (MediaItem item : items) {
            if (isVideoItem(item)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasVoice() {
        if (CollectionUtils.isEmpty(items)) {
            return false;
        }
        for (MediaItem item : items) {
            if (isVoiceItem(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first voice item in list order, or null when there is none.
     */
    public MediaItem getVoiceItem() {
        for (MediaItem item : items) {
            if (item.type == 3) {
                return item;
            }
        }
        return null;
    }

    public MediaItem getVideoItem() {
        for (MediaItem item : items) {
            if (item.type == 2) {
                return item;
            }
        }
        return null;
    }

    /**
     * Removes the first add tile and refreshes the whole grid, since every position after it
     * shifts by one.
     */
    public void removeAddItem() {
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (MediaUtils.isAddItem(items.get(i).path)) {
                index = i;
                break;
            }
        }
        items.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Paths of typed media only, in grid order; placeholders have type 0 and are left out, so the
     * size is the media count the footer compares with nine.
     */
    public ArrayList<String> getMediaPaths() {
        ArrayList<String> result = new ArrayList<>();
        for (MediaItem item : items) {
            if (item.type == 1 || item.type == 2 || item.type == 3) {
                result.add(item.path);
            }
        }
        return result;
    }

    /**
     * One grid entry; placeholders use the one-argument constructor, which sets type 0, and are
     * told apart by their path.
     */
    public static class MediaItem {
        public String path;
        // 0: 占位, 1: 图片, 2: 视频, 3: 语音
        public int type;
        public float duration;
        public boolean editable;

        public MediaItem(String path) {
            this.path = path;
            this.type = 0;
        }

        public MediaItem(String path, int type) {
            this.path = path;
            this.type = type;
        }

        public MediaItem(String path, int type, float duration) {
            this.path = path;
            this.type = type;
            this.duration = duration;//时长只有语音的时候才有 ，需要传
        }

        public MediaItem(String path, int type, float duration, boolean editable) {
            this.path = path;
            this.type = type;
            this.duration = duration;
            this.editable = editable;
        }
    }

    /**
     * Same filter as getMediaPaths, but the list holds the MediaItem objects from the grid rather
     * than their paths.
     */
    public ArrayList<MediaItem> getMediaItems() {
        ArrayList<MediaItem> result = new ArrayList<>();
        for (MediaItem item : items) {
            if (item.type == 1 || item.type == 2 || item.type == 3) {
                result.add(item);
            }
        }
        return result;
    }


    /**
     * Header 1, footer 3, voice 4; images, videos and the add tile share type 2 and the same
     * holder, and MediaSpanSizeLookup relies on 4 to give voice rows the full width.
     */
    @Override
    public int getItemViewType(int position) {
        String path = items.get(position).path;
        if (MediaUtils.isHeaderItem(path)) {
            return 1;
        }
        if (MediaUtils.isFooterItem(path)) {
            return 3;
        }
        if (items.get(position).type == 3) {
            return 4;
        }
        return 2;
    }

    /**
     * src and dst are adapter positions, and moves onto the add tile, header or footer are ignored
     * so those stay at the ends. Example: moving 2 to 3 takes the item out, which shifts the old 3
     * to 2, then inserts at 3, so the two swap.
     */
    public void moveItem(int src, int dst) {
        //不能移动到ADDITEM上
        if (!MediaUtils.isAddItem(items.get(dst).path) &&
                !MediaUtils.isHeaderItem(items.get(dst).path) &&
                !MediaUtils.isFooterItem(items.get(dst).path)) {
            items.add(dst, items.remove(src));
            notifyItemMoved(src, dst);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 3:
                // Header and footer holders wrap the views given to setHeaderView and
                // setFooterView, so those must be set before the grid is laid out; a
                // RecyclerView.ViewHolder rejects a null itemView.
                holder = new PlaceholderViewHolder(footerView);
                break;
            case 1:
                holder = new PlaceholderViewHolder(headerView);
                break;
            case 4:
                View voiceView = LayoutInflater.from(parent.getContext()).inflate(R.layout.moments_publish_voice_item, parent, false);
                holder = new VoiceViewHolder(voiceView);
                break;
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.moments_publish_media_item, parent, false);
                holder = new MediaViewHolder(view);
                break;
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaItem item = items.get(position);
        // Every row gets the tag, placeholders included, so ItemTouchHelperCallback can read it
        // before deciding drag flags.
        holder.itemView.setTag(item);
        if (holder instanceof MediaViewHolder) {
            ((MediaViewHolder) holder).bind(item);
        } else if (holder instanceof VoiceViewHolder) {
            ((VoiceViewHolder) holder).bind(item);
        }
    }

    class MediaViewHolder extends RecyclerView.ViewHolder {
        final MediaAdapter adapter = MediaAdapter.this;
        ImageView imageView;
        ImageView playView;
        ImageView deleteView;
        TextView timeView;

        public MediaViewHolder(View itemView) {
            super(itemView);
            imageView = ViewUtils.findView(itemView, R.id.media_item_iv);
            deleteView = ViewUtils.findView(itemView, R.id.media_item_delete);
            timeView = ViewUtils.findView(itemView, R.id.tv_voice_time);
            playView = ViewUtils.findView(itemView, R.id.media_item_video_play_iv);
            // Each cell is forced into a square of MediaUtils.itemWidth with itemSpacing on every
            // side; the cast expects the params the grid's GridLayoutManager gives inflated rows.
            GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
            params.height = params.width = MediaUtils.itemWidth;
            params.leftMargin = params.rightMargin = params.topMargin = params.bottomMargin = MediaUtils.itemSpacing;
            itemView.setLayoutParams(params);
        }

        void bind(final MediaItem item) {
            if (MediaUtils.isAddItem(item.path)) {
                imageView.setBackgroundColor(Color.TRANSPARENT);
                imageView.setImageResource(R.drawable.add_media_item);
                deleteView.setVisibility(View.GONE);
                timeView.setVisibility(View.GONE);

            } else {
                // Images and videos both load from their local file path, with 2 dp rounded
                // corners, a 0.1 thumbnail first and default_img on error.
                if (item.type == 1 || item.type == 2) {
                    deleteView.setVisibility(View.VISIBLE);
                    timeView.setVisibility(View.GONE);
                    RequestBuilder builder = ImageLoader.newRequest();
                    builder.bindTo(itemView.getContext());
                    builder.load(Uri.fromFile(new File(item.path)));
                    builder.roundedCorners(DimensionUtils.dpToPx(itemView.getContext(), 2.0f));
                    builder.error(R.drawable.default_img);
                    builder.thumbnail(0.1f);
                    builder.into(imageView);
                }
            }

            if (isVideoItem(item)) {
                playView.setVisibility(View.VISIBLE);
            } else {
                playView.setVisibility(View.GONE);
            }
            // Listeners are rebuilt on every bind so they carry the item now shown in this
            // recycled holder.
            deleteView.setOnClickListener(new RemoveClickListener(this, item));
            itemView.setOnClickListener(new MediaItemClickListener(this, item));

        }
    }

    class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class VoiceViewHolder extends RecyclerView.ViewHolder {
        final MediaAdapter adapter = MediaAdapter.this;
        ImageView deleteView;
        MomentVoiceLayout voiceLayout;

        public VoiceViewHolder(View itemView) {
            super(itemView);
            deleteView = itemView.findViewById(R.id.iv_delete_voice);
            voiceLayout = itemView.findViewById(R.id.layout_voice);
        }

        void bind(final MediaItem item) {
            voiceLayout.setMediaInfo(item);
            deleteView.setOnClickListener(new VoiceClickListener(this, item));
        }

        public MomentVoiceLayout getVoiceLayout() {
            return voiceLayout;
        }
    }


    public interface MediaActionListener {
        void onAddClick(View view);

        void onMediaDeleted(String path);

        void onVoicePlay(View view, String path);

        void onVoiceDeleted(String path);

        void onMediaClick(View view, int position, ArrayList<String> path);
    }

    /**
     * position counts only typed media, as in getMediaItems, not adapter positions: position 0 is
     * the first image, video or voice item, not the header.
     */
    public int getMediaType(int position) {
        return getMediaItems().get(position).type;
    }

    /**
     * Returns the adapter position of the first entry with this path, header included, or -1;
     * TextUtils.equals treats two nulls as equal.
     */
    public int indexOfPath(String path) {
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).path, path)) {
                return i;
            }
        }
        return -1;
    }

}
