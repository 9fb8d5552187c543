/*
 * Bottom bar of the moment publish screen: emoji, album, camera and voice icons, an emoji pager
 * filled from an asset XML, and a voice recording layout. onClick ignores taps while the voice
 * layout is in states 3, 4 or 5, toggles the emoji panel, and asks for storage permission before
 * album or camera actions, which are forwarded to FooterListener. Permission results go to small
 * action classes built with this footer. Detaching the view releases the listener and the voice
 * layout.
 */
package com.za.youth.ui.moments.publish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.za.youth.R;
import com.za.youth.ui.email_chat.adapter.EmojiPagerAdapter;
import com.za.youth.ui.email_chat.widget.VoiceSendLayout;
import com.talreren.permission.lib.PermissionGroup;
import com.talreren.permission.lib.ZAPermission;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MomentPublishFooter extends FrameLayout implements View.OnClickListener {
    private ViewPager emojiPager;
    private ViewGroup indicatorContainer;
    private ImageView albumIcon;
    private ImageView cameraIcon;
    View emojiLayout;
    ImageView emojiIcon;
    ImageView voiceIcon;
    VoiceSendLayout voiceLayout;
    private View inputIconsLayout;
    private EmojiPagerAdapter emojiAdapter;
    /**
     * Last album or camera id clicked, kept in a field while storage permission is requested.
     */
    int selectedIconId;
    FooterListener footerListener;

    public MomentPublishFooter(Context context) {
        super(context);
    }

    public MomentPublishFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation must come first, since findViews looks up the inflated children and
     * bindClickListeners uses them.
     */
    public MomentPublishFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.moments_publish_footer_layout, this);
        findViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        emojiIcon.setOnClickListener(this);
        albumIcon.setOnClickListener(this);
        cameraIcon.setOnClickListener(this);
        voiceIcon.setOnClickListener(this);
        setupEmojiPager();
        voiceLayout.setAudioRecordListener(new FooterVoiceSendListener(this));
    }

    private void findViews() {
        emojiIcon = findViewById(R.id.icon_emoji);
        albumIcon = findViewById(R.id.icon_album);
        cameraIcon = findViewById(R.id.icon_camera);
        emojiLayout = findViewById(R.id.emoji_layout);
        emojiPager = findViewById(R.id.viewPager);
        indicatorContainer = findViewById(R.id.indicators);
        inputIconsLayout = findViewById(R.id.layout_input_icons);
        voiceIcon = findViewById(R.id.icon_voice);
        voiceLayout = findViewById(R.id.voice_layout);
    }

    /**
     * Any failure opening or parsing Emojis.xml is caught and leaves the list empty, so the pager
     * still gets an adapter, just with no emojis. The first call creates the adapter and registers
     * it as page listener; later calls only replace the emoji list.
     */
    private void setupEmojiPager() {
        List<String> emojiStrings = new ArrayList<>();
        try (InputStream emojiStream = getResources().getAssets().open("Emojis.xml")) {
            emojiStrings = parseEmojis(emojiStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (emojiPager.getAdapter() == null) {
            emojiAdapter = new EmojiPagerAdapter(emojiPager, indicatorContainer);
            emojiPager.setAdapter(emojiAdapter);
            emojiPager.addOnPageChangeListener(emojiAdapter);
            emojiAdapter.setEmojis(emojiStrings);
            emojiAdapter.setEmojiListener(new FooterEmojiListener(this));
        } else {
            emojiAdapter.setEmojis(emojiStrings);
        }
    }

    /**
     * The context cast means this footer must sit in a FragmentActivity or a ClassCastException is
     * thrown; a grant goes to PanelToggleAction, a denial to MicrophoneDeniedAction.
     */
    private void requestMicPermission() {
        ZAPermission
                .with((FragmentActivity) getContext())
                .permission(PermissionGroup.MICROPHONE)
                .onDenied(new MicrophoneDeniedAction(this))
                .onGranted(new PanelToggleAction(this))
                .start();
    }

    /**
     * Same cast requirement; grant and denial are handled by StoragePermissionGrantedAction and
     * StorageDeniedToastAction.
     */
    private void requestStoragePermission() {
        ZAPermission
                .with((FragmentActivity) getContext())
                .permission(PermissionGroup.STORAGE)
                .onDenied(new StorageDeniedToastAction(this))
                .onGranted(new StoragePermissionGrantedAction(this))
                .start();
    }

    final void setSendAndIconsVisible(int visible) {
        inputIconsLayout.setVisibility(visible);
    }

    /**
     * toggleSoftInput flips the keyboard, so calling this while it is already shown hides it.
     */
    public void showKeyboard() {
        if (getContext() != null) {
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
    }

    public VoiceSendLayout getVoiceLayout() {
        return voiceLayout;
    }

    public int getVoiceState() {
        return voiceLayout.getCurrentState();
    }

    /**
     * Collects the text of each <string> element in document order. An empty <string/> has no
     * first child, so getFirstChild() is null and the call throws; through setupEmojiPager that
     * empties the whole list.
     */
    public List<String> parseEmojis(InputStream xmlStream) throws Exception {
        List<String> emoticons = new ArrayList<>();
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmlStream);
        NodeList list = doc.getElementsByTagName("string");
        for (int i = 0; i < list.getLength(); i++) {
            Node node = list.item(i);
            emoticons.add(node.getFirstChild().getNodeValue());
        }
        return emoticons;
    }

    @Override
    public void onClick(View v) {
        // Each icon is ignored while isVoiceAvailable() is false, so taps do nothing in voice
        // states 3, 4 and 5.
        switch (v.getId()) {
            case R.id.icon_emoji:
                if (!isVoiceAvailable()) return;
                // Opening hides the keyboard and voice layout now and shows the emoji panel 200 ms
                // later through ShowIconRunnable; a tap while it is visible closes it.
                if (emojiLayout.getVisibility() != VISIBLE) {
                    hideKeyboard();
                    //如果当前显示语音输入就先隐藏
                    hideVoiceLayout();
                    emojiLayout.postDelayed(new ShowIconRunnable(this), 200);
                } else {
                    hideEmojiLayout();
                }
                break;
            case R.id.icon_camera:
                if (!isVoiceAvailable()) return;
                // Camera and album share one flow: close the voice layout, remember the id, then
                // act at once if storage permission is held, else request it first.
                hideVoiceLayout();
                selectedIconId = v.getId();
                if (!ZAPermission.hasPermissions(getContext(), PermissionGroup.STORAGE)) {
                    requestStoragePermission();
                } else {
                    dispatchIconAction(selectedIconId);
                }
                break;
            case R.id.icon_album:
                if (!isVoiceAvailable()) return;
                hideVoiceLayout();
                selectedIconId = v.getId();
                if (!ZAPermission.hasPermissions(getContext(), PermissionGroup.STORAGE)) {
                    requestStoragePermission();
                } else {
                    dispatchIconAction(selectedIconId);
                }
                break;
            case R.id.icon_voice:
                if (!isVoiceAvailable()) return;
                // The voice icon only reports onVoiceStop to the listener, if one is set.
                if (footerListener != null) footerListener.onVoiceStop();
                break;
        }
    }

    /**
     * Routes album and camera ids to their listener calls; any other id, or a null listener, does
     * nothing.
     */
    void dispatchIconAction(int selectedIconId) {
        if (selectedIconId == R.id.icon_album) {
            if (footerListener != null) footerListener.onAlbumClick();
        } else if (selectedIconId == R.id.icon_camera) {
            if (footerListener != null) footerListener.onCameraClick();
        }
    }

    /**
     * Returns false for voice states 3, 4 and 5 and true for every other state.
     */
    public boolean isVoiceAvailable() {
        if (voiceLayout.getCurrentState() == 5) return false;
        if (voiceLayout.getCurrentState() == 4) return false;
        return voiceLayout.getCurrentState() != 3;
    }

    /**
     * No-op unless the voice layout is visible; also deselects the voice icon.
     */
    public void hideVoiceLayout() {
        if (voiceLayout.getVisibility() == VISIBLE) {
            voiceLayout.setVisibility(GONE);
            voiceIcon.setSelected(false);
        }
    }

    /**
     * Only asks for microphone permission; on grant PanelToggleAction takes over.
     */
    public void startVoiceRecord() {
        requestMicPermission();
    }

    /**
     * Dropping the listener stops later dispatches; since onDetachedFromWindow calls this, a
     * reattached footer needs setFooterListener again.
     */
    public void release() {
        footerListener = null;
        if (voiceLayout != null) voiceLayout.release();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    public void hideEmojiLayout() {
        if (emojiLayout.getVisibility() == VISIBLE) {
            emojiLayout.setVisibility(GONE);
            emojiIcon.setSelected(false);
        }
    }

    public void hideKeyboard() {
        if (getContext() != null) {
            InputMethodManager inputManager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(inputIconsLayout.getWindowToken(), 0);
            }
        }
    }

    /**
     * 设置底部栏的监听器
     */
    public void setFooterListener(FooterListener footerListener) {
        this.footerListener = footerListener;
    }

    /**
     * Host-side callbacks; within this class only onAlbumClick, onCameraClick and onVoiceStop are
     * called.
     */
    public interface FooterListener {
        /**
         * 用户点击了相册选择图标的回调
         */
        void onAlbumClick();

        /**
         * 用户点击了相机图标的回调
         */
        void onCameraClick();

        void onVoiceStart();

        /**
         * 用户点击了语音图标的回调
         */
        void onVoiceStop();

        void onTextSend(String text);

        void onSendVoice(float voiceLength, String voiceName, long duration);

        /**
         * 表情面板的删除键
         */
        void onBackspace();
    }
}
