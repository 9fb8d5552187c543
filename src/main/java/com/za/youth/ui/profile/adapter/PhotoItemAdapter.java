/*
 * Shows a caller's list of profile photos, all with one layout chosen by the constructor's
 * viewType, and reports each tap to an OnPhotoClickListener with the position and the whole list.
 * photos is the caller's own list object, so changes the caller makes appear after a notify call.
 * onBindViewHolder stores each row's position as the image tag, and the click listener reads it
 * back.
 */
package com.za.youth.ui.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.ui.profile.model.PhotoEntry;
import com.za.youth.ui.profile.model.PhotoItem;
import com.za.youth.util2.ImageUrls;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.ArrayList;

/**
 * 个人资料-相册图片
 */
public class PhotoItemAdapter extends RecyclerView.Adapter<PhotoItemAdapter.PhotoItemViewHolder> {

    private Context context;
    ArrayList<PhotoEntry> photos;
    int viewType;

    public PhotoItemAdapter(Context context, ArrayList<PhotoEntry> photos, int viewType) {
        this.context = context;
        this.photos = photos;
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        return this.photos == null ? 0 : this.photos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type, so onCreateViewHolder inflates the same layout for the
        // whole list.
        return viewType;
    }

    @Override
    public void onBindViewHolder(PhotoItemViewHolder holder, final int position) {
        // The entry is used through its PhotoItem type, which is the only part binding reads.
        PhotoItem photoItem = photos.get(position);
        holder.imageView.setTag(position);
        RequestBuilder request = ImageLoader.newRequest();
        request.bindTo(context);
        // Requested at 190×190, then fitted to the center.
        request.load(ImageUrls.cropCenterGravity(photoItem.photoURL, 190, 190));
        request.placeholderRes(R.drawable.photo_loading);
        request.error(R.drawable.photo_loading);
        request.progressiveRendering();
        request.fitCenter();
        // The photo is drawn with a 6 dp border here, and loading and failed states both show the
        // same drawable.
        request.borderWidth(DimensionUtils.dpToPx(context, 6));
        request.roundedCorners(DimensionUtils.dpToPx(context, 4));
        request.into(holder.imageView);
    }

    @Override
    public PhotoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 2 selects the album layout, and any other value selects the profile layout.
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_album, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_photo, parent, false);
        }
        return new PhotoItemViewHolder(view);
    }

    public class PhotoItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public PhotoItemViewHolder(View itemView) {
            super(itemView);
            imageView = ViewUtils.findView(itemView, R.id.iv_photo_item);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until a listener is set.
                    if (listener != null) {
                        // The animation flag is true only when the adapter was built with viewType
                        // 1.
                        boolean isAnima = viewType == 1 ? true : false;
                        listener.onPhotoClick((int) v.getTag(),photos,isAnima);

                    }
                }
            });
        }
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(int position,ArrayList<PhotoEntry> entryList, boolean isNeedAnimate);
    }

    OnPhotoClickListener listener;

    public void setListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

}
