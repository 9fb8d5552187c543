/*
 * Lists filters in a RecyclerView and tracks the selected one. Selection lives on the Filter
 * objects themselves: updateSelection marks each item whose zipURL matches the selected filter,
 * clears every loading flag and redraws the list. The view holder then draws the thumbnail, check
 * mark and loading spinner from those flags. selectFilter also passes the filter to
 * FilterManager.applyFilter with a StickerDownloadCallback bound to this adapter, and item clicks
 * go to FilterClickListener.
 */
package com.za.youth.ui.moments.photo_and_video.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.moments.photo_and_video.manager.FilterManager;
import com.za.youth.ui.moments.photo_and_video.media.Filter;
import com.za.youth.util.FileProviderHelper;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.io.File;
import java.util.ArrayList;

/**
 * Info:动态贴纸滤镜Adapter
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    /**
     * Outer gap between items, 10 dp in pixels. It is also added after the last item.
     */
    private final int itemSpacing = DimensionUtils.dpToPx(App.getInstance(), 10.0F);
    /**
     * Thumbnail corner radius, 6 dp in pixels, used for all four corners.
     */
    private int itemPadding = DimensionUtils.dpToPx(App.getAppContext(), 6.0F);
    private ArrayList<Filter> filters;
    FilterListener listener;
    /**
     * Compared by zipURL in updateSelection. It must be non-null before that runs on a non-empty
     * list, since its zipURL is read directly.
     */
    Filter selectedFilter;

    public interface FilterListener {

        void onFilterSelected(Filter filter);

        void onPositionSelected(int position);
    }

    public FilterAdapter(ArrayList<Filter> filters, FilterListener listener) {
        this.filters = filters;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.size();
    }

    /**
     * Selects without scrolling. The list is redrawn before applyFilter is called.
     */
    final void selectFilter(Filter filter) {

        selectedFilter = filter;
        updateSelection(false);

        FilterManager.getInstance().applyFilter(selectedFilter, new StickerDownloadCallback(this));
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(App.getAppContext()).inflate(R.layout.item_filter_layout, parent, false));
    }

    /**
     * Only stores the filter. Call updateSelection afterwards to refresh the flags and views.
     */
    public void setSelectedFilter(Filter filter) {
        this.selectedFilter = filter;
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * 更新滤镜选中状态
     */
    public void updateSelection(boolean scroll) {

        // Stays 0 when no item matches, so the scroll target is then the first item.
        int checkPosition = 0;

        for (int i = 0; i < filters.size(); i++) {
            filters.get(i).isLoading = false;
            // Matching is by zipURL, so every filter sharing that URL is marked selected, and
            // checkPosition ends at the last match.
            if (TextUtils.equals(selectedFilter.zipURL, filters.get(i).zipURL)) {
                filters.get(i).isSelected = true;
                checkPosition = i;
            } else {
                filters.get(i).isSelected = false;
            }
        }

        // Rebinds the whole list so check marks and spinners reflect the new flags.
        notifyDataSetChanged();

        if (scroll && listener != null) {
            // Targets two items before the selection, clamped at 0. A selection at index 5 asks
            // for 3, and one at index 1 asks for 0.
            int scrollPosition = checkPosition - 2;
            if (scrollPosition < 0) {
                scrollPosition = 0;
            }

            listener.onPositionSelected(scrollPosition);
        }
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        final FilterAdapter outer = FilterAdapter.this;

        ImageView thumbView;
        ImageView checkedView;
        ProgressBar loadingView;
        TextView nameView;

        public FilterViewHolder(View itemView) {
            super(itemView);

            thumbView = ViewUtils.findView(itemView, R.id.filter_item_iv);
            loadingView = ViewUtils.findView(itemView, R.id.filter_item_loading);
            checkedView = ViewUtils.findView(itemView, R.id.filter_item_checked_iv);
            nameView = ViewUtils.findView(itemView, R.id.filter_item_name_tv);
        }

        public void bind(int position) {

            Filter filter = filters.get(position);
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Every item gets a left margin, but only the last one also gets a right margin, so
            // both ends match the gap between items.
            params.setMargins(itemSpacing, 0, position == filters.size() - 1 ? itemSpacing : 0,
                    0);
            itemView.setLayoutParams(params);

            // Type 0 loads a drawable; 1 loads a local file icon; 2 a remote
            // icon with the loading indicator.
            switch (filter.type) {
                case 0:
                    RequestBuilder builder = ImageLoader.newRequest();
                    builder.bindTo(thumbView.getContext());
                    builder.loadRes(R.drawable.filter_item_no_faceunity);
                    builder.roundedCorners(itemPadding, itemPadding, itemPadding, itemPadding);
                    builder.into(thumbView);
                    updateCheckState(filter);
                    break;
                case 1:
                    //本地视频滤镜
                    Uri filePath = FileProvider.getUriForFile(thumbView.getContext(), FileProviderHelper.getFileProviderAuthority(), new File(filter.iconURL));
                    // The URI comes from the app's FileProvider for the local icon file.
                    // bg_sticker_light is passed as the default drawable.
                    ImageUtils.displayDefault(thumbView, filePath.toString(), R.drawable.bg_sticker_light);
                    updateCheckState(filter);
                    break;
                case 2:
                    RequestBuilder builderDefault = ImageLoader.newRequest();
                    builderDefault.bindTo(thumbView.getContext());
                    builderDefault.load(filter.iconURL);
                    builderDefault.roundedCorners(itemPadding, itemPadding, itemPadding, itemPadding);
                    builderDefault.into(thumbView);
                    updateCheckState(filter);

                    // Only type 2 touches loadingView, which is visible while isLoading is true.
                    if (filter.isLoading) {
                        loadingView.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(loadingView, View.VISIBLE);
                    } else {
                        loadingView.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(loadingView, View.GONE);
                    }
                    break;
            }

            // Types other than 0, 1 and 2 still get their name and click handler, but no thumbnail
            // or check-state update.
            nameView.setText(filter.styleName);

            // A new listener on each bind ties the click to the filter currently shown in this
            // holder.
            ViewUtils.setOnClick(itemView, new FilterClickListener(this, filter));
        }

        // 更新滤镜的选择状态
        private void updateCheckState(Filter filter) {

            // The check mark and the name's selected state always change together.
            if (filter.isSelected) {
                checkedView.setVisibility(View.VISIBLE);
                nameView.setSelected(true);
            } else {
                nameView.setSelected(false);
                checkedView.setVisibility(View.GONE);
            }
        }
    }
}
