/*
 * Lists location search results in a RecyclerView with a single row kind that uses the normal
 * location layout to show title and snippet. setResults replaces the entries and addResults
 * appends to them, and both redraw every row. Each bind attaches a SearchItemClickListener, which
 * reads the package-visible results and listener fields to report the clicked result.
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
import com.talreren.base.util.MemberList;

public class LocationSearchAdapter extends RecyclerView.Adapter<LocationSearchAdapter.ResultViewHolder> {

    /**
     * Kept as one list object that is cleared and refilled. SearchItemClickListener reads entries
     * from it by position.
     */
    MemberList<MomentLocation> results = new MemberList<>();

    OnResultClickListener listener;

    private Context context;


    public LocationSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }

    public void addResults(MemberList<MomentLocation> pois) {
        results.addAll(pois);
        notifyDataSetChanged();
    }

    public void setResults(MemberList<MomentLocation> results) {
        this.results.clear();
        this.results.addAll(results);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_location_normal, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, final int position) {
        MomentLocation resultItem = results.get(position);
        holder.title.setText(resultItem.title);
        holder.detail.setText(resultItem.snippet);
        // No selection state changes here. The click only hands the entry at this bound position
        // to the listener.
        holder.itemView.setOnClickListener(new SearchItemClickListener(this,position));
    }

    public void setOnResultClickListener(OnResultClickListener listener) {
        this.listener = listener;
    }

    class ResultViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView detail;
        ImageView selectedIcon;
        ResultViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_location_title);
            detail = view.findViewById(R.id.tv_location_detail);
            selectedIcon = view.findViewById(R.id.iv_location_selected);
        }
    }

    public interface OnResultClickListener {
        void onResultClick(MomentLocation selectedResult);
    }
}
