/*
 * Header of a user profile: a horizontal photo strip above the personal info block, both taken
 * from an inflated layout. setPersonalData passes one member record to the info block twice, once
 * for its info and once for its character and appearance tags. setPhotoGallery builds a new
 * PhotoItemAdapter on each non-empty call, wires a PhotoClickHandler to it and queues a
 * UserInfoHeaderHeightTask on the strip.
 */
package com.za.youth.ui.profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.ui.profile.adapter.PhotoItemAdapter;
import com.za.youth.ui.profile.model.MemberDetail;
import com.za.youth.ui.profile.model.PhotoEntry;

import java.util.ArrayList;

public class UserInfoHeaderView extends LinearLayout {
    RecyclerView photoRecyclerView;
    private AutoProfilePersonalInfoLayout personalInfoLayout;

    public UserInfoHeaderView(@NonNull Context context) {
        this(context, null);
    }

    public UserInfoHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_user_info_header_layout, this);
        initViews();
        // initViews must run before initRecyclerView, which uses the strip it finds.
        initRecyclerView();
    }

    private void initViews() {
        photoRecyclerView = findViewById(R.id.photo_recycler_view);
        personalInfoLayout = findViewById(R.id.personal_info_layout);
    }

    private void initRecyclerView() {
        // Horizontal and not reversed, so the first photo sits at the start edge.
        photoRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public void setPersonalData(MemberDetail info) {
        // info must be non-null; both calls receive the same object.
        personalInfoLayout.setPersonalInfo(info);
        personalInfoLayout.setCharacterAppearanceTags(info);
    }

    public void setMomentCount(int count) {
    }

    public void setPhotoGallery(ArrayList<PhotoEntry> photoList) {
        // A null or empty list hides the divider line and detaches any adapter set by an
        // earlier call.
        if (photoList == null || photoList.size() == 0) {
            View photoLine = findViewById(R.id.photo_line_view);
            photoLine.setVisibility(GONE);
            photoRecyclerView.setAdapter(null);
        } else {
            View photoLine = findViewById(R.id.photo_line_view);
            photoLine.setVisibility(VISIBLE);
            PhotoItemAdapter adapter = new PhotoItemAdapter(getContext(), photoList, 1);
            photoRecyclerView.setAdapter(adapter);
            // The click handler gets this header view, not the adapter.
            adapter.setListener(new PhotoClickHandler(this));
            scheduleLayoutCheck();
        }
    }

    public void scheduleLayoutCheck() {
        // View.post runs the task on the UI thread after pending work such as layout, and on a
        // detached view it waits until the view is attached. Each call queues a new task.
        photoRecyclerView.post(new UserInfoHeaderHeightTask(this));
    }
}
