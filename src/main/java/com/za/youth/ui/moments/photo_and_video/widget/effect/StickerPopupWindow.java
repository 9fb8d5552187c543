/*
 * Sticker panel whose setMediaType rebuilds a horizontal, snapping list from StickerManager's
 * stickers and restores the activity's stored sticker ID. selectSticker has two modes. UI-only
 * mode marks a sticker selected, adds it if absent and scrolls to it. Apply mode records the index
 * and hands the sticker to StickerManager, and progress comes back through
 * StickerDownloadCallback. Package-private fields are shared with the listener and runnable
 * classes beside it.
 */
package com.za.youth.ui.moments.photo_and_video.widget.effect;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.moments.photo_and_video.adapter.StickerAdapter;
import com.za.youth.ui.moments.photo_and_video.manager.StickerManager;
import com.za.youth.ui.moments.photo_and_video.media.Sticker;

import java.util.ArrayList;
import java.util.List;

/**
 * 贴纸PopupWindow
 */
public class StickerPopupWindow extends EffectPopupWindow implements View.OnClickListener {

    RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    private LinearSnapHelper snapHelper;
    //当前选中的Sticker
    int selectedIndex;

    StickerAdapter stickerAdapter;

    /**
     * setMediaType replaces this with StickerManager's list; the initial empty list keeps it
     * non-null until then.
     */
    List<Sticker> stickers = new ArrayList<>();

    public StickerPopupWindow(Activity activity, boolean isBgDark) {
        super(activity, isBgDark);
    }

    private void selectCurrentSticker() {
        long stickerID = activity.getDuration();
        // A stored ID of 0 means there is nothing to restore. Otherwise, isSelected is cleared on
        // entries up to the first matching ID, and that entry is selected in UI-only mode.
        if (stickerID == 0) {
            return;
        }
        for (int i = 0; stickers != null && i < stickers.size(); i++) {
            stickers.get(i).isSelected = false;
            if (stickerID == stickers.get(i).stickerID) {
                selectSticker(stickers.get(i), true);
                break;
            }
        }
    }

    private void setupRecyclerView() {
        recyclerView.addOnScrollListener(new StickerScrollListener(this));
        stickerAdapter = new StickerAdapter(App.getInstance());
        stickerAdapter.setTheme(mediaType);
        stickerAdapter.setStickers(stickers);
        stickerAdapter.setOnStickerClickListener(new StickerClickListener(this));
        recyclerView.setAdapter(stickerAdapter);
        // Scrolls to the start first; selectCurrentSticker may then scroll on to the stored
        // sticker.
        recyclerView.smoothScrollToPosition(0);
        selectCurrentSticker();
    }

    @Override
    protected void findViews() {
        super.findViews();
        recyclerView = findView(R.id.recycler_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sticker_window;
    }

    @Override
    public void setMediaType(int mediaType) {
        super.setMediaType(mediaType);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The old snap helper is detached before a new one is attached, because a RecyclerView
        // accepts only one fling listener and attaching a second helper throws
        // IllegalStateException.
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
        }
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        // setupRecyclerView must run after this, since it hands the new list to the new adapter.
        stickers = StickerManager.getInstance().getStickers();
        setupRecyclerView();
    }

    @Override
    protected void initView() {

    }

    /**
     * 切换更改贴纸
     */
    final void selectSticker(Sticker sticker, boolean isOnlyUi) {
        if (isOnlyUi) {
            // UI-only mode: if this object is in the list, the entry with the equal ID is replaced
            // by it and flagged selected and not loading; an absent sticker is appended without
            // those flags.
            if (stickers.contains(sticker)) {
                for (int i = 0; i < stickers.size(); i++) {
                    if (stickers.get(i).stickerID == sticker.stickerID) {
                        sticker.isSelected = true;
                        sticker.isLoading = false;
                        stickers.set(i, sticker);
                        stickerAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            } else {
                stickers.add(sticker);
            }
            stickerAdapter.setStickers(stickers);
            stickerAdapter.notifyDataSetChanged();
            // For an appended sticker, this is the new last index; for example, appended to five
            // entries it gives 5.
            selectedIndex = stickers.indexOf(sticker);
            // Jumps there at once, then posts a smooth scroll to the main handler to run after the
            // current work.
            layoutManager.scrollToPosition(selectedIndex);
            App.mainHandler.post(new ScrollToSelectedRunnable(this));
        } else {
            if (stickers != null) {
                // Apply mode: every entry is unselected, and the entry with a matching ID becomes
                // selectedIndex. If none matches, selectedIndex keeps its old value, but the
                // sticker is still applied.
                for (int i = 0; i < stickers.size(); i++) {
                    stickers.get(i).isSelected = false;
                    if (sticker.stickerID == stickers.get(i).stickerID) {
                        selectedIndex = i;
                        sticker.isSelected = true;
                    }
                }
                StickerManager.getInstance().applySticker(sticker, new StickerDownloadCallback(this, sticker));
            }
        }
    }
}
