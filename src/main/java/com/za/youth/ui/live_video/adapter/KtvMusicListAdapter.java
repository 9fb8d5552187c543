/*
 * Shows a list of songs with an optional trailing row, using one of three view types. Normal rows
 * show the cover, a 1-based index, the title and the singer. When playMode is 3, the action area
 * reflects download and playback state from KtvSongManager; otherwise it shows whether the song is
 * already ordered. The trailing row appears only after setHasMore(false) and only when the list
 * has songs. In playMode 3 it is a go-to-select row, otherwise a plain footer. Clicks on the
 * action button and the trailing row go to MusicPlayClickListener and OrderMoreClickListener,
 * which both receive this adapter.
 */
package com.za.youth.ui.live_video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.live_video.entity.SongInfo;
import com.za.youth.ui.live_video.ktv.KtvSongManager;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.MemberList;

public class KtvMusicListAdapter extends RecyclerView.Adapter {

    /**
     * getItemViewType returns these constants and onCreateViewHolder switches on them, so the two
     * methods must stay in step.
     */
    private static final int ITEM_VIEW_TYPE_NORMAL = 0;
    private static final int ITEM_VIEW_TYPE_FOOTER = 1;
    private static final int ITEM_VIEW_TYPE_GO_TO_SELECT = 2;

    /**
     * Never null after construction, since a null argument is replaced by an empty list. A
     * non-null list is kept by reference, so clear() also empties the caller's list.
     */
    private MemberList<SongInfo> items;
    Context context;
    /**
     * Starts true, which hides the trailing row; getItemCount and getItemViewType both read it.
     */
    private boolean hasMore;
    private boolean canOrder;
    OnMusicActionListener listener;
    int roomId;
    /**
     * The value 3 switches rows to the play-state layout and the trailing row to the go-to-select
     * type. Any other value uses the order-state layout and the plain footer.
     */
    private int playMode;


