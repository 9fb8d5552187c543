/*
 * Full-screen pager over a photo list, opened with a start position, the list and two button flags
 * from its intent. Each page is a PhotoPreviewFragment from PhotoPreviewPagerAdapter, and
 * PhotoPageChangeListener keeps currentPosition and the counter current as the user swipes. The
 * single action button opens the album or deletes the current photo through
 * PhotoPreviewConfirmListener, which uses the presenter built in init and, for local files, a
 * DeletePhotoListener dialog.
 */
package com.za.youth.ui.media;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gyf.barlibrary.ImmersionBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.ui.media.adapter.PhotoPreviewViewpagerAdapter;
import com.za.youth.ui.media.callback.PhotoAlbumView;
import com.za.youth.ui.media.callback.PhotoListActionListener;
import com.za.youth.ui.media.delete.PhotoDeletePresenter;
import com.za.youth.ui.profile.model.PhotoEntry;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.base.frame.activity.BaseFragmentActivity;

import java.util.ArrayList;

/**
 * 照片列表预览
 */
public class PhotoPreviewActivity extends BaseFragmentActivity implements PhotoAlbumView<PhotoEntry> {

    //当前位置
    int currentPosition;
    //图片列表
    ArrayList<PhotoEntry> photoList;
    //是否显示「全部照片」按钮
    boolean showAllPhotos;
    //是否显示删除
    private boolean showDeleteButton;

    /**
     * Package-private so PhotoPreviewPagerAdapter can read the current item.
     */
    ViewPager viewPager;

    private TextView positionText;
    private TextView actionText;

    private PhotoPreviewViewpagerAdapter pagerAdapter;

    /**
     * Built in init from the start position and list; PhotoPreviewConfirmListener calls it to open
     * the album or request deletion.
     */
    PhotoListActionListener photoPresenter;

    @Override
    public void init() {
        //隐藏系统toolBar头部条
        setTitleBarVisible(false);
        currentPosition = getIntent().getIntExtra("current_position", 0);
        photoList = (ArrayList<PhotoEntry>) getIntent().getSerializableExtra("photo_info_list");
        showAllPhotos = getIntent().getBooleanExtra("is_show_all_photos_button", false);
        showDeleteButton = getIntent().getBooleanExtra("is_show_delete_button", false);
        photoPresenter = new PhotoDeletePresenter(currentPosition, photoList, this);
    }

    @Override
    public void bindListener() {
        // actionText is set in findViews, so this needs findViews to have run first.
        actionText.setOnClickListener(new PhotoPreviewConfirmListener(this));
    }

    @Override
    public void findViews() {
        viewPager = find(R.id.photo_view_pager);
        positionText = find(R.id.tv_current_photo_position);
        actionText = find(R.id.tv_photo_action);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    protected int getFragmentContainerId() {
        return 0;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar immersionBar = getImmersionBar();
        immersionBar.statusBarColor(R.color.photo_preview_toolbar_color);
        immersionBar.statusBarDarkFont(false, 0.2f);
        immersionBar.keyboardEnable(isKeyboardEnable());
        immersionBar.init();
    }

    @Override
    public void initViewData() {
        pagerAdapter = new PhotoPreviewPagerAdapter(this, getSupportFragmentManager(), photoList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(new PhotoPageChangeListener(this));

        // Shows the counter for the start page at once.
        updatePositionText(currentPosition);

        // All photos takes priority: with both flags set, the button opens the album and deletion
        // is not offered; with neither flag it is hidden.
        if (showAllPhotos) {
            actionText.setText(R.string.all_photos);
        } else if (showDeleteButton) {
            actionText.setText(R.string.delete);
        } else {
            actionText.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(actionText, View.GONE);
        }
    }

    @Override
    public void finish() {
        // Plain finish calls, such as those from the confirm listener and the pager adapter, also
        // use the fade animations.
        finish(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is created only in initViewData, so it may still be null if the activity is
        // destroyed before that.
        if (pagerAdapter != null) {
            pagerAdapter.release();
        }
    }

    /**
     * Used for photos whose path does not start with http; the position is fixed when the dialog
     * opens.
     */
    final void showDeleteConfirm(int position) {
        AppCommonDialog dialog = AppCommonDialog.create(this);
        dialog.setContentText("确定删除这张照片吗？");
        dialog.setSureText("确定");
        dialog.setListener(new DeletePhotoListener(this, position));
        dialog.show();
    }

    /**
     * Position is zero-based: the third of five photos passes 3 and 5 to the photo_position
     * format.
     */
    final void updatePositionText(int position) {
        positionText.setText(getString(R.string.photo_position, position + 1, photoList.size()));
    }

    @Override
    protected boolean isKeyboardEnable() {
        return false;
    }
}
