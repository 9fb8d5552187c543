/*
 * Turns the chat input bar into one widget that holds text entry, a send button and voice, emoji,
 * album and camera icons, and passes user actions up through ChatActionListener and
 * FooterListener. onClick is the hub: each icon first checks the two block flags set by
 * setBlockStatus, then refuses to act while isVoiceIdle reports the voice layout busy, then logs a
 * page click event. Voice, album and camera go through ZAPermission, and the granted and denied
 * Action classes call back into this footer's package-private fields. For album and camera,
 * lastActionId carries the clicked id across the permission prompt. Emoji tapping and deleting
 * edit the text field directly with cursor handling.
 */
package com.za.youth.ui.email_chat.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.email_chat.adapter.EmojiPagerAdapter;
import com.talreren.base.util.ToastUtils;
import com.talreren.permission.lib.PermissionGroup;
import com.talreren.permission.lib.ZAPermission;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EmailChatFooter extends FrameLayout implements View.OnClickListener {
    private TextView sendTv;
    ImageView voiceIcon;
    ImageView emojiIcon;
    private ImageView albumIcon;
    private ImageView cameraIcon;
    private EditText emailEt;
    VoiceSendLayout voiceLayout;
    View emojiLayout;
    private ViewPager viewPager;
    private EmojiPagerAdapter emojiAdapter;
    private ViewGroup indicators;
    private View inputSendLayout;
    private View inputIconsLayout;
    /**
     * Receives only the report-style callbacks onInputViewClick and onSendBtnClick; set through
     * setReportListener and may stay null, so every use is null-checked.
     */
    private FooterListener inputListener;
    private boolean blockedTarget; // 我是否屏蔽了对方
    private boolean blockedByTarget; // 对方是否屏蔽了我

    public EmailChatFooter(Context context) {
        super(context);
    }

    public EmailChatFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only this constructor, also reached from the two-argument one, inflates the layout and calls
     * initViews, so every view field is non-null only after this path runs.
     */
    public EmailChatFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.email_chat_footer_layout, this);
        initViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Drops both listeners so later clicks or permission callbacks call nothing, then lets the
     * voice layout free what it holds.
     */
    public void release() {
        actionListener = null;
        inputListener = null;
        if (voiceLayout != null) {
            voiceLayout.release();
        }
    }

    private void initViews() {
        // view finding
        sendTv = (TextView) findViewById(R.id.tv_send);
        voiceIcon = (ImageView) findViewById(R.id.icon_voice);
        emojiIcon = (ImageView) findViewById(R.id.icon_emoji);
        albumIcon = (ImageView) findViewById(R.id.icon_album);
        cameraIcon = (ImageView) findViewById(R.id.icon_camera);
        emailEt = (EditText) findViewById(R.id.edt_email);
        voiceLayout = (VoiceSendLayout) findViewById(R.id.voice_layout);
        emojiLayout = findViewById(R.id.emoji_layout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        indicators = (ViewGroup) findViewById(R.id.indicators);
        inputSendLayout = findViewById(R.id.layout_input_send);
        inputIconsLayout = findViewById(R.id.layout_input_icons);

        // listener setting
        voiceIcon.setOnClickListener(this);
        emojiIcon.setOnClickListener(this);
        albumIcon.setOnClickListener(this);
        cameraIcon.setOnClickListener(this);
        sendTv.setOnClickListener(this);
        emailEt.setOnClickListener(this);
        // Must come after the click listeners are set, because View.setOnClickListener makes a
        // view clickable again and would undo this initial disabled state.
        setSendTvEnable(false);

        emailEt.requestFocus();
        emailEt.setOnEditorActionListener(new FooterEditorActionListener(this));
        emailEt.setOnFocusChangeListener(new FooterFocusChangeListener(this));
        emailEt.addTextChangedListener(new FooterTextWatcher(this));
        voiceLayout.setAudioRecordListener(new FooterVoiceSendListener(this));
        loadEmojis();
    }

    /**
     * Applies one visibility value to both the send row and the icon row, and reports each change
     * to the VdsAgent visibility hook.
     */
    final void setSendAndIconsVisible(int visible) {
        inputSendLayout.setVisibility(visible);
        VdsAgent.onSetViewVisibility(inputSendLayout, visible);
        inputIconsLayout.setVisibility(visible);
        VdsAgent.onSetViewVisibility(inputIconsLayout, visible);
    }

    /**
     * Only album and camera ids do anything here; it is reached directly when storage is already
     * granted, or later from StorageGrantedAction with lastActionId.
     */
    void notifyIconClick(int viewId) {
        switch (viewId) {
            case R.id.icon_album:
                if (actionListener != null) {
                    actionListener.onAlbumClick();
                }
                break;
            case R.id.icon_camera:
                if (actionListener != null) {
                    actionListener.onCameraClick();
                }
                break;
        }
    }

    /**
     * 是否空闲状态
     */
    public boolean isVoiceIdle() {
        // Treats voice states 3, 4 and 5 as busy; VoicePreparedListener sets 5 when playback
        // starts, so a playing clip makes every guarded click in onClick return early.
        return !(voiceLayout.getCurrentState() == 5
                || voiceLayout.getCurrentState() == 4
                || voiceLayout.getCurrentState() == 3);
    }

    /**
     * Any failure while opening or parsing Emojis.xml is printed and swallowed, leaving the empty
     * list, so the pager still gets an adapter, just with no emojis.
     */
    private void loadEmojis() {
        List<String> emojis = new ArrayList<>();
        try {
            emojis = parseEmojis(getResources().getAssets().open("Emojis.xml"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter is created, attached as page listener and given the emoji callback only
        // once; a later call would only replace its emoji list.
        if (viewPager.getAdapter() == null) {
            emojiAdapter = new EmojiPagerAdapter(viewPager, indicators);
            viewPager.setAdapter(emojiAdapter);
            viewPager.addOnPageChangeListener(emojiAdapter);
            emojiAdapter.setEmojis(emojis);
            emojiAdapter.setEmojiListener(new FooterEmojiListener(this));
        } else {
            emojiAdapter.setEmojis(emojis);
        }
    }

    /**
     * Requires the hosting context to be a FragmentActivity; the cast fails otherwise.
     * MicGrantedAction toggles the voice panel, and MicDeniedAction hides it and shows a
     * rationale.
     */
    private void requestRecordPermission() {
        ZAPermission.with((FragmentActivity) getContext())
                .permission(PermissionGroup.MICROPHONE)
                .onDenied(new MicDeniedAction(this))
                .onGranted(new MicGrantedAction(this))
                .start();
    }

    /**
     * Same FragmentActivity requirement; on grant, StorageGrantedAction replays the click stored
     * in lastActionId.
     */
    private void requestStoragePermission() {
        ZAPermission.with((FragmentActivity) getContext())
                .permission(PermissionGroup.STORAGE)
                .onDenied(new StorageDeniedAction(this))
                .onGranted(new StorageGrantedAction(this))
                .start();
    }

    /**
     * Package-private so the permission actions can call goBottom and the album or camera
     * callbacks; may be null, so each caller checks it.
     */
    ChatActionListener actionListener;

    public interface ChatActionListener {
        void goBottom();

        void onAlbumClick();

        void onCameraClick();

        void onSendText(String text);

        void onSendVoice(float progress, String savePath, long recordTime);
    }

    /**
     * Disabling both blocks clicks and switches to the muted color; sendText calls this with false
     * after it clears the field.
     */
    public void setSendTvEnable(boolean canSend) {
        if (canSend) {
            sendTv.setClickable(true);
            sendTv.setTextColor(getResources().getColor(R.color.send_tv_normal_color));
        } else {
            sendTv.setClickable(false);
            sendTv.setTextColor(getResources().getColor(R.color.send_tv_unable_color));
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Tapping the text field while voice is busy only hides the keyboard. Otherwise it closes
        // the emoji and voice panels, clears both icon selections and shows the keyboard.
        switch (v.getId()) {
            case R.id.edt_email:
                if (!isVoiceIdle()) {
                    hideKeyboard();
                    return;
                }
                if (inputListener != null) {
                    inputListener.onInputViewClick();
                }
                emojiLayout.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(emojiLayout, GONE);
                voiceLayout.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(voiceLayout, GONE);
                voiceIcon.setSelected(false);
                emojiIcon.setSelected(false);
                showKeyboard();
                break;
            case R.id.tv_send:
                if (!isVoiceIdle()) {
                    return;
                }
                sendText();
                break;
            case R.id.icon_voice:
                // The block message wins over the busy check, so a blocked user always sees a
                // toast even while voice is playing; blockedTarget is tested before
                // blockedByTarget.
                if (blockedTarget) {
                    ToastUtils.showToast(getContext(), getContext().getString(R.string.you_have_blocked_ta));
                    return;
                } else if (blockedByTarget) {
                    ToastUtils.showToast(getContext(), getContext().getString(R.string.ta_have_blocked_you));
                    return;
                }
                if (!isVoiceIdle()) {
                    return;
                }
                PageEvent.createClickEvent()
                        .setPageName("ChatPage")
                        .setElementName("VoiceBtnClick")
                        .report();
                requestRecordPermission();

                break;
            case R.id.icon_album:
                if (blockedTarget) {
                    ToastUtils.showToast(getContext(), getContext().getString(R.string.you_have_blocked_ta));
                    return;
                } else if (blockedByTarget) {
                    ToastUtils.showToast(getContext(), getContext().getString(R.string.ta_have_blocked_you));
                    return;
                }
                if (!isVoiceIdle()) {
                    return;
                }
                PageEvent.createClickEvent()
                        .setPageName("ChatPage")
                        .setElementName("PhotoBtnClick")
                        .report();
                // Stored before any permission request because the asynchronous grant callback has
                // no view to tell album from camera.
                lastActionId = v.getId();
                if (!ZAPermission.hasPermissions(getContext(), PermissionGroup.STORAGE)) {
                    requestStoragePermission();
                } else {
                    notifyIconClick(lastActionId);
                }
                break;
            case R.id.icon_camera:
                if (blockedTarget) {
                    ToastUtils.showToast(getContext(), getContext().getString(R.string.you_have_blocked_ta));
                    return;
                } else if (blockedByTarget) {
                    ToastUtils.showToast(getContext(), getContext().getString(R.string.ta_have_blocked_you));
                    return;
                }
                if (!isVoiceIdle()) {
                    return;
                }
                PageEvent.createClickEvent()
                        .setPageName("ChatPage")
                        .setElementName("CameraBtnClick")
                        .report();
                lastActionId = v.getId();
                if (!ZAPermission.hasPermissions(getContext(), PermissionGroup.STORAGE)) {
                    requestStoragePermission();
                } else {
                    notifyIconClick(lastActionId);
                }
                break;
            case R.id.icon_emoji:
                if (blockedTarget) {
                    ToastUtils.showToast(getContext(), getContext().getString(R.string.you_have_blocked_ta));
                    return;
                } else if (blockedByTarget) {
                    ToastUtils.showToast(getContext(), getContext().getString(R.string.ta_have_blocked_you));
                    return;
                }
                if (!isVoiceIdle()) {
                    return;
                }
                PageEvent.createClickEvent()
                        .setPageName("ChatPage")
                        .setElementName("FaceBtnClick")
                        .report();
                // Toggles the emoji panel. Opening it also closes the voice panel and keyboard so
                // only one input area shows, and closing it leaves the keyboard as it is.
                if (emojiLayout.getVisibility() == VISIBLE) {
                    emojiLayout.setVisibility(GONE);
                    VdsAgent.onSetViewVisibility(emojiLayout, GONE);
                    emojiIcon.setSelected(false);
                } else {
                    emojiLayout.setVisibility(VISIBLE);
                    VdsAgent.onSetViewVisibility(emojiLayout, VISIBLE);
                    voiceLayout.setVisibility(GONE);
                    VdsAgent.onSetViewVisibility(voiceLayout, GONE);
                    emojiIcon.setSelected(true);
                    voiceIcon.setSelected(false);
                    hideKeyboard();
                }

                // Runs after either branch of the toggle, so the chat list scrolls to the bottom
                // whether the panel opened or closed.
                if (actionListener!=null) {
                    actionListener.goBottom();
                }
                break;
        }
    }

    final void showKeyboard() {
        if (getContext() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(emailEt, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Hides through the text field's window token; flag 0 means no special hide conditions.
     */
    final void hideKeyboard() {
        if (getContext() != null && emailEt != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(emailEt.getWindowToken(), 0);
        }
    }

    public void setSendVoiceListener(ChatActionListener listener) {
        actionListener = listener;
    }


    /**
     * 解析表情
     */
    public List<String> parseEmojis(InputStream inputStream) throws Exception {
        List<String> emojis = new ArrayList<>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc = builder.parse(inputStream);
        NodeList item = doc.getElementsByTagName("string");
        for (int i = 0; i < item.getLength(); i++) {
            Node node = item.item(i);
            emojis.add(node.getFirstChild().getNodeValue());
        }
        return emojis;
    }

    /**
     * 删除光标前的点字符
     */
    final void deleteBeforeCursor() {
        String string = emailEt.getText().toString();
        // Text of length 0 or 1 with the cursor past the start is simply cleared.
        if (string.length() <= 1 && emailEt.getSelectionEnd() > 0) {
            emailEt.setText("");
            emailEt.setSelection(0);
            return;
        }
        int start = emailEt.getSelectionEnd() - 2;
        // A cursor at 0 or 1 gives a negative start. At 1 the first character is dropped; at 0 the
        // text is set again unchanged and the cursor stays at 0.
        if (start < 0) {
            if (string.length() >= emailEt.getSelectionEnd()) {
                String newText = string.substring(emailEt.getSelectionEnd());
                emailEt.setText(newText);
                emailEt.setSelection(0);
            }
            return;
        }

        Pattern patternA = Pattern.compile("");
        Pattern patternB = Pattern.compile("");

        char lastChar = string.charAt(emailEt.getSelectionEnd() - 1);
        char prevChar = string.charAt(start);

        Matcher matcherA = patternA.matcher(String.valueOf(lastChar));
        Matcher matcherB = patternB.matcher(String.valueOf(prevChar));
        // 光标前两个字符都匹配时，作为一个整体删除
        if (matcherA.find() && matcherB.find()) {
            if (string.length() >= emailEt.getSelectionEnd()) {
                String newText = string.substring(0, start) + string.substring(emailEt.getSelectionEnd());
                emailEt.setText(newText);
                emailEt.setSelection(start);
            }
        } else {
            if (string.length() >= emailEt.getSelectionEnd()) {
                // Removes only the character just before the cursor; start + 1 equals the old
                // cursor minus one.
                String newText = string.substring(0, emailEt.getSelectionEnd() - 1) + string.substring(emailEt.getSelectionEnd());
                emailEt.setText(newText);
                emailEt.setSelection(start + 1);
            }
        }
    }

    /**
     * 向输入框里添加表情
     */
    void insertText(String text) {
        String string = emailEt.getText().toString();
        int start = emailEt.getSelectionEnd();//拿到当前cursor position
        if (string.length() >= emailEt.getSelectionEnd()) {
            string = string.substring(0, start) + text + string.substring(start);
        } else {
            string = "";
        }
        emailEt.setText(string);
        // When the insert ends at or past the end of the string, the cursor is clamped to the
        // string length.
        if (text.length() + start < string.length()) {
            emailEt.setSelection(start + text.length());
        } else {
            emailEt.setSelection(string.length());
        }
    }

    /**
     * Block checks come first. The report callback fires even for empty input, but nothing is sent
     * without an actionListener.
     */
    final void sendText() {
        if (blockedTarget) {
            ToastUtils.showToast(getContext(), getContext().getString(R.string.you_have_blocked_ta));
            return;
        } else if (blockedByTarget) {
            ToastUtils.showToast(getContext(), getContext().getString(R.string.ta_have_blocked_you));
            return;
        }
        if (inputListener != null) {
            inputListener.onSendBtnClick();
        }
        if (actionListener != null) {
            String sendStr = emailEt.getText().toString().trim();
            // Whitespace-only input trims to empty and gets the empty-content toast instead of
            // being sent.
            if (TextUtils.isEmpty(sendStr) || TextUtils.isEmpty(sendStr.trim())) {
                ToastUtils.showToastRes(getContext(), R.string.email_content_empty, 0);
            } else {
                // The field is cleared and the send button disabled before onSendText runs, so the
                // listener receives the trimmed copy, not the live field.
                emailEt.setText("");
                setSendTvEnable(false);
                actionListener.onSendText(sendStr);
            }

        }
    }

    public void resetIconStates() {
        emojiIcon.setSelected(false);
        voiceIcon.setSelected(false);
    }

    public void setReportListener(FooterListener inputListener) {
        this.inputListener = inputListener;
    }


    public interface FooterListener {
        void onInputViewClick();

        void onSendBtnClick();
    }

    /**
     * 标记目前屏蔽状态
     */
    public void setBlockStatus(boolean blockedTarget, boolean blockedByTarget) {
        this.blockedTarget = blockedTarget;
        this.blockedByTarget = blockedByTarget;
    }

    public EditText getEmailEt() {
        return emailEt;
    }

    public View getEmojiLayout() {
        return emojiLayout;
    }

    public ImageView getEmojiIcon() {
        return emojiIcon;
    }

    public ImageView getVoiceIcon() {
        return voiceIcon;
    }

    public VoiceSendLayout getVoiceLayout() {
        return voiceLayout;
    }

    public TextView getSendTv() {
        return sendTv;
    }

    /**
     * Holds the id of the last album or camera click for StorageGrantedAction to replay; 0 until
     * one happens.
     */
    int lastActionId;

}
