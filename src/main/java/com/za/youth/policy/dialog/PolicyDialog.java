/*
 * Privacy-policy consent dialog that showIfNotAccepted shows until the user taps agree, which
 * stores has_show_policy as true in shared preferences. The body text gets a colored clickable
 * PolicyLinkSpan over each occurrence of the policy title, and that span opens the privacy URL.
 * Tapping disagree opens PolicyDisagreeDialog, which dismisses this dialog once it is shown. Its
 * back button builds a new PolicyDialog in the same way, so the two dialogs swap back and forth.
 */
package com.za.youth.policy.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.ViewUtils;

public class PolicyDialog extends CommonDialog implements View.OnClickListener {
    private TextView contentTv;
    private TextView agreeTv;
    private TextView disagreeTv;

    /**
     * Shared by every PolicyLinkSpan of this dialog, so a link tap within 1000 ms of the last
     * accepted one is ignored.
     */
    long lastClickTime;

    public PolicyDialog(@NonNull Context context) {
        super(context, false);
    }

    @Override
    protected void initListeners() {
        ViewUtils.setOnClick(agreeTv, this);
        ViewUtils.setOnClick(disagreeTv, this);
    }

    @Override
    protected void initData() {

        String text = "感谢您使用视否，我们非常重视您的个人信息保护。" +
                "我们依据最新的监管要求更新了《视否隐私政策》，在您使用我们的产品前，" +
                "请您认真阅读《视否隐私政策》的全部内容，特别是字体加粗标识的重要条款。\n" +
                "您点击“同意”，即表示您已经阅读并同意《视否隐私政策》，我们将尽全力保护您的合法权益。" +
                "如您点击“不同意”，将导致您无法继续使用我们的产品和服务。";

        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        String key = "《视否隐私政策》";
        int start = 0;
        // Finds each non-overlapping occurrence by searching from the end of the last one, and
        // stops when indexOf returns -1. The title appears three times in this text, so three
        // spans are set.
        while(start >= 0 && start < text.length() && (start = text.indexOf(key, start)) >= 0) {
            int startIdx = start;
            int endIdx = start + key.length();

            // Each occurrence gets its own span, and all of them share this dialog for click
            // throttling.
            builder.setSpan(
                    new PolicyLinkSpan(this, 0xff9463f7),
                    startIdx, endIdx,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
            );

            start = endIdx;
        }
        // LinkMovementMethod is what passes taps to the spans. The transparent highlight hides the
        // background it would draw on a pressed link.
        contentTv.setHighlightColor(Color.TRANSPARENT);
        contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        contentTv.setText(builder);
    }

    @Override
    protected void initViews() {
        contentTv = findViewById(R.id.dialog_content_tv);
        agreeTv = findViewById(R.id.agree_tv);
        disagreeTv = findViewById(R.id.disagree_tv);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_policy_layout;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        switch(id) {
            case R.id.agree_tv:
                // Agreement is stored before dismissing, so later showIfNotAccepted calls do
                // nothing.
                SpUtils.putBoolean(getContext(), "has_show_policy", true);
                dismiss();
                break;
            case R.id.disagree_tv:
                PolicyDisagreeDialog policyDisagreeDialog = new PolicyDisagreeDialog(getContext());
                // The new dialog dismisses this one once it is shown, so the screen is never left
                // without one.
                policyDisagreeDialog.setOnShowListener(new DismissPolicyOnShow(PolicyDialog.this));
                policyDisagreeDialog.show();
                break;
            default:
                break;
        }
    }

    public static void showIfNotAccepted(Context context) {
        // Reads the flag that the agree button writes. It defaults to false, so the dialog shows
        // when nothing is stored yet.
        boolean accepted = SpUtils.getBoolean(context, "has_show_policy", false);
        if (!accepted) {
            PolicyDialog policyDialog = new PolicyDialog(context);
            policyDialog.show();
        }
    }
}
