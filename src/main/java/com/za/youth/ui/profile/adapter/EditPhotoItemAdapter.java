/*
 * Runs the photo grid of the profile edit screen. Position 0 is an upload tile while fewer than 36
 * photos exist, and the other positions show entries from photos with an overlay for status 2 or
 * 3. Tapping the tile asks the EditPhotoCallback to pick photos. addLocalPhotos and retryUpload
 * then add or re-mark entries and start a MediaUploader upload. Upload events come back through
 * onUploadEvent and onPhotoEvent, which move entries through numeric statuses: 4 on creation or
 * retry, 5 on a URL match, 6 on success, and 3 on failure. displayPhotos is a second ordered list,
 * filled during binding or updated directly as these statuses change.
 */
package com.za.youth.ui.profile.adapter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.event.PhotoSortEvent;
import com.za.youth.event.PhotoUploadEvent;
import com.za.youth.framework.upload.impl.MediaUploader;
import com.za.youth.ui.profile.model.PhotoEntry;
import com.za.youth.ui.profile.view.ProfileLoadingView;
import com.za.youth.util2.ImageUrls;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;
import com.talreren.lib.image.loader.api.RequestException;
import com.talreren.lib.image.loader.api.RequestListener;

import java.io.File;
import java.util.ArrayList;

/**
 * 编辑资料页面-头像adapter
 */
public class EditPhotoItemAdapter extends RecyclerView.Adapter<EditPhotoItemAdapter.PhotoItemViewHolder> {

    /**
     * 本地数据
     */
    ArrayList<PhotoEntry> photos = new ArrayList<>();
    /**
     * 初始数据
     */
    private ArrayList<PhotoEntry> initialPhotos = new ArrayList<>();
    /**
     * 控制是否需要同步全量数据源和展示数据源
     */
    private boolean syncEnabled = true;


    /**
     * Bound to the main looper so that scheduleRefresh can run notifyDataSetChanged on the main
     * thread, whichever thread delivers the upload event.
     */
    Handler mainHandler;
    /**
     * 显示数据（UI）
     */
    ArrayList<PhotoEntry> displayPhotos;
    /**
     * Used only to switch the loading state off when local photos are added.
     */
    private ProfileLoadingView loadingView;

