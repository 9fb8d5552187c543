/*
 * Filter panel that shows FilterManager's filters in a horizontal list and restores the earlier
 * choice from the activity's extra text. Each setMediaType call rebuilds the layout manager,
 * adapter and list, then reapplies the saved selection. Marking the selection is delegated to the
 * adapter.
 */
package com.za.youth.ui.moments.photo_and_video.widget.effect;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.ui.moments.photo_and_video.adapter.FilterAdapter;
import com.za.youth.ui.moments.photo_and_video.manager.FilterManager;
import com.za.youth.ui.moments.photo_and_video.media.Filter;
import com.talreren.base.util.StringUtils2;

import java.util.ArrayList;

public class FilterPopupWindow extends EffectPopupWindow implements View.OnClickListener {

    private RecyclerView recyclerView;

    LinearLayoutManager layoutManager;
    private FilterAdapter filterAdapter;

    private ArrayList<Filter> filters;

    public FilterPopupWindow(Activity activity, boolean isBgDark) {
        super(activity, isBgDark);
    }

    private void selectSavedFilter() {
        String str = activity.getExtraText();
        // With a saved code, clears isSelected on each filter up to the first match and selects
        // that match; filters after it keep their flags, and no match selects nothing. Without a
        // saved code, the first filter is chosen, which requires a non-empty list.
        if (!StringUtils2.isEmpty(str)) {
            for (int i = 0; filters != null && i < filters.size(); i++) {
                filters.get(i).isSelected = false;
                if (StringUtils2.isEqual(str, filters.get(i).zipMD5Code)) {
                    selectFilter(filters.get(i));
                    return;
                }
            }
        } else {
            selectFilter(filters.get(0));
        }
    }

    @Override
    public void setMediaType(int mediaType) {
        super.setMediaType(mediaType);

        // A new manager is created on every call, and FilterItemListener scrolls through this
        // field, so it must be set before any selection events arrive.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        filters = FilterManager.getInstance().getFilters();

        filterAdapter = new FilterAdapter(filters, new FilterItemListener(this));
        recyclerView.setAdapter(filterAdapter);
        selectSavedFilter();
    }

    @Override
    protected void findViews() {
        super.findViews();
        recyclerView = findView(R.id.recycler_view);
    }

    private void selectFilter(Filter filter) {
        filterAdapter.setSelectedFilter(filter);
        filterAdapter.updateSelection(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fliter_window;
    }

    @Override
    protected void initView() {

    }
}
