/*
 * Shows live-end male users as RecyclerView rows and turns taps on a row's add or remove heart
 * control into rating requests. Binding fills the row and stores its position in both controls'
 * tags. A click reads that position back, logs analytics, and passes the position, the shared
 * list, a score of 1 or -1 and a row callback to the HeartOperator from setListener. Only that
 * callback, on completion, changes the row's heart views.
 */
package com.za.youth.ui.live_video.business.live_end.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.business.live_end.entity.LinkedMaleUser;
import com.za.youth.ui.queen_heart.tracking.QueenHeartTracking;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;

public class LinkedMaleAdapter extends RecyclerView.Adapter<LinkedMaleAdapter.LinkedMaleItemViewHolder> {
    Context context;
    /**
     * Backing list, held by reference rather than copied; it may be null, which getItemCount
     * treats as empty.
     */
    private ArrayList<LinkedMaleUser> data;
    private HeartOperator listener;

    /**
     * Gets each heart click with the row position, the adapter's list, a score of 1 or -1 and the
     * row's callback.
     */
    public interface HeartOperator {
        void operate(int position, ArrayList<LinkedMaleUser> data, int score, HeartActionCallback callback);
    }

    /**
     * Run once a row's rating has succeeded, to lock that row.
     */
    public interface HeartActionCallback {
        void onComplete();
    }

    /**
     * Must be set before any heart control is clicked, because onClick calls the listener without
     * a null check.
     */
    public void setListener(HeartOperator listener) {
        this.listener = listener;
    }


    public LinkedMaleAdapter(Context context, ArrayList<LinkedMaleUser> list) {
        data = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(LinkedMaleItemViewHolder holder, int position) {
        LinkedMaleUser item = data.get(position);
        holder.ageView.setText(item.age + "岁 | ");
        holder.cityView.setText(item.workCityStr);
        holder.nickNameView.setText(item.nickname);

        // Both controls carry the bound position so onClick can recover which user was tapped;
        // rebinding a recycled holder overwrites it.
        holder.addHeartView.setTag(position);
        holder.delHeartView.setTag(position);

        ImageUtils.displayOrShowPlaceholder(holder.avatarView, item.avatarURL, R.drawable.default_avatar);

        // Both branches are set because holders are recycled; without the else, a row could keep
        // the previous user's badge.
        if (item.vipFlag) {
            holder.vipIconView.setVisibility(View.VISIBLE);
        } else {
            holder.vipIconView.setVisibility(View.GONE);
        }

        if (item.hasGuard) {
            holder.guardIconView.setVisibility(View.VISIBLE);
        } else {
            holder.guardIconView.setVisibility(View.GONE);
        }
    }

    @Override
    public LinkedMaleItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_live_end_linkedmic_male_data, viewGroup, false);

        return new LinkedMaleItemViewHolder(view);
    }

    public class LinkedMaleItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView avatarView;
        TextView nickNameView;
        TextView ageView;
        TextView cityView;
        ImageView vipIconView;
        ImageView guardIconView;
        TextView operatedInfoView;
        ImageView operatedIconView;
        View addHeartView;
        View delHeartView;

        public LinkedMaleItemViewHolder(View itemView) {
            super(itemView);
            avatarView = ViewUtils.findView(itemView, R.id.avatar_view);
            nickNameView = ViewUtils.findView(itemView, R.id.tv_nick_name);
            ageView = ViewUtils.findView(itemView, R.id.tv_age);
            cityView = ViewUtils.findView(itemView, R.id.tv_city);
            addHeartView = ViewUtils.findView(itemView, R.id.view_add_queue_heart);
            delHeartView = ViewUtils.findView(itemView, R.id.view_del_queue_heart);
            vipIconView = ViewUtils.findView(itemView, R.id.vip_icon_view);
            guardIconView = ViewUtils.findView(itemView, R.id.iv_guard_degree);
            operatedInfoView = ViewUtils.findView(itemView, R.id.txt_operated_info);
            operatedIconView = ViewUtils.findView(itemView, R.id.iv_operated_icon);
            ViewUtils.setOnClickListener(addHeartView, this);
            ViewUtils.setOnClickListener(delHeartView, this);
        }

        // The adapter's context, used by the heart callbacks for resources
        Context getAdapterContext() {
            return context;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int id = v.getId();
            if (id == R.id.view_add_queue_heart) {
                // Add path: reports the tap with ext value 1 and tracks a score of 1 for this
                // position. It then asks the operator to rate with score 1 and an AddHeartCallback
                // bound to this holder.
                AccessPointEvent.newInstance()
                        .setResourceKey("SFQueenHeart")
                        .setAccessPoint(5)
                        .setAccessPointDesc("直播结束页女王之心被评价用户点击")
                        .setExtInt1(1)
                        .upload();
                QueenHeartTracking.trackEvaManClick((Integer) addHeartView.getTag(), 1);
                listener.operate((int) addHeartView.getTag(), data, 1, new AddHeartCallback(this));
            } else if (id == R.id.view_del_queue_heart) {
                // Remove path: the same as add but with ext value 0, score -1 and a
                // SubHeartCallback. Both controls hold the same position, so either tag identifies
                // the user.
                AccessPointEvent.newInstance()
                        .setResourceKey("SFQueenHeart")
                        .setAccessPoint(5)
                        .setAccessPointDesc("直播结束页女王之心被评价用户点击")
                        .setExtInt1(0)
                        .upload();
                QueenHeartTracking.trackEvaManClick((Integer) addHeartView.getTag(), -1);
                listener.operate((int) delHeartView.getTag(), data, -1, new SubHeartCallback(this));
            }
        }
    }

    /**
     * Replaces the list reference and redraws every row; passing null empties the list.
     */
    public void setData(ArrayList<LinkedMaleUser> tDataSources) {
        data = tDataSources;
        notifyDataSetChanged();
    }
}
