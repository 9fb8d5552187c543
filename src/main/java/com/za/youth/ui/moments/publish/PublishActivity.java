/*
 * Compose screen for a new moment: text, up to nine photos or one video or one voice clip, plus an
 * optional topic and location. Initial content comes from the launching intent, possibly including
 * an earlier Moment; later additions arrive from the album presenter, from event-bus events and
 * from the topic and location screens, whose results come back under request codes 2 and 1. Every
 * media or text change calls updateRightButtonState, which caches canPublish; that flag enables
 * the title-bar button, gates publish() and decides whether back asks for confirmation. Publishing
 * turns the current screen state into a MomentConfig, enqueues it with PublishManager and closes
 * the screen.
 */
package com.za.youth.ui.moments.publish;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.DeletePhotoEvent;
import com.za.youth.event.TakePhotoConfirmEvent;
import com.za.youth.media.voice.player.VoicePlayer;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.moments.entity.MomentLocation;
import com.za.youth.ui.moments.receiver.HeadsetPlugReceiver;
import com.za.youth.ui.moments.publish.adapter.ItemTouchHelperCallback;
import com.za.youth.ui.moments.publish.adapter.MediaAdapter;
import com.za.youth.ui.moments.publish.manager.PublishManager;
import com.za.youth.ui.moments.publish.manager.model.AudioItem;
import com.za.youth.ui.moments.publish.manager.model.LocationInfo;
import com.za.youth.ui.moments.publish.manager.model.MomentConfig;
import com.za.youth.ui.moments.publish.manager.model.PhotoItem;
import com.za.youth.ui.moments.publish.manager.model.ShortVideoInfo;
import com.za.youth.ui.moments.publish.picker.PublishPresenter;
import com.za.youth.ui.moments.publish.widget.MomentPublishFooter;
import com.za.youth.ui.moments.publish.widget.MomentVoiceLayout;
import com.za.youth.ui.moments.stat.MomentTracker;
import com.za.youth.ui.moments.topic.entity.TopicEntity;
import com.za.youth.ui.moments.widget.SoftInputRecycleView;
import com.za.youth.ui.profile.model.PhotoEntry;
import com.za.youth.ui.short_video.metadata.VideoMetadata;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.album.ui.MatisseActivity;
import com.talreren.base.ActivityStack;
import com.talreren.base.frame.activity.BaseListenerActivity;
import com.talreren.base.util.ActivityHelper;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.log.Logger;
import com.talreren.permission.lib.PermissionGroup;
import com.talreren.permission.lib.ZAPermission;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布新的动态入口
 *
 * */
