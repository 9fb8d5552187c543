/*
 * Shows a row of stickers in a RecyclerView from a list the adapter owns and setStickers fills.
 * Each view holder draws one sticker from its flags. Type 0 gets a default icon. Type 1 gets a
 * square-cropped remote icon plus a download badge, which spins while isLoading and is hidden once
 * hasDownload is true. Clicks go to StickerClickListener, and a holder's updateSelection marks the
 * stickers sharing its sticker's icon URL as selected before redrawing.
 */
package com.za.youth.ui.moments.photo_and_video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.moments.photo_and_video.media.Sticker;
import com.za.youth.util2.ImageUrls;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Info:动态贴纸顶部菜单
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    /**
     * setStickers copies entries into this list rather than keeping the caller's list.
     */
    private List<Sticker> stickers = new ArrayList<>();
    private Context context;
    private final int itemSpacing = DimensionUtils.dpToPx(App.getInstance(), 10.0F);
    StickerListener listener;
    /**
     * Read on every bind, so a change shows only when items are rebound.
     */
    protected int theme;

    public interface StickerListener {
        void onStickerClick(Sticker sticker, int position);
    }

    public StickerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return stickers == null ? 0 : stickers.size();
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StickerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sticker_layout, parent, false));
    }

    /**
     * A null argument throws from addAll after the old contents are already cleared. This method
     * does not notify the adapter itself, so views refresh only on a later notify.
     */
    public void setStickers(List<Sticker> stickers) {
        this.stickers.clear();
        this.stickers.addAll(stickers);
    }

    class StickerViewHolder extends RecyclerView.ViewHolder {
        final StickerAdapter outer = StickerAdapter.this;
        private ImageView pasterView;
        private ImageView downloadView;
        private ImageView checkedView;
        private RotateAnimation downloadAnim;
        /**
         * Thumbnail corner radius, 6 dp in pixels.
         */
        private int padding = DimensionUtils.dpToPx(App.getAppContext(), 6.0F);
        Sticker sticker;

        public StickerViewHolder(View itemView) {
            super(itemView);

            pasterView = ViewUtils.findView(itemView, R.id.paster_item);
            downloadView = ViewUtils.findView(itemView, R.id.iv_download);
            checkedView = ViewUtils.findView(itemView, R.id.sticker_item_checked_iv);
            // A single repeating spin of 360 degrees per second around the badge's centre, reused
            // whenever the sticker is downloading.
            downloadAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            downloadAnim.setInterpolator(new LinearInterpolator());
            downloadAnim.setDuration(1000L);
            downloadAnim.setRepeatCount(Animation.INFINITE);
            downloadAnim.setFillAfter(false);
        }

        public void bind(int position) {
            Sticker sticker = stickers.get(position);
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            params.setMargins(itemSpacing, 0, position == stickers.size() - 1 ? itemSpacing : 0, 0);
            itemView.setLayoutParams(params);

            // Visibility is reset on each bind because a recycled holder may still show the
            // previous sticker's state.
            pasterView.setVisibility(View.VISIBLE);
            downloadView.setVisibility(View.GONE);
            // Theme 3 picks the dark background, and any other theme the light one.
            pasterView.setBackground(theme == 3 ? App.getInstance().getResources().getDrawable(R.drawable.bg_sticker_dark) : App.getInstance().getResources().getDrawable(R.drawable.bg_sticker_light));

            switch (sticker.type) {
                case 0:
                    RequestBuilder builder = ImageLoader.newRequest();
                    builder.bindTo(pasterView.getContext());
                    builder.loadRes(R.drawable.icon_moment_camera_sticker_default);
                    builder.roundedCorners(padding, padding, padding, padding);
                    builder.into(pasterView);
                    updateCheckState(sticker);
                    break;
                case 1:
                    // A type 1 sticker without an icon URL shows the light background drawable as
                    // its image.
                    if (!StringUtils.isEmpty(sticker.stickerIconURL)) {
                        RequestBuilder builder1 = ImageLoader.newRequest();
                        builder1.bindTo(context);
                        // The icon is requested as a centre-cropped square of 58 dp in pixels.
                        builder1.load(ImageUrls.cropCenterSquare(sticker.stickerIconURL,
                                DimensionUtils.dpToPx(context, 58.0F)));
                        builder1.progressiveRendering();
                        builder1.into(pasterView);
                    } else {
                        RequestBuilder builder1 = ImageLoader.newRequest();
                        builder1.bindTo(context);
                        builder1.loadRes(R.drawable.bg_sticker_light);
                        builder1.progressiveRendering();
                        builder1.into(pasterView);
                    }
                    updateCheckState(sticker);

                    // A downloaded sticker hides the badge. Otherwise the badge shows a spinning
                    // downloading icon while isLoading, or a static download icon.
                    if (sticker.hasDownload) {
                        downloadView.setVisibility(View.GONE);
                    } else {
                        downloadView.setVisibility(View.VISIBLE);
                        if (sticker.isLoading) {
                            downloadView.setImageResource(R.drawable.icon_moment_camera_downloading);
                            downloadView.setAnimation(downloadAnim);
                        } else {
                            downloadView.setImageResource(R.drawable.icon_moment_camera_download);
                            downloadView.clearAnimation();
                        }
                    }
                    break;
            }

            // Reached for every type. Types other than 0 and 1 draw no image or check state but
            // still get the tag and click handler.
            itemView.setTag(sticker);

            ViewUtils.setOnClick(itemView, new StickerClickListener(this, sticker));
        }

        // 更新贴纸的选择状态
        private void updateCheckState(Sticker sticker) {

            if (sticker.isSelected) {
                checkedView.setVisibility(View.VISIBLE);
            } else {
                checkedView.setVisibility(View.GONE);
            }
        }

        public void updateSelection() {

            for (int i = 0; i < stickers.size(); i++) {
                // Each sticker whose icon URL equals this holder's sticker's URL is selected and
                // all others are cleared, so stickers sharing an icon URL are selected together.
                stickers.get(i).isSelected = TextUtils.equals(sticker.stickerIconURL, stickers.get(i).stickerIconURL);
            }

            notifyDataSetChanged();
        }
    }

    public void setOnStickerClickListener(StickerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        holder.bind(position);
    }
}
