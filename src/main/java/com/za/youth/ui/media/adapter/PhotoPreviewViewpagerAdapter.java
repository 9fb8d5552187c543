/*
 * Serves one PhotoPreviewFragment per PhotoEntry to a ViewPager and drops pages when photos are
 * deleted. It listens on the default EventBus from construction until release(). A
 * DeletePhotoEvent removes the entry at the event's position, clears its cached fragment and
 * reloads every page. Out-of-range positions and a null list are ignored, and getCount is then 0.
 */
package com.za.youth.ui.media.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.za.youth.event.DeletePhotoEvent;
import com.za.youth.ui.media.PhotoPreviewFragment;
import com.za.youth.ui.profile.model.PhotoEntry;
import com.za.youth.ui.profile.model.PhotoItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoPreviewViewpagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<PhotoEntry> photos;
    /**
     * Fragments created by getItem, keyed by photoID, so removePhoto can drop the one for a
     * deleted photo.
     */
    private HashMap<String, Fragment> fragments;

    public PhotoPreviewViewpagerAdapter(FragmentManager fm, ArrayList<PhotoEntry> photos) {
        super(fm);
        this.photos = photos;
        fragments = new HashMap<>();

        // Registration lasts until release() is called, so the owner must call it or the adapter
        // keeps receiving delete events.
        EventBus.getDefault().register(this);
    }

    public void removePhoto(int position) {
        if (position < 0 || photos == null || position >= photos.size()) {
            return;
        }

        PhotoItem photoItem = (PhotoEntry) photos.get(position);

        photos.remove(photoItem);

        fragments.remove(photoItem.photoID);

        // Hook for subclasses to see the shortened list; here it does nothing.
        updatePhotos(photos);

        notifyDataSetChanged();
    }

    protected void updatePhotos(ArrayList<PhotoEntry> photos) {

    }

    /**
     * Answering POSITION_NONE for every page makes the ViewPager rebuild all pages after
     * notifyDataSetChanged, so a removed photo's page does not linger.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (photos == null || position < 0 || position >= photos.size()) {
            return null;
        }

        PhotoEntry photoItem = photos.get(position);
        PhotoPreviewFragment f = PhotoPreviewFragment.newInstance(photoItem);
        fragments.put(photoItem.photoID, f);

        return f;
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onEvent(DeletePhotoEvent event) {
        // The event's position is used as the list position to remove.
        removePhoto(event.position);
    }

    public void release() {
        fragments.clear();
        EventBus.getDefault().unregister(this);
    }
}