    /**
     * Both lists get the caller's entries in new lists. photos is edited later, while
     * initialPhotos keeps the starting order for hasChanges. The entry objects are shared, so
     * status changes appear through both lists.
     */
    public EditPhotoItemAdapter(ArrayList<PhotoEntry> photos, ProfileLoadingView loadingView) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.photos.addAll(photos);
        this.initialPhotos.addAll(photos);
        displayPhotos = new ArrayList<>();
        this.loadingView = loadingView;
    }

    @Override
    public int getItemCount() {
        // 可上传图片最大上限
        int MAX_UPLOAD_PHOTO = 36;
        // The extra slot is the upload tile. For example, 10 photos give 11 items, and 36 or more
        // photos are capped at 36 items, so photos beyond the 36th are not shown.
        int size = photos.size() + 1;
        return size > MAX_UPLOAD_PHOTO ? MAX_UPLOAD_PHOTO : size;
    }


    /**
     * 图片库条数<36   则 第一条插入空数据
     */
    @Override
    public int getItemViewType(int position) {
        // Type 1 is the upload tile. At 36 or more photos there is no tile, and position 0 shows
        // the first photo.
        return position == 0 && photos.size() < 36 ? 1 : 2;
    }

    /**
     * Chooses the image source by status. For statuses 0 to 2, a URL starting with "http" loads
     * remotely and any other non-empty URL loads as a local file. Statuses 3 to 6 load from
     * fileUrl. Any other status loads nothing, so a recycled view keeps its old image.
     */
    private void bindPhotoState(final PhotoEntry entry, final PhotoItemViewHolder holder) {
        switch (entry.status) {
            case 0:
            case 1:
            case 2:
                if (!TextUtils.isEmpty(entry.photoURL)) {
                    if (entry.photoURL.startsWith("http")) {
                        // 网络图片
                        loadRemotePhoto(entry, holder);
                    } else {
                        // 本地图片
                        loadLocalPhoto(entry, holder);
                    }
                }
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                loadLocalPhoto(entry, holder);
                break;

        }
    }

    private void loadRemotePhoto(final PhotoEntry entry, final PhotoItemViewHolder holder) {
        String photoURL = entry.photoURL;
        // 裁剪center gravity
        String url = ImageUrls.cropCenterGravity(photoURL, 190, 190);
        RequestBuilder requestBuilder = ImageLoader.newRequest();
        requestBuilder.load(url);
        requestBuilder.error(R.drawable.photo_loading);
        requestBuilder.progressiveRendering();
        requestBuilder.progressiveRendering();
        requestBuilder.borderWidth(DimensionUtils.dpToPx(App.getAppContext(), 12));
        requestBuilder.roundedCorners(DimensionUtils.dpToPx(App.getAppContext(), 4));
        requestBuilder.into(holder.imageView);
    }


    public interface EditPhotoCallback {

        void onPhotoSelected(int maxNum);

        void onPhotosChanged(int what, ArrayList<PhotoEntry> photos, boolean notify, boolean isUpload);

        void onPhotoUploaded(String oldPhotoURL, String newPhotoURL, int what);
    }

    @Override
    public void onBindViewHolder(final PhotoItemViewHolder holder, int position) {
        // 判断itemView类型:选择头像/更换头像
        int type = getItemViewType(position);
        // Tag -1 marks the upload tile for the click listener, while photo rows store their index
        // into photos.
        if (type == 1) {
            RequestBuilder requestBuilder = ImageLoader.newRequest();
            requestBuilder.loadRes(R.drawable.upload);
            requestBuilder.progressiveRendering();
            requestBuilder.progressiveRendering();
            requestBuilder.borderWidth(DimensionUtils.dpToPx(App.getAppContext(), 12));
            requestBuilder.roundedCorners(DimensionUtils.dpToPx(App.getAppContext(), 4));
            requestBuilder.into(holder.imageView);
            // 第一个位置默认为上传功能
            holder.imageView.setTag(-1);
        } else {
            // The index shifts by one while the tile occupies position 0. For example, with 10
            // photos, position 3 shows photos[2].
            int photoIndex = (photos.size() < 36 ? position - 1 : position);
            PhotoEntry entry = photos.get(photoIndex);
            // Statuses 2 and 3 show the overlay with their text. Every other status hides it,
            // because a recycled holder may still show an overlay from an earlier row.
            switch (entry.status) {
                case 2:
                    holder.imageView.setTag(photoIndex);
                    holder.stateLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.stateLayout, View.VISIBLE);
                    holder.stateText.setText(R.string.not_pass);
                    bindPhotoState(entry, holder);
                    break;
                case 3:
                    holder.imageView.setTag(photoIndex);
                    holder.stateLayout.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.stateLayout, View.VISIBLE);
                    holder.stateText.setText(R.string.upload_failure);
                    bindPhotoState(entry, holder);
                    break;
                default:
                    holder.imageView.setTag(photoIndex);
                    holder.stateLayout.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.stateLayout, View.GONE);
                    // While syncEnabled is true, binding fills displayPhotos: each overlay-free
                    // entry is appended the first time it is bound, so the order follows binding
                    // order. After a local add or a removal, syncEnabled stays false and
                    // displayPhotos is changed only by explicit calls.
                    if (syncEnabled && !displayPhotos.contains(entry)) {
                        displayPhotos.add(entry);
                    }
                    bindPhotoState(entry, holder);
                    break;
            }
        }
    }

    @Override
    public PhotoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_photo, parent, false);
        return new PhotoItemViewHolder(view);
    }

    public class PhotoItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        FrameLayout stateLayout;
        TextView stateText;

        public PhotoItemViewHolder(View itemView) {
            super(itemView);
            imageView = ViewUtils.findView(itemView, R.id.image_photo);
            stateLayout = ViewUtils.findView(itemView, R.id.layout_state);
            stateText = ViewUtils.findView(itemView, R.id.tv_state_name);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag read here is the one set in onBindViewHolder, and tags other than -1
                    // do nothing. setListener must have been called before the tile is tapped,
                    // because listener is used without a check.
                    if ((int) v.getTag() == -1) {
                        // Passes the item count minus the tile, which equals the photo count while
                        // the tile exists. For example, 10 photos give 10.
                        listener.onPhotoSelected(EditPhotoItemAdapter.this.getItemCount() - 1);
                    }
                }
            });
        }
    }

    EditPhotoCallback listener;

    /**
     * photoID joins the current time in milliseconds with the path, so for time 1000 and path
     * a.jpg it is "1000a.jpg". photoURL and fileUrl both hold the path, and status 4 makes
     * bindPhotoState load it from the file.
     */
    private PhotoEntry buildPhoto(String photoURL) {
        PhotoEntry entry = new PhotoEntry();
        entry.createTime = "";
        entry.photoID = System.currentTimeMillis() + photoURL;
        entry.photoURL = photoURL;
        entry.fileUrl = photoURL;
        entry.status = 4;
        return entry;
    }

    /**
     * Does nothing if fileUrl is empty or the file no longer exists. A failed load marks the entry
     * status 5, and both callbacks return false, so neither claims the event.
     */
    private void loadLocalPhoto(final PhotoEntry entry, final PhotoItemViewHolder holder) {
        if (!TextUtils.isEmpty(entry.fileUrl)) {
            File file = new File(entry.fileUrl);
            if (file.exists()) {
                RequestBuilder request = ImageLoader.newRequest();
                request.load(file);
                request.error(R.drawable.photo_loading);
                request.progressiveRendering();
                request.progressiveRendering();
                request.borderWidth(DimensionUtils.dpToPx(App.getAppContext(), 12));
                request.roundedCorners(DimensionUtils.dpToPx(App.getAppContext(), 4));
                request.listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(RequestException e, Object model) {
                        entry.status = 5;
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model) {
                        return false;
                    }
                });
                request.into(holder.imageView);
            }
        }

    }

    /**
     * what is an index into photos. The entry goes back to status 4, is placed into displayPhotos
     * after the nearest earlier confirmed photo, and the grid redraws. Only retryURL is then
     * uploaded, with a last argument of true where addLocalPhotos passes false.
     */
    public void retryUpload(String retryURL, int what) {
        PhotoEntry entry = photos.get(what);
        entry.status = 4;
        insertPhotoAt(what, entry);
        notifyDataSetChanged();
        ArrayList<PhotoEntry> entries = new ArrayList<>();
        entries.add(entry);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(retryURL);
        MediaUploader.getInstance().setContext(App.getAppContext());
        MediaUploader.getInstance().uploadFiles(0, true, 1, paths, true);

    }

    public boolean hasChanges() {
        // The comparison is by list equality, so any added, removed or reordered entry counts as a
        // change.
        return !initialPhotos.equals(photos);
    }

    /**
     * 重新插入失败图片，不改变原有图片顺序
     */
    private void insertPhotoAt(int what, PhotoEntry photo) {
        // Walks back from what - 1 to the nearest earlier photo with status 6, then inserts the
        // entry just after that photo's place in displayPhotos, or at 0 if there is none. For
        // example, with statuses [6,4,6,3] and what = 3, the walk finds index 2. If that photo is
        // absent from displayPhotos, indexOf gives -1 and the insert lands at 0.
        int newWhat = 0;
        boolean isExit = false;
        for (int i = what - 1; i >= 0; i--) {
            if (photos.get(i).status == 6) {
                isExit = true;
                newWhat = i;
                break;
            }
        }
        int index = 0;
        if (isExit) {
            index = displayPhotos.indexOf(photos.get(newWhat)) + 1;
        }
        displayPhotos.add(index, photo);
    }

    /**
     * New entries go to the front of both lists in the given order, so they appear right after the
     * upload tile. syncEnabled is switched off before the insert, so binding no longer appends to
     * displayPhotos. The upload starts after the redraw, using the original paths.
     */
    public void addLocalPhotos(ArrayList<String> paths) {
        ArrayList<PhotoEntry> entries = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            PhotoEntry photo = buildPhoto(paths.get(i));
            entries.add(photo);
        }

        loadingView.setLoading(false);
        photos.addAll(0, entries);
        syncEnabled = false;
        displayPhotos.addAll(0, entries);
        notifyDataSetChanged();

        MediaUploader.getInstance().setContext(App.getAppContext());
        MediaUploader.getInstance().uploadFiles(0, true, 1, paths, false);
    }

    /**
     * On success, each status-5 entry becomes 6 and takes the next ID from photoIDs in list order.
     * For example, two such entries with IDs {"a","b"} get "a" and then "b", and entries beyond
     * the array keep their IDs. Entries changed earlier in this loop already count as 6 in the
     * backward search, so a run of uploads keeps its order in displayPhotos. Only the failure
     * branch redraws. It marks status-5 entries as 3 and removes them from displayPhotos, and
     * photoIDs is read only on success.
     */
    private void applyUploadResult(boolean success, String[] photoIDs, boolean insert) {
        if (success) {
            int index = 0;
            for (int i = 0; i < photos.size(); i++) {
                PhotoEntry entry = photos.get(i);
                if (entry.status == 5) {
                    entry.status = 6;
                    if (index < photoIDs.length) {
                        entry.photoID = photoIDs[index];
                        index++;
                    }
                    if (insert) {
                        int newWhat = 0;
                        boolean isExit = false;
                        for (int j = i - 1; j >= 0; j--) {
                            if (photos.get(j).status == 6) {
                                isExit = true;
                                newWhat = j;
                                break;
                            }
                        }
                        int whatIndex = 0;
                        if (isExit) {
                            whatIndex = displayPhotos.indexOf(photos.get(newWhat)) + 1;
                        }
                        displayPhotos.add(whatIndex, entry);
                    }
                }
            }
        } else {
            for (PhotoEntry entry : photos) {
                if (entry.status == 5) {
                    entry.status = 3;
                    displayPhotos.remove(entry);
                }
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Type 1 finds the first photo whose URL equals oldUrl, swaps in newUrl, and sets status 5,
     * which applyUploadResult later looks for. Every photoURL checked must be non-null. Type 2
     * only schedules a redraw.
     */
    public void onUploadEvent(PhotoSortEvent event) {
        switch (event.type) {
            case 1:
                for (int i = 0; i < photos.size(); i++) {
                    if (photos.get(i).photoURL.equals(event.oldUrl)) {
                        photos.get(i).photoURL = event.newUrl;
                        photos.get(i).status = 5;
                        break;
                    }

                }
                break;
            case 2:
                scheduleRefresh();
                break;
        }
    }

    public void onPhotoEvent(PhotoUploadEvent event) {
        // State 1 only refreshes. State 2 is success, with the new IDs in photoIds. State 3 is
        // failure. The flag decides whether successful entries are reinserted into displayPhotos.
        switch (event.state) {
            case 1:
                scheduleRefresh();
                break;
            case 2:
                applyUploadResult(true, event.photoIds, event.flag);
                break;
            case 3:
                applyUploadResult(false, null, event.flag);
                break;
        }
    }

    private void scheduleRefresh() {
        // Posting makes the redraw run on the main thread even when the event arrives from another
        // thread.
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                EditPhotoItemAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * 删除相片
     */
    public void removePhoto(String picId) {
        // Only the first entry with this ID is removed from each list. The loop breaks right after
        // remove, so the for-each never continues over a list it has just changed. photoID must be
        // non-null for every entry checked.
        syncEnabled = false;

        for (PhotoEntry entry : photos) {
            if (entry.photoID.equals(picId)) {
                photos.remove(entry);
                break;
            }
        }
        for (PhotoEntry entry : displayPhotos) {
            if (entry.photoID.equals(picId)) {
                displayPhotos.remove(entry);
                break;
            }
        }

        notifyDataSetChanged();

    }

    public void setListener(EditPhotoCallback listener) {
        this.listener = listener;
    }
}
