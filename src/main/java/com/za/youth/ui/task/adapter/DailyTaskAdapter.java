/*
 * Binds a list of daily tasks to RecyclerView rows, showing each task's icon, title, colored
 * progress text and meteor count. Each row shows either a finished marker or an action button, and
 * the button's image and click handler depend on the task status. Button clicks go through small
 * listener objects that hold this adapter and the bound task. Those objects forward the click to
 * the single OnTaskClickListener set on the adapter, which they read at click time.
 */
package com.za.youth.ui.task.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.ui.task.entity.DailyTaskList;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.ViewUtils;

import java.util.List;

public class DailyTaskAdapter extends RecyclerView.Adapter<DailyTaskAdapter.TaskViewHolder> {

    /**
     * Package-private so GoClickListener and ReceiveClickListener can read it when a click
     * happens; while it is null, button clicks do nothing.
     */
    OnTaskClickListener onTaskClickListener;
    /**
     * The adapter keeps this reference rather than a copy; null is allowed and gives zero rows.
     */
    private List<DailyTaskList.DailyTask> tasks;

    public DailyTaskAdapter(List<DailyTaskList.DailyTask> tasks) {
        this.tasks = tasks;
    }

    @Override
    public int getItemCount() {
        return tasks == null ? 0 : tasks.size();
    }

    public void setOnTaskClickListener(OnTaskClickListener onTaskClickListener) {
        this.onTaskClickListener = onTaskClickListener;
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_task_layout, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        // A new click listener is attached on every bind because recycled holders would otherwise
        // keep pointing at a previously bound task.
        final DailyTaskList.DailyTask task = tasks.get(position);
        ImageUtils.displayIfChanged(holder.icon, task.iconURL);
        holder.title.setText(task.text);
        holder.processText.setText(task.buildProgressText());
        /**
         * taskStatus 1：待领取，2：已完成，其余：进行中
         * */
        if (task.taskStatus == 2) {
            // Status 2 means finished, so the action button is hidden and the finished marker is
            // shown instead.
            holder.receiveButton.setVisibility(View.GONE);
            holder.finishView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.finishView, View.VISIBLE);
        } else {
            // Status 1 shows the claim image wired to onReceiveClick; any other value shows the go
            // image wired to onGoClick.
            if (task.taskStatus == 1) {
                holder.receiveButton.setImageResource(R.drawable.btn_daily_task_get);
                ViewUtils.setClickListener(holder.receiveButton, new ReceiveClickListener(this, task));
            } else {
                holder.receiveButton.setImageResource(R.drawable.btn_daily_task_go);
                ViewUtils.setClickListener(holder.receiveButton, new GoClickListener(this, task));
            }
            holder.receiveButton.setVisibility(View.VISIBLE);
            holder.finishView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.finishView, View.GONE);
        }
        // For example, a meteorCount of 5 is shown as "x5".
        holder.startNumText.setText("x" + task.meteorCount);
    }

    /**
     * Receives row button clicks; the adapter only passes along the bound task and makes no
     * request itself.
     */
    public interface OnTaskClickListener {
        void onReceiveClick(DailyTaskList.DailyTask task);

        void onGoClick(DailyTaskList.DailyTask task);
    }

    /**
     * Looks up the row's views once, when the holder is created, so that binding does not repeat
     * findViewById.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView processText;
        private TextView startNumText;
        private ImageView receiveButton;
        private View finishView;

        private TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.task_icon_view);
            title = itemView.findViewById(R.id.title_tv);
            processText = itemView.findViewById(R.id.task_process_tv);
            startNumText = itemView.findViewById(R.id.start_num_tv);
            receiveButton = itemView.findViewById(R.id.receive_reward_btn);
            finishView = itemView.findViewById(R.id.task_finish_view);
        }
    }

}
