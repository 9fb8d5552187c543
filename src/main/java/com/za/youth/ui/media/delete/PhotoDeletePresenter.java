/*
 * Checks whether a photo may be deleted and, if so, shows a confirmation dialog whose confirm
 * action sends the delete request. It also opens the photo album screen through the router. The
 * constructor hands the photo list to a PhotoAlbumPresenter and creates the EditPhotoService that
 * DeleteConfirmListener later uses.
 */
package com.za.youth.ui.media.delete;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.media.api.EditPhotoService;
import com.za.youth.ui.media.callback.PhotoAlbumView;
import com.za.youth.ui.media.callback.PhotoListActionListener;
import com.za.youth.ui.media.callback.PhotoListCallback;
import com.za.youth.ui.media.presenter.PhotoAlbumPresenter;
import com.za.youth.ui.profile.model.PhotoEntry;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.base.util.ToastUtils;
import com.talreren.network.NetworkManager;

import java.util.ArrayList;

public class PhotoDeletePresenter implements PhotoListActionListener<PhotoEntry> {

    private PhotoAlbumView view;
    private PhotoListCallback photoListPresenter;

    /**
     * Package-private so DeleteConfirmListener in the same package can build the delete call.
     */
    EditPhotoService editService;

    public PhotoDeletePresenter(int userID, ArrayList<PhotoEntry> photos, PhotoAlbumView view) {
        this.view = view;
        photoListPresenter = new PhotoAlbumPresenter(this);
        photoListPresenter.onPhotosLoaded(photos);
        editService = NetworkManager.createService(EditPhotoService.class);
    }

    @Override
    public void requestDelete(ArrayList<PhotoEntry> photos, final int position) {

        // A list of one or zero photos is never offered for deletion; the user sees a toast
        // instead.
        if (photos.size() <= 1) {
            ToastUtils.showToast(view.getContext(), "只剩一张了，不能再少了哦");
            return;
        }

        int photoStatus = photos.get(position).status;

        // Status decides the outcome: 0, 1 and 6 go on to the dialog, 4 and 5 show an
        // upload-in-progress toast, and any other value, for example 2, returns with no message.
        if (photoStatus == 0 || photoStatus == 1) {
            // 允许删除
        } else if (photoStatus == 4 || photoStatus == 5) {
            ToastUtils.showToast(view.getContext(), "图片正在上传");
            return;
        } else if (photoStatus == 6) {
            // 允许删除
        } else {
            return;
        }

        AppCommonDialog confirmDialog = AppCommonDialog.create(view.getContext());

        confirmDialog.setContentText("确定删除这张照片吗？");
        confirmDialog.setSureText("确定删除");
        confirmDialog.setListener(new DeleteConfirmListener(this, position, photos));
        confirmDialog.show();
    }

    @Override
    public void openAlbum(ArrayList<PhotoEntry> userPhotos) {
        Postcard request = ZARouter.getInstance().getARouter("/media/photoAlbumActivity");
        // The list travels as a Serializable extra under photo_info_list.
        request.withSerializable("photo_info_list", userPhotos);
        request.navigation(view.getContext());
    }
}
