/*
 * Shows anchor welfare tasks as numbered RecyclerView rows. The constructor copies the given list
 * and appends one placeholder task flagged bTail, so the adapter always holds one more item than
 * it was given. onBindViewHolder turns that placeholder into an invisible 70dp spacer and fills
 * every other row with a title, a description, a progress or completed label and a colored index.
 * Because holders are recycled, each bind resets height, visibility and text colors from defaults
 * the ViewHolder captured when it was inflated.
 */
package com.za.youth.ui.live_video.business.anchor_welfare.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_video.business.welfare_dialog.model.AnchorWelfareTask;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;

/**
 * 功能描述:  主播福利
 */
public class AnchorWelfareAdapter extends RecyclerView.Adapter<AnchorWelfareAdapter.AnchorWelfareViewHolder> {

    /**
     * The adapter's own list of the task references plus the trailing placeholder; later changes
     * to the list passed in do not reach it.
     */
    private ArrayList<AnchorWelfareTask> tasks = new ArrayList<>();

    private Context context;

    public AnchorWelfareAdapter(Context context, ArrayList<AnchorWelfareTask> dataList) {

        if (tasks != null) {
            this.tasks.clear();
        }
        tasks.addAll(dataList);

        // The placeholder always goes last: with three tasks passed in, positions 0 to 2 are tasks
        // and position 3 is the spacer.
        AnchorWelfareTask tailTask = new AnchorWelfareTask();
        tailTask.bTail = true;
        tasks.add(tailTask);
        this.context = context;
    }


    @Override
    public AnchorWelfareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_video_anchor_welfare_layout, parent, false);
        return new AnchorWelfareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AnchorWelfareViewHolder holder, final int position) {
        AnchorWelfareTask task = tasks.get(position);
        //结束，最后一行
        if (task.bTail) {
            // The spacer row forces a 70dp height and hides its content while still taking space,
            // which leaves blank room after the last task.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
            lp.height = DimensionUtils.dpToPx(App.getAppContext(), 70.0F);
            holder.contentLayout.setLayoutParams(lp);
            holder.contentLayout.invalidate();
            holder.contentLayout.setVisibility(View.INVISIBLE);
            //View插桩打点
            VdsAgent.onSetViewVisibility(holder.contentLayout, View.INVISIBLE);
            return;
        }
        // Restores the height captured at inflation and makes the row visible again, since this
        // holder may have shown the spacer before.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.contentLayout.getLayoutParams();
        lp.height = holder.contentHeight;
        holder.contentLayout.setLayoutParams(lp);
        holder.contentLayout.setVisibility(View.VISIBLE);
        //View插桩打点
        VdsAgent.onSetViewVisibility(holder.contentLayout, View.VISIBLE);

        holder.titleView.setText(task.name);
        holder.contentView.setText(task.desc);
        // Completion needs an exact match of counts: 3 of 5 shows 3/5 in the layout's own color,
        // while 5 of 5 shows the completed label in a fixed color.
        if (task.finishNum == task.targetNum) {
            holder.ratioView.setText("已完成");
            holder.ratioView.setTextColor(Color.parseColor("#9463F7"));
        } else {
            holder.ratioView.setText(task.finishNum + "/" + task.targetNum);
            holder.ratioView.setTextColor(holder.ratioColors);
        }

        // The index is one-based, so position 0 shows 1.
        holder.indexView.setText(String.valueOf(position + 1));

        // The first five rows get fixed colors. From position 5 on, where the index reads 6 and
        // up, rows go back to the layout's default color so a recycled holder does not keep an
        // earlier color.
        switch (position) {
            case 0:
                holder.indexView.setTextColor(Color.parseColor("#9463F7"));
                break;
            case 1:
                holder.indexView.setTextColor(Color.parseColor("#FF5C7C"));
                break;
            case 2:
                holder.indexView.setTextColor(Color.parseColor("#4A90E2"));
                break;
            case 3:
                holder.indexView.setTextColor(Color.parseColor("#32DBB1"));
                break;
            case 4:
                holder.indexView.setTextColor(Color.parseColor("#FF824D"));
                break;
            default:
                holder.indexView.setTextColor(holder.indexColors);
                break;
        }
    }


    @Override
    public int getItemCount() {
        return (tasks == null) ? 0 : tasks.size();
    }

    public class AnchorWelfareViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView contentView;
        private TextView indexView;
        private TextView ratioView;
        private LinearLayout contentLayout;
        /**
         * The content block's height as declared by the inflated layout, read before any bind
         * changes it; bind uses it to undo the spacer height.
         */
        private int contentHeight;
        /**
         * The original text colors of the ratio and index views, kept so rows that were given a
         * fixed color can be reset.
         */
        private ColorStateList ratioColors;
        private ColorStateList indexColors;

        public AnchorWelfareViewHolder(View view) {
            super(view);
            this.contentLayout = ViewUtils.findView(view, R.id.layout_item_content);
            this.contentHeight = contentLayout.getLayoutParams().height;
            this.titleView = ViewUtils.findView(view, R.id.txt_item_title);
            titleView.getPaint().setFakeBoldText(true);
            this.contentView = ViewUtils.findView(view, R.id.txt_item_content);
            this.indexView = ViewUtils.findView(view, R.id.txt_welfare_index);
            this.ratioView = ViewUtils.findView(view, R.id.txt_item_ratio);
            this.indexColors = indexView.getTextColors();
            this.ratioColors = ratioView.getTextColors();
        }
    }
}
