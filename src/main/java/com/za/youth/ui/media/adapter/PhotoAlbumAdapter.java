/*
 * Shows a list of MediaItem photos in a RecyclerView and reports taps on a row to an
 * OnPhotoClickListener. Binding makes the adapter itself the click listener of each row and loads
 * the item's photoURL into the row image. onClick then looks up the item by position and passes
 * it, the whole list and currentIndex to the listener. While no listener is set, a click does
 * nothing beyond the VdsAgent report.
 */
package com.za.youth.ui.media.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.ui.media.entity.MediaItem;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;

public class PhotoAlbumAdapter extends RecyclerView.Adapter<PhotoAlbumAdapter.PhotoViewHolder> implements View.OnClickListener {

    public interface OnPhotoClickListener {
        void onPhotoClick(View photoImage, int position, MediaItem photoItem, ArrayList<MediaItem> photos, int userID);
    }

    private int currentIndex;
    private OnPhotoClickListener listener;
    private ArrayList<MediaItem> photos = new ArrayList<>();

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new PhotoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_photo_album_photo_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder viewHolder, int position) {

        // Every row shares this adapter as its click listener, so all taps arrive in onClick.
        ViewUtils.setClickListener(viewHolder.itemView, this);

        MediaItem photoItem = photos.get(position);

        viewHolder.photoImage.setTag(photoItem.photoURL);

        ImageUtils.displayAvatar(viewHolder.photoImage, photoItem.photoURL);
    }


    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * Returns the position itself, so each row is its own view type and RecyclerView never reuses
     * a holder from one position at another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (listener != null) {
            // The clicked view's tag is cast straight to int and used as the list position, so the
            // view must carry an Integer tag within range.
            int position = (int) v.getTag();
            listener.onPhotoClick(v, position, photos.get(position), photos, currentIndex);
        }
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView photoImage;

        PhotoViewHolder(View itemView) {
            super(itemView);
            photoImage = ViewUtils.findView(itemView, R.id.photo_image);
        }
    }

}
