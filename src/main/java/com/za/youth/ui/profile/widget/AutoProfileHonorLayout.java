/*
 * Shows a profile's live-honor badges and a wrapping group of landmark tags that can be collapsed
 * to three lines or expanded to the full list. setHonor and setLandmark bind the data. The full
 * landmark list is kept in a field so that applyExpansion can rebuild the tag adapter from a
 * prefix or from the whole list each time the expand text is tapped.
 */
package com.za.youth.ui.profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexLine;
import com.za.youth.R;
import com.za.youth.ui.profile.model.HonorBadge;
import com.za.youth.ui.profile.model.HonorLandmarkInfo;
import com.za.youth.widget.label_layout.LabelLayout;
import com.talreren.base.util.ViewUtils;

import java.util.List;

public class AutoProfileHonorLayout extends LinearLayout implements View.OnClickListener {

    LabelLayout labelLayout;
    TextView expandTextView;
    private LiveHonorLayout liveHonorLayout;
    /**
     * False means collapsed, so the first tap on the expand text switches to expanded.
     */
    boolean expanded = false;
    private Context context;
    /**
     * The full, untrimmed landmark list; collapsing binds a subList view of it, and expanding
     * binds it whole again.
     */
    private List<HonorLandmarkInfo.LandmarkTag> landmarks;

    public AutoProfileHonorLayout(Context context) {
        this(context, null);
    }

    public AutoProfileHonorLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoProfileHonorLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        inflateLayout();
        findViews();
        init();
        setExpandListener();
    }

    private void init() {
    }

    private void setExpandListener() {
        ViewUtils.setOnClickListener(expandTextView, this);
    }

    private void inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.widget_honor_layout, this);
    }

    private void findViews() {
        liveHonorLayout = (LiveHonorLayout) findViewById(R.id.live_honor_item_layout);
        labelLayout = (LabelLayout) findViewById(R.id.personal_honor_tag_group);
        expandTextView = (TextView) findViewById(R.id.honor_tag_expand_tv);
    }

    /**
     * 设置直播荣誉列表
     */
    public void setHonor(List<HonorBadge> honorList) {
        // Null and empty lists are treated alike and hide the badge row.
        if (honorList == null || honorList.size() == 0) {
            liveHonorLayout.setVisibility(GONE);
        } else {
            liveHonorLayout.setVisibility(VISIBLE);
            liveHonorLayout.bindHonors(honorList);
        }
    }

    /**
     * 基地荣誉墙标签
     */
    public void setLandmark(List<HonorLandmarkInfo.LandmarkTag> landmarks) {
        //先保存一份原始数据，后面收起的时候需要用到
        this.landmarks = landmarks;
        setLandmarkTag(this.landmarks);

        // A layout listener is only registered when there are tags; with none, the label group is
        // gone and the expand text is hidden instead.
        if (this.landmarks != null && this.landmarks.size() > 0) {
            //有数据时才监听布局完成
            labelLayout.getViewTreeObserver().addOnGlobalLayoutListener(new HonorLayoutGlobalLayoutListener(this));
        } else {
            expandTextView.setVisibility(GONE);
        }
    }

    private void setLandmarkTag(List<HonorLandmarkInfo.LandmarkTag> landmarks) {
        if (landmarks != null && landmarks.size() > 0) {
            labelLayout.setVisibility(VISIBLE);
            // A new adapter is created on every call, so each switch between collapsed and
            // expanded rebuilds the tag views.
            labelLayout.setAdapter(new HonorTagAdapter(this, landmarks));
        } else {
            labelLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.honor_tag_expand_tv:
                expanded = !expanded;
                applyExpansion(expanded);
                expandTextView.setText(expanded ? "收起全部成就" : "展开全部成就");
                break;
            default:
                break;
        }
    }

    final void applyExpansion(boolean expand) {
        // Without landmark data there is nothing to trim or restore.
        if (landmarks == null || landmarks.size() <= 0) {
            return;
        }
        if (!expand) {
            List<FlexLine> lines = labelLayout.getFlexLines();
            // Collapsing only acts when the group currently wraps onto more than three lines; with
            // three or fewer lines it stays as it is. Example: lines holding 4, 3 and 5 tags keep
            // the first 12 landmarks.
            if (lines != null && lines.size() > 3) {
                int size = 0;
                for (int i = 0; i < 3; i++) {
                    // The values from getItemCount() for the first three lines are summed and used as the end
                    // index of the sublist.
                    size += lines.get(i).getItemCount();
                }
                setLandmarkTag(landmarks.subList(0, size));
            }
        } else {
            setLandmarkTag(landmarks);
        }
    }
}