    /**
     * canOrder and playMode have no setters, so they keep the values given here.
     */
    public KtvMusicListAdapter(Context context, MemberList<SongInfo> items, boolean canOrder, int roomId, int playMode) {
        this.context = context;
        this.canOrder = canOrder;
        this.roomId = roomId;
        this.playMode = playMode;
        hasMore = true;
        if (items == null) {
            this.items = new MemberList<>();
        } else {
            this.items = items;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_VIEW_TYPE_FOOTER:
                return new FooterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_video_ktv_footer, parent, false));
            case ITEM_VIEW_TYPE_GO_TO_SELECT:
                // The view event is reported when the holder is created, not on each bind, so a
                // recycled go-to-select holder does not report again.
                PageEvent.createViewEvent()
                        .setPageName("LiveHousePage")
                        .setElementName("OrderMoreButton")
                        .setReceiverId(roomId)
                        .report();
                return new GoToSelectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_video_ktv_go_to_select_footer, parent, false));
            case ITEM_VIEW_TYPE_NORMAL:
            // Unknown view types fall back to a song row.
            default:
                return new MusicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live_video_ktv_music_list, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MusicViewHolder) {
            final SongInfo item = items.get(position);
            MusicViewHolder musicViewHolder = (MusicViewHolder) holder;
            ImageUtils.displayRounded(musicViewHolder.avatar, ImageUrls.cropCenterSquare(item.coverURL, 200), R.drawable.icon_live_video_ktv_head_default);
            // The index is 1-based: position 0 shows 1.
            musicViewHolder.index.setText(String.valueOf(position + 1));
            musicViewHolder.musicName.getPaint().setFakeBoldText(true);
            musicViewHolder.musicName.setText(item.title);
            musicViewHolder.actionButton.getPaint().setFakeBoldText(true);
            // The branches are checked in order. A downloading song shows the progress bar even if
            // it is also the current or pending song. Current and pending songs look the same,
            // with the animation and purple text. Any other song shows the play button.
            if (playMode == 3) {
                musicViewHolder.actionButton.setText(R.string.ktv_music_play);
                if (item.isDownloading) {
                    musicViewHolder.actionButton.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(musicViewHolder.actionButton, View.GONE);
                    musicViewHolder.progressBar.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(musicViewHolder.progressBar, View.VISIBLE);
                    musicViewHolder.livingLottie.setVisibility(View.GONE);
                    musicViewHolder.singer.setTextColor(ContextCompat.getColor(context,R.color.color_a0a3ad));
                    musicViewHolder.musicName.setTextColor(ContextCompat.getColor(context,R.color.color_42475C));
                }else if (KtvSongManager.getInstance().getCurrentSong() != null && KtvSongManager.getInstance().getCurrentSong().songId == item.songId) {
                    musicViewHolder.actionButton.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(musicViewHolder.actionButton, View.GONE);
                    musicViewHolder.progressBar.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(musicViewHolder.progressBar, View.GONE);
                    musicViewHolder.livingLottie.setVisibility(View.VISIBLE);
                    musicViewHolder.singer.setTextColor(ContextCompat.getColor(context,R.color.color_9463f7));
                    musicViewHolder.musicName.setTextColor(ContextCompat.getColor(context,R.color.color_9463f7));
                }else if (KtvSongManager.getInstance().getPendingSong() != null && KtvSongManager.getInstance().getPendingSong().songId == item.songId) {
                    musicViewHolder.actionButton.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(musicViewHolder.actionButton, View.GONE);
                    musicViewHolder.progressBar.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(musicViewHolder.progressBar, View.GONE);
                    musicViewHolder.livingLottie.setVisibility(View.VISIBLE);
                    musicViewHolder.singer.setTextColor(ContextCompat.getColor(context,R.color.color_9463f7));
                    musicViewHolder.musicName.setTextColor(ContextCompat.getColor(context,R.color.color_9463f7));
                } else {
                    musicViewHolder.actionButton.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(musicViewHolder.actionButton, View.VISIBLE);
                    musicViewHolder.progressBar.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(musicViewHolder.progressBar, View.GONE);
                    musicViewHolder.livingLottie.setVisibility(View.GONE);
                    musicViewHolder.singer.setTextColor(ContextCompat.getColor(context,R.color.color_a0a3ad));
                    musicViewHolder.musicName.setTextColor(ContextCompat.getColor(context,R.color.color_42475C));
                }
            } else {
                // This branch changes only the button's text, text colour and background.
                if (item.isHasOrder) {
                    musicViewHolder.actionButton.setText("已点");
                    musicViewHolder.actionButton.setTextColor(ContextCompat.getColor(context,R.color.color_391f4d));
                    musicViewHolder.actionButton.setBackgroundResource(R.drawable.shape_live_ktv_music_order_music_radius_15);
                } else {
                    musicViewHolder.actionButton.setText(R.string.ktv_music_plant);
                    musicViewHolder.actionButton.setTextColor(ContextCompat.getColor(context,R.color.white));
                    musicViewHolder.actionButton.setBackgroundResource(R.drawable.common_button_bg);
                }
            }
            //userId 与 giverId 不同时显示点播人昵称
            if (item.userId != item.giverId && playMode == 3) {
                // For example, singer A ordered by nickname B reads "A (B 点播)".
                musicViewHolder.singer.setText(item.singer + " (" + item.userNickName + " 点播" + ")");
            } else {
                musicViewHolder.singer.setText(item.singer);
            }
            // Runs after the state branches above and overrides them for the button and the
            // progress bar; the animation view stays as those branches left it.
            if (!canOrder && playMode == 3) {
                musicViewHolder.actionButton.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(musicViewHolder.actionButton, View.GONE);
                musicViewHolder.progressBar.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(musicViewHolder.progressBar, View.GONE);
            }
            // A new listener is made on each bind, so it holds the song and holder for this
            // position.
            musicViewHolder.actionButton.setOnClickListener(new MusicPlayClickListener(this,musicViewHolder,item));
        } else if (holder instanceof GoToSelectViewHolder){
            GoToSelectViewHolder goToSelectViewHolder = (GoToSelectViewHolder) holder;
            goToSelectViewHolder.goToSelectText.getPaint().setFakeBoldText(true);
            // Only the go-to-select row gets a click listener; the plain footer has none.
            holder.itemView.setOnClickListener(new OrderMoreClickListener(this));
        }

    }

    @Override
    public int getItemCount() {
        //items 为空时不显示 footerView
        if (hasMore) {
            // With hasMore true, the count is the song count alone. With it false, one trailing
            // row is added, so 5 songs give 6 rows; 0 songs give 0 rows either way.
            return items == null || items.isEmpty() ? 0 : items.size();
        }
        return items == null || items.isEmpty() ? 0 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasMore) {
            return ITEM_VIEW_TYPE_NORMAL;
        }
        // Only the position just past the last song (5 for a 5-song list) is the trailing row.
        if (position == items.size()) {
            if (playMode == 3) {
                return ITEM_VIEW_TYPE_GO_TO_SELECT;
            }else {
                return ITEM_VIEW_TYPE_FOOTER;
            }
        }
        return ITEM_VIEW_TYPE_NORMAL;
    }

    public void setOnMusicActionListener(OnMusicActionListener listener) {
        this.listener = listener;
    }

    /**
     * Does not refresh the list; the caller must notify the adapter for the trailing row to appear
     * or disappear.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Also does not notify the adapter.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * 尾部
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class MusicViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView index;
        TextView musicName;
        TextView singer;
        TextView actionButton;
        LottieAnimationView livingLottie;
        ProgressBar progressBar;

        MusicViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            index = itemView.findViewById(R.id.tv_index);
            musicName = itemView.findViewById(R.id.tv_music_name);
            singer = itemView.findViewById(R.id.tv_music_anchor);
            actionButton = itemView.findViewById(R.id.btn_play);
            livingLottie = itemView.findViewById(R.id.music_living_lottie);
            progressBar = itemView.findViewById(R.id.progress_bar_downloading);
        }
    }

    private static class GoToSelectViewHolder extends RecyclerView.ViewHolder {
        TextView goToSelectText;

        GoToSelectViewHolder(View itemView) {
            super(itemView);
            goToSelectText = itemView.findViewById(R.id.tv_go_to_select);
        }
    }

    public interface OnMusicActionListener {
        void onMusicAction(SongInfo item, boolean hasMore, boolean canOrder);
    }

}
