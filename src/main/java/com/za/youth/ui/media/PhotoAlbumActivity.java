/*
 * Album screen that shows the photo list from its intent as a four-column grid; tapping a photo
 * goes to PhotoAlbumItemClickListener, which opens the full-screen preview.
 */
package com.za.youth.ui.media;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.ui.profile.adapter.PhotoItemAdapter;
import com.za.youth.ui.profile.model.PhotoEntry;
import com.talreren.base.frame.activity.BaseTitleActivity;

import java.util.ArrayList;

/**
 * 照片相册Activity
 */
public class PhotoAlbumActivity extends BaseTitleActivity {

    private RecyclerView recyclerView;
    PhotoItemAdapter adapter;
    private ArrayList<PhotoEntry> photoList;

    @Override
    public void init() {
        // Null when the extra is absent; the unchecked cast assumes the sender put in an ArrayList
        // of PhotoEntry.
        photoList = (ArrayList<PhotoEntry>) getIntent().getSerializableExtra("photo_info_list");
    }

    @Override
    public void findViews() {
        recyclerView = find(R.id.rv_photo_album_list);
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void initViewData() {
        setTitle(R.string.album);
        recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 4));
        // Relies on init and findViews having already set photoList and recyclerView.
        adapter = new PhotoItemAdapter(this, photoList, 2);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new PhotoAlbumItemClickListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_album;
    }
}
