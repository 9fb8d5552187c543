/*
 * Comment input bar bound to a MomentCommentDraft. bindMoment sets the bar's visibility and hint
 * and clears the text. Tapping send checks the block flags and the draft, writes the trimmed input
 * into the draft, sends it through CommentSender and notifies the listener. CommentSubmitCallback
 * later calls onCommentSucceeded or reset. SendButtonWatcher keeps the button enabled only for
 * non-blank input, and the back key is handed to CommentActionListener before the IME sees it.
 */
package com.za.youth.ui.moments.widget.coment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.ui.moments.entity.MomentCommentDraft;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;

/**
 * Description : 发送评论布局
 */

public class SendCommentLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Draft being edited. It stays null until bindMoment receives a non-null draft, and its
     * momentID decides both visibility and whether send does anything.
     */
    private MomentCommentDraft moment;
    private CommentSender commentSender;

    private CommentActionListener actionListener;

    /**
     * 我是否屏蔽了他
     */
    private boolean youBlockedTa;
    /**
     * 他是否屏蔽了我
     */
    private boolean taBlockedYou;

    TextView sendButton;
    private EditText inputView;

    public SendCommentLayout(Context context) {
        this(context, null);
    }

    public SendCommentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order of these calls matters: the layout must be inflated before findViews can find the
     * button and input, and bindListeners uses those found views.
     */
    public SendCommentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        findViews();
        bindListeners();
    }

    private void initViews(Context context) {
        inflate(context, R.layout.layout_moments_send_common, this);
        commentSender = new CommentSender(this);
    }

    private void findViews() {
        sendButton = findViewById(R.id.btn_send);
        inputView = findViewById(R.id.edt_input);
    }

    private void bindListeners() {
        ViewUtils.setOnClickListener(this.sendButton, this);
        ViewUtils.setOnClickListener(inputView, this);
        inputView.addTextChangedListener(new SendButtonWatcher(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Focusing on attach puts the cursor in the input as soon as the bar is shown.
        inputView.requestFocus();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_send:
                // Block checks come before the draft check. When both flags are set, only the "you
                // blocked" message is shown.
                if (youBlockedTa) {
                    ToastUtils.show(getContext(), getContext().getString(R.string.you_have_blocked_ta));
                    return;
                }
                if (taBlockedYou) {
                    ToastUtils.show(getContext(), getContext().getString(R.string.ta_have_blocked_you));
                    return;
                }
                // A missing draft or a momentID of 0 silently ignores the tap.
                if (moment == null || moment.momentID == 0) return;
                moment.content = inputView.getText().toString().trim();
                moment.isLocalComment = true;
                // The draft's repliedCommentID is passed twice: as the local id that comes back
                // through onCommentSucceeded, and as the replied comment id in the request.
                commentSender.sendComment(moment.repliedCommentID, moment.momentID, moment.objectID,
                        moment.repliedCommentID, moment.repliedMemberID, moment.content);
                // The listener is told right after the request is issued, before any server reply
                // arrives.
                if (actionListener != null) {
                    actionListener.onCommentSubmit(moment);
                }
                break;
            case R.id.edt_input:
                if (actionListener != null) {
                    actionListener.onInputClick();
                }
                break;
        }
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // For back, super is skipped. The result is the listener's answer, or false when no
            // listener is set, which lets the event continue to the IME.
            return actionListener != null && actionListener.onBackPressed();
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public void setHint(CharSequence text) {
        inputView.setHint(text);
    }

    public void bindMoment(MomentCommentDraft moment) {
        if (moment == null) return;
        this.moment = moment;
        // A momentID of 0 hides the bar, which matches the send guard in onClick.
        if (moment.momentID == 0) {
            setVisibility(GONE);
            VdsAgent.onSetViewVisibility(this, GONE);
        } else {
            setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(this, VISIBLE);
        }
        // 根据是否回复某人设置提示语
        if (moment.repliedMemberID != 0 && !TextUtils.isEmpty(moment.repliedNickname)) {
            // The reply hint is used only when both the replied member id and the nickname are
            // present; otherwise the generic comment hint is shown.
            inputView.setHint(getContext().getString(R.string.reply_n, moment.repliedNickname));
        } else {
            inputView.setHint(R.string.comment_hint);
        }
        // Clearing the text also makes SendButtonWatcher disable the send button.
        inputView.setText("");
        inputView.requestFocus();
    }

    public boolean isInputEmpty() {
        // Returns true when the input view is null. Unlike SendButtonWatcher, it treats text made
        // only of spaces as non-empty.
        return inputView == null || TextUtils.isEmpty(inputView.getText());
    }

    /**
     * Clears the input and stores the server's reply id in the draft's repliedCommentID before
     * handing the draft to onReplyPosted. A following send from the same draft therefore passes
     * that id as both the local and the replied comment id.
     */
    public void onCommentSucceeded(long commentId, long replyId) {
        if (getContext() == null || inputView == null) return;
        inputView.setText("");
        moment.repliedCommentID = replyId;
        if (actionListener != null) {
            actionListener.onReplyPosted(commentId, moment);
        }
    }

    public void reset() {

    }

    public void setOnCommitListener(CommentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * These flags are checked only when send is tapped. Taps on the input and bindMoment ignore
     * them.
     */
    public void setBlockStatus(boolean youBlockedTa, boolean taBlockedYou) {
        this.youBlockedTa = youBlockedTa;
        this.taBlockedYou = taBlockedYou;
    }

    /**
     * Callbacks for submit, server confirmation, pre-IME back handling and taps on the input
     * field. onBackPressed returns whether the back key was consumed.
     */
    public interface CommentActionListener {
        void onCommentSubmit(MomentCommentDraft request);

        void onReplyPosted(long newCommentID, MomentCommentDraft request);

        boolean onBackPressed();

        void onInputClick();
    }
}
