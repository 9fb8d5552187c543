/*
 * Adapter for a fixed row of three filter labels: one label with an empty gender and two labels
 * with gender 0 and 1. Their order depends on the current user's gender. The selected label is
 * tracked both by each OptionItem.selected flag and by selectedIndex; selectItem keeps the two in
 * step and redraws. Each bound row gets a MainLabelClickListener built with its position and
 * label.
 */
package com.za.youth.ui.live_video.business.live_main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.ui.live_video.business.live_main.model.OptionItem;
import com.za.youth.user.UserInfoManager;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;

public class MainLabelAdapter extends RecyclerView.Adapter<MainLabelAdapter.LabelHolder> {

    private Context context;
    private ArrayList<OptionItem> labels;
    /**
     * Starts at 0 to match item1 being created selected in initLabels.
     */
    int selectedIndex = 0;

    OnLabelSelectedListener listener;

    public MainLabelAdapter(Context context) {
        this.context = context;

        initLabels();
    }

    @Override
    public int getItemCount() {
        return labels == null ? 0 : labels.size();
    }

    private void initLabels() {
        ArrayList<OptionItem> labelLists = new ArrayList<>();
        OptionItem item1 = new OptionItem();
        item1.selected = true;
        item1.content = "全部";
        item1.gender = "";

        OptionItem item2 = new OptionItem();
        item2.selected = false;
        item2.content = "男神";
        item2.gender = String.valueOf(0);

        OptionItem item3 = new OptionItem();
        item3.selected = false;
        item3.content = "女神";
        item3.gender = String.valueOf(1);
        labelLists.add(item1);
        // When the user's gender is 0, the gender-1 label comes second; otherwise the gender-0
        // label does. Example: getGender() returning 0 gives [all, gender 1, gender 0].
        if (UserInfoManager.getInstance().getGender() == 0) {
            labelLists.add(item3);
            labelLists.add(item2);
        } else {
            labelLists.add(item2);
            labelLists.add(item3);
        }
        setLabels(labelLists);
    }

    @Override
    public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelHolder(LayoutInflater.from(context).inflate(R.layout.main_label_item, parent, false));
    }

    /**
     * Replaces the list and redraws, but leaves selectedIndex unchanged.
     */
    public void setLabels(ArrayList<OptionItem> labels) {
        this.labels = labels;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(LabelHolder holder, int position) {
        final OptionItem label = labels.get(position);
        holder.labelView.setText(label.content);
        if (label.selected) {
            // Selected labels use the selected background with white text; all others use the
            // unselected background and color_626166.
            holder.labelView.setBackground(context.getResources().getDrawable(R.drawable.bg_main_label_selected));
            holder.labelView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.labelView.setBackground(context.getResources().getDrawable(R.drawable.bg_main_label_unselected));
            holder.labelView.setTextColor(context.getResources().getColor(R.color.color_626166));
        }

        // A new click listener is built on every bind with the current position and label.
        ViewUtils.setClickListener(holder.itemView, new MainLabelClickListener(this, position, label));
    }

    public boolean selectItem(int position) {
        // Out-of-range positions return false and leave the selection untouched. labels must be
        // non-null here.
        if (position < 0 || position >= labels.size()) {
            return false;
        }
        selectedIndex = position;
        // All flags are cleared before one is set, so after a successful call exactly one label is
        // selected. notifyDataSetChanged then redraws every label's colors.
        for (int i = 0; i < labels.size(); i++) {
            labels.get(i).selected = false;
        }
        labels.get(position).selected = true;
        notifyDataSetChanged();
        return true;
    }

    class LabelHolder extends RecyclerView.ViewHolder {
        private TextView labelView;

        public LabelHolder(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.tv_label);
        }
    }

    public void setListener(OnLabelSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnLabelSelectedListener {
        void onLabelSelected(int position, String label);
    }
}