public class PublishActivity extends BaseListenerActivity implements View.OnClickListener
        , MediaAdapter.MediaActionListener, PublishPresenter.PublishPresenterCallback {
    private static final String TAG = PublishActivity.class.getSimpleName();

    /**
     * Created in init() with this activity as its callback, so album selections return through
     * onPhotosSelected and onVideoSelected.
     */
    private PublishPresenter presenter;
    private SoftInputRecycleView mediaRecyclerView;
    /**
     * Package-visible so the helper listener classes in this package can read and edit the text.
     */
    EditText contentEditText;
    /**
     * Bottom panel from the activity layout, holding the emoji, voice and keyboard controls. It is
     * a different view from the inflated list footer that holds the topic and location labels.
     */
    MomentPublishFooter footer;

    MediaAdapter mediaAdapter;
    private TextView topicTextView;
    private ImageView deleteTopicView;
    private TextView locationTextView;
    private HeadsetPlugReceiver headsetReceiver;

    /**
     * Read from the intent, defaulting to true. When false, loadIntentData adds no media and
     * removes the adapter's add item.
     */
    private boolean showMedia;
    /**
     * Starts empty; overwritten by intent extras and by the adapter's paths each time pickMedia
     * runs.
     */
    private ArrayList<String> imagePaths;
    private TopicEntity topicEntity;
    private MomentLocation poiInfo;
    private LocationInfo locationInfo;
    private String topicName;
    private long topicId;
    /**
     * Created lazily on the first publish and reused after that; each publish overwrites its ids
     * and fields.
     */
    private MomentConfig momentParams;
    private ShortVideoInfo videoParams;
    private AudioItem audioParams;
    private Moment momentEntity; // 动态实体
    /**
     * Source code from the "extra_source" extra (default 0), copied into each published config.
     */
    private int momentSource;
    /**
     * Cached result of updateRightButtonState: true when there is non-blank text or any media.
     */
    private boolean canPublish;

    @Override
    public int getLayoutId() {
        return R.layout.moments_publish_activity;
    }

    /**
     * Sets defaults before any lifecycle callback runs, so showMedia and imagePaths are valid even
     * if the intent carries no extras.
     */
    public PublishActivity() {
        showMedia = true;
        imagePaths = new ArrayList<>();
    }

    @Override
    public void findViews() {
        // Inflated with no parent because the adapter owns these views as its list header and
        // footer.
        View headerView = LayoutInflater.from(this).inflate(R.layout.moments_publish_header, null);
        contentEditText = ViewUtils.findView(headerView, R.id.content_et);

        View footerView = LayoutInflater.from(this).inflate(R.layout.moments_publish_footer, null);
        topicTextView = ViewUtils.findView(footerView, R.id.tv_topic);
        locationTextView = ViewUtils.findView(footerView, R.id.tv_location);
        deleteTopicView = ViewUtils.findView(footerView, R.id.iv_delete_topic);
        // Unlike the views above, this one comes from the activity layout itself rather than from
        // the inflated footer.
        footer = find(R.id.moment_publish_footer);

        mediaRecyclerView = find(R.id.media_rv);
        // Three columns; MediaSpanSizeLookup decides how many columns each item, such as the
        // header and footer, takes.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new MediaSpanSizeLookup(this, layoutManager));
        mediaRecyclerView.setLayoutManager(layoutManager);
        mediaAdapter = new MediaAdapter();
        mediaAdapter.setListener(this);
        mediaAdapter.setHeaderView(headerView);
        mediaAdapter.setFooterView(footerView);
        mediaRecyclerView.setAdapter(mediaAdapter);
    }

    @Override
    public void init() {
        // Must run before loadIntentData and buildMomentParams, which read momentSource.
        momentSource = getIntent().getIntExtra("extra_source", 0);
        presenter = new PublishPresenter(this);
        presenter.setCallback(this);
    }

    @Override
    public void bindListener() {
        mediaRecyclerView.setOnTouchListener(new HideKeyboardTouchListener(this));
        getBaseTitleBar().setRightText(R.string.dialog_publish, null);
        // Every listener below is a small class that keeps a reference to this activity and calls
        // back into its package-visible methods.
        ViewUtils.setClickListener(getBaseTitleBar().getRightView(), new PublishClickListener(this));
        contentEditText.addTextChangedListener(new ContentTextWatcher(this));
        contentEditText.setOnTouchListener(new ContentTouchListener(this));

        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(mediaAdapter);
        callback.setListener(new MediaDragListener(this));
        // Dragging media items is handled by ItemTouchHelperCallback on the adapter;
        // MediaDragListener receives its events.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mediaRecyclerView);
        ViewUtils.setClickListener(topicTextView, this);
        ViewUtils.setClickListener(deleteTopicView, this);
        ViewUtils.setClickListener(locationTextView, this);
        contentEditText.setOnClickListener(this);
        footer.setFooterListener(new PublishFooterListener(this));
        mediaRecyclerView.setOnSoftInputListener(new SoftInputListener(this));
        getBaseTitleBar().setLeftListener(new BackClickListener(this));
    }

    @Override
    public void initViewData() {
        getBaseTitleBar().setRightTextColor(getResources().getColor(R.color.common_btn_text_color_selector));
        // The publish button starts disabled; loadIntentData enables it through
        // updateRightButtonState once content is present.
        getBaseTitleBar().setRightTextState(false);
        loadIntentData(getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the topic and location as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Result of openLocationSearch: the chosen place is stored both as the raw entity,
            // which is passed back on the next search, and as the converted LocationInfo used for
            // publishing.
            case 1:
                poiInfo = (MomentLocation) data.getSerializableExtra("location_entity");
                locationInfo = toLocationInfo(poiInfo);
                showLocation(locationInfo);
                break;
            // Result of openTopicSelect. A result without a topic entity clears the topic fields;
            // the label is not refreshed in that case.
            case 2:
                topicEntity = (TopicEntity) data.getSerializableExtra("topic_entity");
                if (topicEntity != null) {
                    topicId = topicEntity.topicID;
                    topicName = topicEntity.topicName;
                    updateTopicView();
                } else {
                    clearTopic();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加号按钮点击
     */
    @Override
    public void onAddClick(View view) {
        // Adding media is ignored while isVoiceAvailable() is false; the topic, location and text
        // clicks use the same gate.
        if (!footer.isVoiceAvailable()) {
            return;
        }
        pickMedia();
        MomentTracker.trackAddSignClick();
    }

    final void pickMedia() {
        // Re-reads the adapter's paths so the limit and the count given to the presenter match
        // what is actually shown.
        this.imagePaths = mediaAdapter.getMediaPaths();
        if (imagePaths == null) {
            return;
        }
        // Hard cap of nine media items: with nine present, only a toast with the number 9 is shown
        // and the album does not open.
        if (imagePaths.size() == 9) {
            ToastUtils.show(this, getString(R.string.max_upload_count, Integer.valueOf(9)));
            return;
        }
        // Tells the presenter how many items are already chosen before the album opens; for
        // example, 4 are passed when four photos are present.
        presenter.setSelectedCount(imagePaths.size());
        presenter.openAlbum();
    }

    /**
     * 是否有内容
     */
    final void updateRightButtonState() {
        // Whitespace-only text does not count: "  " with no media gives false. Any media path
        // makes it true even when the text is empty.
        canPublish = !TextUtils.isEmpty(contentEditText.getText().toString().trim());
        if (mediaAdapter != null && mediaAdapter.getMediaPaths() != null
                && !mediaAdapter.getMediaPaths().isEmpty()) {
            canPublish = true;
        }

        getBaseTitleBar().setRightTextState(canPublish);
    }

    @Override
    public void onBackPressed() {
        // Unsent content triggers a confirmation dialog. Confirming goes through
        // QuitDialogListener to superOnBackPressed, which skips this check.
        if (canPublish) {
            AppCommonDialog dialog = AppCommonDialog.create(this);
            dialog.setContentText(getString(R.string.quit_publish));
            dialog.setSureText(getString(R.string.abort_edit));
            dialog.setCancelText(getString(R.string.cancel));
            dialog.setListener(new QuitDialogListener(this));
            dialog.show();
        } else {
            super.onBackPressed();
            ActivityHelper.release(getActivity());
        }
    }

    /**
     * 选择图片、视频
     */
    final void openPhotoAndVideo() {
        ZARouter.getInstance().getARouter("/moment/PhotoAndVideoActivity").navigation(this);
    }

    /**
     * 选择话题
     */
    private void openTopicSelect() {
        // Passes the current topic id so the picker can show it. Request code 2 matches the topic
        // branch of onActivityResult.
        Postcard cardAddTopic = ZARouter.getInstance().getARouter("/moment/TopicSelectActivity");
        cardAddTopic.withLong("topicID", topicId);
        cardAddTopic.navigation(this, 2);
    }

    /**
     * 选择地址
     */
    final void openLocationSearch() {
        Postcard cardLocation = ZARouter.getInstance().getARouter("/moment/LocationSearchActivity");
        // Request code 1 matches the location branch of onActivityResult.
        cardLocation.withSerializable("location_entity", poiInfo);
        cardLocation.navigation(this, 1);
    }

    private void requestLocationPermission() {
        // Location search opens only after the permission is granted; a refusal shows the
        // rationale prompt instead.
        ZAPermission.with(this)
                .permission(PermissionGroup.LOCATION)
                .onDenied(new LocationDeniedAction(PublishActivity.this))
                .onGranted(new LocationGrantedAction(PublishActivity.this))
                .start();
    }

    final void publish() {
        // Does nothing unless updateRightButtonState last found content.
        if (canPublish) {
            buildMomentParams();
            PublishManager.getInstance().enqueue(momentParams);
            // Calls the base back handler directly so that leaving after a publish does not raise
            // the quit dialog.
            super.onBackPressed();
        }
    }

    /**
     * 每点击一次发布动态时 生成新的动态ID
     */
    private void buildMomentParams() {
        if (momentParams == null) {
            momentParams = new MomentConfig();
        }
        // Both ids are negative current-time values, so each tap gives a new id. The two calls may
        // differ by a millisecond.
        momentParams.configID = -System.currentTimeMillis();
        momentParams.momentID = -System.currentTimeMillis();
        String content = contentEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            // Text is tagged -1 first; the media loop below replaces this with 2, 1 or 0 when
            // voice, video or photos are present.
            momentParams.type = -1;
            momentParams.content = StringUtils2.filterEmoji(content);
        }
        momentParams.source = momentSource;
        momentParams.topicID = topicId;
        momentParams.topicName = topicName;
        momentParams.location = locationInfo;
        momentParams.verifyStatus = 0;
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and loads no
        // pixels, so reading photo sizes stays cheap.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        // The voice and video checks do not depend on i, so they end the loop on the first pass. A
        // moment therefore carries either voice, or video, or the listed photos.
        for (int i = 0; mediaAdapter != null && i < mediaAdapter.getMediaPaths().size(); i++) {
            if (mediaAdapter.getVoiceItem() != null) {
                MediaAdapter.MediaItem voiceItem = mediaAdapter.getVoiceItem();
                AudioItem audio = new AudioItem();
                audio.audioPath = voiceItem.path;
                audio.secondCount = (int) voiceItem.duration;
                momentParams.audio = audio;
                momentParams.type = 2;
                break;
            } else if (mediaAdapter.getVideoItem() != null) {
                momentParams.type = 1;
                momentParams.shortVideo = videoParams;
                break;
            } else if (mediaAdapter.getMediaType(i) == 1) {
                PhotoItem photoItem = new PhotoItem();
                photoItem.path = mediaAdapter.getMediaPaths().get(i);
                if (new File(photoItem.path).exists()) {
                    BitmapFactory.decodeFile(photoItem.path, opts);
                    photoItem.width = opts.outWidth;
                    photoItem.height = opts.outHeight;
                    // A photo whose EXIF data says it is turned 90 or 270 degrees has its sizes
                    // swapped: decoded bounds of 4000×3000 are stored as width 3000, height 4000.
                    if (isImageRotated(photoItem.path)) {
                        photoItem.width = opts.outHeight;
                        photoItem.height = opts.outWidth;
                    }
                } else {
                    // When the file is not local, the size falls back to a square of 180 dp
                    // converted to pixels.
                    photoItem.width = DimensionUtils.dpToPx(App.getAppContext(), 180.0F);
                    photoItem.height = photoItem.width;
                }
                momentParams.photos.add(photoItem);
                momentParams.type = 0;
            }
        }
        // A text-only moment sends no photo list.
        if (momentParams.type == -1) {
            momentParams.photos = null;
        }
    }



    private void clearTopic() {
        // Resets to an empty name and id 0, the same values an intent without topic extras gives.
        topicName = "";
        topicId = 0;
        topicEntity = null;
    }

    private boolean isImageRotated(String path) {
        try {
            ExifInterface ei = new ExifInterface(path);
            // A missing orientation tag reads as -1, which falls into the default branch and
            // counts as not rotated.
            int orientation = ei.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, -1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return true;
                default:
                    return false;
            }
        } catch (IOException e) {
            Logger.error(TAG, "could not read exif info of the image: " + path);
            return false;
        }
    }

    private void updateTopicView() {
        // A non-empty topic shows the delete icon, bold purple text and the selected background.
        // Otherwise the "add topic" placeholder is restored in grey.
        if (!StringUtils2.isEmpty(topicName)) {
            deleteTopicView.setVisibility(View.VISIBLE);
            topicTextView.setTextColor(getResources().getColor(R.color.color_9463F7));
            topicTextView.setText(topicName);
            topicTextView.getPaint().setFakeBoldText(true);
            // Both branches set the same padding: 15 dp on the sides and 4 raw pixels on the top
            // and bottom.
            topicTextView.setPadding(DimensionUtils.dpToPx(this, 15.0F), 4, DimensionUtils.dpToPx(this, 15.0F),
                    4);
            topicTextView.setBackground(getResources().getDrawable(R.drawable.bg_moment_topic_label_selected));
        } else {
            deleteTopicView.setVisibility(View.GONE);
            topicTextView.setText(getString(R.string.add_topic));
            topicTextView.getPaint().setFakeBoldText(false);
            topicTextView.setPadding(DimensionUtils.dpToPx(this, 15.0F), 4, DimensionUtils.dpToPx(this, 15.0F),
                    4);
            topicTextView.setBackground(getResources().getDrawable(R.drawable.bg_moment_topic_label_normal));
            topicTextView.setTextColor(getResources().getColor(R.color.color_626166));
        }
    }

    /**
     * Lets the listener classes in this package reach the base back behaviour, which the override
     * in this class would otherwise intercept.
     */
    final void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration in onCreate is paired with unregistration in onDestroy, for the event bus
        // and for the headset receiver alike.
        EventBusUtil.registerIfAbsent(this);
        MomentTracker.trackPublishPageView();
        registerReceiver();
    }

    private void registerReceiver() {
        headsetReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Listens for headset plug changes and for the audio-becoming-noisy broadcast that the
        // system sends when output is about to switch to the speaker.
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(headsetReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregisterIfPresent(this);
        ActivityHelper.release(getActivity());
        unregisterReceiver();
        footer.release();
    }

    private void unregisterReceiver() {
        unregisterReceiver(headsetReceiver);
    }

    /**
     * Removes the item with the given path, if the adapter has it, then rechecks whether anything
     * is left to publish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final DeletePhotoEvent event) {
        String path = event.photoUrl;
        int index = mediaAdapter.indexOfPath(path);
        if (index >= 0) {
            mediaAdapter.removeItem(index);
        }
        updateRightButtonState();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadIntentData(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops any voice playback or recording.
        stopPlayVoice();
    }

    /**
     * 动态小视频拍摄完成
     */
    @Subscribe
    public void onTakePhotoConfirm(TakePhotoConfirmEvent event) {
        if (event == null || StringUtils2.isEmpty(event.mediaPath)) {
            return;
        }
        ArrayList<String> mediaPath = new ArrayList<>();
        mediaPath.add(event.mediaPath);
        // Media type 1 is treated as a video, which is refused while photos or a voice clip are
        // already present. Any other type is added as a photo.
        if (event.mediaType == 1) {
            //已添加或有音频
            if (mediaAdapter.hasImage() || mediaAdapter.hasVoice()) {
                ToastUtils.show(App.getAppContext(), getResources().getString(R.string.only_can_add_one_kind));
                return;
            }
            onVideoSelected(mediaPath);
        } else {
            onPhotosSelected(mediaPath);
        }
    }

    @Override
    public void onMediaDeleted(String path) {
        int index = mediaAdapter.indexOfPath(path);
        if (index >= 0) {
            mediaAdapter.removeItem(index);
        }
        updateRightButtonState();
        // Unlike onVoiceDeleted, this also stops any voice playback still running.
        if (VoicePlayer.isPlaying()) {
            VoicePlayer.stop();
        }
    }

    @Override
    public void onVoiceDeleted(String path) {
        int index = mediaAdapter.indexOfPath(path);
        if (index >= 0) {
            mediaAdapter.removeItem(index);
        }
        updateRightButtonState();
    }

    @Override
    public void onVideoSelected(ArrayList<String> mediaPath) {
        // Selecting media closes the emoji and voice panels first.
        footer.hideEmojiLayout();
        footer.hideVoiceLayout();
        if (CollectionUtils.isNotEmpty(mediaPath)) {
            if (mediaAdapter != null) {
                // Only the first path is used. Metadata is read before the width and height
                // lookups, which query it by the same path.
                mediaAdapter.addVideo(mediaPath.get(0));
                VideoMetadata.readMetadata(mediaPath.get(0));
                if (videoParams == null) {
                    videoParams = new ShortVideoInfo();
                }
                videoParams.videoName = mediaPath.get(0);
                videoParams.width = VideoMetadata.getVideoWidth(mediaPath.get(0));
                videoParams.height = VideoMetadata.getVideoHeight(mediaPath.get(0));
            }
        }
        updateRightButtonState();
    }

    @Override
    public void onPhotosSelected(ArrayList<String> mediaPath) {
        footer.hideEmojiLayout();
        footer.hideVoiceLayout();
        if (CollectionUtils.isNotEmpty(mediaPath)) {
            if (mediaAdapter != null) {
                mediaAdapter.addImages(mediaPath);
            }
        }
        updateRightButtonState();
    }

    private void loadIntentData(Intent intent) {
        // Closes any open album picker screens before the incoming data is applied.
        ActivityStack.getInstance().finishByClass(MatisseActivity.class);
        if (intent != null) {
            // A new intent replaces the image list, media flag, moment entity, topic and location
            // held so far.
            imagePaths = intent.getStringArrayListExtra("extra_image_list");
            showMedia = intent.getBooleanExtra("extra_is_show_media", true);
            momentEntity = (Moment) intent.getSerializableExtra("moment_full_entity");
            //短视频和语音
            if (momentEntity != null) {
                videoParams = momentEntity.shortVideo;
                audioParams = momentEntity.audio;
            }

            topicName = intent.getStringExtra("topicName");
            topicId = intent.getLongExtra("topicID", 0);
            poiInfo = (MomentLocation) intent.getSerializableExtra("location_entity");
            locationInfo = toLocationInfo(poiInfo);
        }
        updateTopicView();
        showLocation(locationInfo);

        // An earlier moment's non-empty topic overrides the intent's topic extras. Its content
        // fills the editor, and its photo URLs are added as images.
        if (momentEntity != null) {
            if (!TextUtils.isEmpty(momentEntity.topicName)) {
                topicName = momentEntity.topicName;
                topicId = momentEntity.topicID;
                updateTopicView();
            }

            if (!TextUtils.isEmpty(momentEntity.content)) {
                contentEditText.setText(momentEntity.content);
            }
            if (!CollectionUtils.isEmpty(momentEntity.photos) && mediaAdapter != null) {
                List<String> photoList = new ArrayList<>();
                for (int i = 0; i < momentEntity.photos.size(); i++) {
                        photoList.add(momentEntity.photos.get(i).photoURL);
                }
                if (CollectionUtils.isNotEmpty(photoList)) {
                    mediaAdapter.addImages(photoList);
                }
            }
        }

        // A topic picked earlier on this screen overrides both sources above.
        if (topicEntity != null) {
            topicId = topicEntity.topicID;
            topicName = topicEntity.topicName;
        }
        if (mediaAdapter != null) {
            // Only one media source is loaded, in this order: the image list, then the video, then
            // a voice clip, which also needs a duration above zero.
            if (showMedia) {
                if (imagePaths != null && !imagePaths.isEmpty()) {
                    mediaAdapter.addImages(imagePaths);
                } else if (videoParams != null && !TextUtils.isEmpty(videoParams.videoName)) {
                    mediaAdapter.addVideo(videoParams.videoName);
                } else if (audioParams != null && !TextUtils.isEmpty(audioParams.audioPath)) {
                    if (audioParams.secondCount > 0) {
                        mediaAdapter.addVoice(audioParams.audioPath, audioParams.secondCount);
                    }
                }
            } else {
                mediaAdapter.removeAddItem();
            }
        }
        updateRightButtonState();
        ActivityHelper.attach(getActivity());
    }


    @Override
    public void onMediaClick(View view, int position, ArrayList<String> mediaPaths) {
        ArrayList<PhotoEntry> photoInfoList = new ArrayList<>();
        for (int i = 0; mediaPaths != null && i < mediaPaths.size(); i++) {
            PhotoEntry photoInfo = new PhotoEntry();
            // Preview ids are just the list indexes as strings: "0", "1" and so on.
            photoInfo.photoID = String.valueOf(i);
            photoInfo.photoURL = mediaPaths.get(i);
            photoInfoList.add(photoInfo);
        }
        Postcard cardPhotoPreview = ZARouter.getInstance().getARouter("/media/photoPreviewActivity");
        cardPhotoPreview.withInt("current_position", position);
        cardPhotoPreview.withSerializable("photo_info_list", photoInfoList);
        // The preview opens with its delete button shown.
        cardPhotoPreview.withBoolean("is_show_delete_button", true);
        cardPhotoPreview.navigation(getActivity());
    }

    @Override
    public void onVoicePlay(View view, String voicePath) {
        if (StringUtils2.isEmpty(voicePath)) {
            return;
        }
        // The voice file path is handed to the local video player screen under the
        // "short_video_url" key.
        Postcard cardLocalVideoPlay = ZARouter.getInstance().getARouter("/shortvideo/LocalVideoPlayActivity");
        cardLocalVideoPlay.withString("short_video_url", voicePath);
        cardLocalVideoPlay.navigation(getActivity());
    }

    private void stopPlayVoice() {
        // The footer voice panel is paused or stopped only in two specific states; both branches
        // first set status 6.
        if (footer.getVoiceLayout() != null) {
            if (footer.getVoiceLayout().getCurrentState() == 5) {
                footer.getVoiceLayout().setStatus(6);
                footer.getVoiceLayout().pausePlayback();
            } else if (footer.getVoiceLayout().getCurrentState() == 3) {
                footer.getVoiceLayout().setStatus(6);
                footer.getVoiceLayout().stopRecord();
            }

        }
        if (mediaAdapter.hasVoice()) {
            try {
                // Looks only at the holder at adapter position 1 and resets it only if it is a
                // voice holder. A holder that is not bound gives null, and nothing is done.
                if (mediaRecyclerView.findViewHolderForAdapterPosition(1) instanceof MediaAdapter.VoiceViewHolder) {
                    MediaAdapter.VoiceViewHolder voiceViewHolder = (MediaAdapter.VoiceViewHolder) mediaRecyclerView.findViewHolderForAdapterPosition(1);
                    if (voiceViewHolder == null) {
                        return;
                    }
                    MomentVoiceLayout voiceLayout = voiceViewHolder.getVoiceLayout();
                    if (voiceLayout == null) {
                        return;
                    }
                    voiceLayout.reset(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete_topic:
                // Each click below acts only while footer.isVoiceAvailable() is true.
                if (footer.isVoiceAvailable()) {
                    clearTopic();
                    updateTopicView();
                }
                break;
            case R.id.tv_topic:
                if (footer.isVoiceAvailable()) {
                    openTopicSelect();
                    MomentTracker.trackTopicLabelClick();
                }
                break;
            case R.id.tv_location:
                if (footer.isVoiceAvailable()) {
                    requestLocationPermission();
                }
                break;
            case R.id.content_et:
                if (footer.isVoiceAvailable()) {
                    if (footer != null) {
                        footer.hideEmojiLayout();
                        footer.hideVoiceLayout();
                        // The keyboard is raised only when footerVisible is false.
                        if (!footerVisible) {
                            footer.showKeyboard();
                        }
                    }
                } else {
                    // While voice input is unavailable, tapping the text hides the keyboard
                    // instead.
                    footer.hideKeyboard();
                }
                break;
        }
    }

    /**
     * Package-visible and true at first; the content click reads it to decide whether to show the
     * keyboard.
     */
    boolean footerVisible = true;

    private LocationInfo toLocationInfo(MomentLocation entity) {
        LocationInfo info = new LocationInfo();
        if (entity != null) {
            // The address is the city alone when the title is empty, otherwise city, space, title;
            // for example, city "C" and title "T" give "C T".
            info.address = entity.title.equals("") ? entity.city : entity.city + " " + entity.title;
            info.detailAddress = entity.snippet;
            info.longitude = entity.longitude;
            info.latitude = entity.latitude;
            info.workcitySyscode = entity.workcitySyscode;
        } else {
            // No entity gives null, which showLocation renders as the placeholder text.
            info = null;
        }
        return info;
    }
    private void showLocation(LocationInfo info) {
        if (info != null) {
            showLocationText(info.address);
        } else {
            showLocationText("");
        }
    }

    private void showLocationText(String content) {
        // Empty text shows the "location" placeholder in grey; a real address is shown in the
        // darker colour.
        if (StringUtils2.isEmpty(content)) {
            locationTextView.setText(R.string.location_info);
            locationTextView.setTextColor(getResources().getColor(R.color.color_626166));
        } else {
            locationTextView.setText(content);
            locationTextView.setTextColor(getResources().getColor(R.color.color_221C33));
        }
    }

    /**
     * 删除最后一个字符
     */
    final void removeLastCharacter() {
        String str = contentEditText.getText().toString();
        int length = str.length();
        // Text of zero or one character is simply cleared, with the cursor at 0.
        if (length <= 1) {
            contentEditText.setText("");
            contentEditText.setSelection(0);
            return;
        }
        Pattern pattern = Pattern.compile("");
        Pattern surrogatePattern = Pattern.compile("");
        char c = str.charAt(length - 1);
        char d = str.charAt(length - 2);
        String s1 = String.valueOf(c);
        String s2 = String.valueOf(d);
        Matcher lastCharMatcher = pattern.matcher(s1);
        Matcher prevCharMatcher = surrogatePattern.matcher(s2);
        String strNew = "";
        // Two characters are removed when both matchers find a match on the last and
        // second-to-last characters; otherwise only one is removed.
        if (lastCharMatcher.find() && prevCharMatcher.find()) {
            strNew = new String(str.substring(0, length - 2));
        } else {
            strNew = new String(str.substring(0, length - 1));
        }
        contentEditText.setText(strNew);
        // The cursor goes to the index NumberFormatter.clampIndex derives from the new length and
        // 500.
        contentEditText.setSelection(NumberFormatter.clampIndex(strNew.length(), 500));
    }
}
