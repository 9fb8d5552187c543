/*
 * Shows location entries in a RecyclerView with three row kinds. The first row is always a
 * "hidden" choice, rows flagged onlyShowCity show just a city name, and the rest show a title and
 * snippet. Each entry's isCheck flag decides whether its row shows the selected icon. Callers fill
 * the list with setPois or addPois. Each bind attaches a PoiItemClickListener that, on click,
 * clears every isCheck, sets the clicked one, redraws all rows and then calls the
 * OnPoiSelectListener through the package-visible pois and listener fields.
 */
package com.za.youth.ui.moments.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.ui.moments.entity.MomentLocation;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.MemberList;

public class LocationPoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row kinds returned by getItemViewType. The value 0 is also RecyclerView's default view type,
     * so out-of-range positions fall into the hidden row kind.
     */
    private static final int LOCATION_DO_NOT_SHOW = 0;
    private static final int LOCATION_CITY = 1;
    private static final int LOCATION_NORMAL = 2;

    /**
     * Package-visible so PoiItemClickListener can change the isCheck flags directly. This list
     * object is kept and refilled, never replaced.
     */
    MemberList<MomentLocation> pois = new MemberList<>();

    private Context context;

    OnPoiSelectListener listener;

    private int type;

    public LocationPoiAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return pois == null ? 0 : pois.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (CollectionUtils.isEmpty(pois) || position < 0 || position >= pois.size()) {
            return super.getItemViewType(position);
        }
        if (position == 0) {
            return LOCATION_DO_NOT_SHOW;
        }
        if (pois.get(position).onlyShowCity) {
            return LOCATION_CITY;
        }
        return LOCATION_NORMAL;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The view type is recomputed here, so each holder cast below relies on onCreateViewHolder
        // having built the matching holder class for the same type.
        int viewType = getItemViewType(position);
        MomentLocation poi = pois.get(position);
        switch (viewType) {
            case LOCATION_NORMAL:
            {
                PoiViewHolder poiViewHolder = (PoiViewHolder) holder;
                poiViewHolder.title.setText(poi.title);
                poiViewHolder.detail.setText(poi.snippet);
                if (poi.isCheck) {
                    poiViewHolder.selectedIcon.setVisibility(View.VISIBLE);
                }else{
                    poiViewHolder.selectedIcon.setVisibility(View.GONE);
                }
            }
            break;
            case LOCATION_CITY:
            {
                CityViewHolder cityViewHolder = (CityViewHolder) holder;
                cityViewHolder.cityName.setText(poi.city);
                if (poi.isCheck) {
                    cityViewHolder.cityIcon.setVisibility(View.VISIBLE);
                }else{
                    cityViewHolder.cityIcon.setVisibility(View.GONE);
                }
            }
            break;
            // The hidden row and any unknown type both end here and expect a HiddenViewHolder,
            // which the default branch of onCreateViewHolder also returns.
            case LOCATION_DO_NOT_SHOW:
            default: {
                if (poi.isCheck) {
                    ((HiddenViewHolder)holder).selectedIcon.setVisibility(View.VISIBLE);
                }else{
                    ((HiddenViewHolder)holder).selectedIcon.setVisibility(View.GONE);
                }
            }
        }
        // The position is fixed in the listener at bind time. Every list change calls
        // notifyDataSetChanged, so rows are rebound and their listeners get fresh positions.
        holder.itemView.setOnClickListener(new PoiItemClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case LOCATION_DO_NOT_SHOW: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_select_loaction_not_show, parent, false);
                return new HiddenViewHolder(view);
            }
            case LOCATION_CITY: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_select_loaction_city, parent, false);
                return new CityViewHolder(view);
            }
            case LOCATION_NORMAL: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_select_location_normal, parent, false);
                return new PoiViewHolder(view);
            }
            default:{
                View view = LayoutInflater.from(context).inflate(R.layout.item_select_loaction_not_show, parent, false);
                return new HiddenViewHolder(view);
            }
        }
    }

    /**
     * Appends to the current entries and redraws every row. The isCheck flags of the incoming
     * entries are shown as they are.
     */
    public void addPois(MemberList<MomentLocation> pois) {
        this.pois.addAll(pois);
        notifyDataSetChanged();
    }

    /**
     * Replaces all entries. The first entry of the new list becomes the hidden row.
     */
    public void setPois(MemberList<MomentLocation> pois) {
        this.pois.clear();
        this.pois.addAll(pois);
        notifyDataSetChanged();
    }

    public void setOnPoiSelectListener(OnPoiSelectListener listener) {
        this.listener = listener;
    }

    static class HiddenViewHolder extends RecyclerView.ViewHolder {
        ImageView selectedIcon;

        HiddenViewHolder(View view) {
            super(view);
            selectedIcon = view.findViewById(R.id.iv_location_selected_not_show);
        }
    }

    static class CityViewHolder extends RecyclerView.ViewHolder {
        ImageView cityIcon;
        TextView cityName;
        CityViewHolder(View view) {
            super(view);
            cityIcon = view.findViewById(R.id.iv_location_selected_city);
            cityName = view.findViewById(R.id.tv_location_city);
        }
    }

    class PoiViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView detail;
        ImageView selectedIcon;

        PoiViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_location_title);
            detail = view.findViewById(R.id.tv_location_detail);
            selectedIcon = view.findViewById(R.id.iv_location_selected);
        }
    }

    /**
     * Called after the clicked entry has been made the only checked one, with its adapter position
     * and the entry itself.
     */
    public interface OnPoiSelectListener {
        void onPoiSelected(int position, MomentLocation poi);
    }
}
