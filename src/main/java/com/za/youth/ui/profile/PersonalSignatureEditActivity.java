/*
 * Screen for editing the personal signature. init reads the current text and review flag from the
 * intent. initViewData fills the box, caps input at 50 characters, opens the keyboard and shows
 * the review-failure tip when needed, and bindListener attaches the text watcher and the title-bar
 * back and save handlers. showContent is the presenter's success callback: it returns the new text
 * as the activity result, posts it on EventBus and finishes.
 */
package com.za.youth.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.event.UpdateProfileEvent;
import com.za.youth.ui.profile.presenter.EditProfilePresenter;
import com.za.youth.ui.profile.view.ProfileContentView;
import com.za.youth.ui.profile.view.ProfileFieldUpdater;
import com.za.youth.util2.InputFilterFactory;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.util.ActivityHelper;
import com.talreren.base.util.StringUtils2;

public class PersonalSignatureEditActivity extends BaseTitleActivity implements ProfileContentView {
    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_signature_edit;
    }

    private EditText signatureEdit;
    private TextView titleView;
    LinearLayout illegalLayout;
    TextView illegalTips;
    TextView leftNumView;

    /**
     * Whether the review-failure tip is shown; a missing extra counts as failed.
     */
    boolean signatureNotPass;
    /**
     * Current edited text. confirmExit compares it with the original, and showContent sends it
     * back.
     */
    String signature;
    /**
     * Starting text, used to detect unsaved changes; unlike the nickname screen it is not
     * shortened.
     */
    String originalSignature;
    ProfileFieldUpdater presenter;

    @Override
    public void findViews() {
        titleView = find(R.id.tv_personal_signature_title);
        titleView.getPaint().setFakeBoldText(true);
        signatureEdit = find(R.id.edt_personal_signature);
        illegalLayout = find(R.id.ll_personal_signature_illegal);
        illegalTips = find(R.id.tv_personal_signature_illegal_tips);
        leftNumView = find(R.id.tv_left_num);
    }

    @Override
    public void init() {
        // The caller must supply "personal_signature", because a null value would throw at
        // setSelection and in confirmExit.
        originalSignature = getIntent().getStringExtra("personal_signature");
        signatureNotPass = getIntent().getBooleanExtra("personal_signature_not_pass", true);
        signature = originalSignature;
        presenter = new EditProfilePresenter(this);
    }

    @Override
    public void initViewData() {
        signatureEdit.setText(originalSignature);
        signatureEdit.requestFocus();
        signatureEdit.setSelection(originalSignature.length());
        // setFilters replaces earlier filters; LengthFilter(50) caps what can be typed once the
        // box holds 50 characters.
        signatureEdit.setFilters(new InputFilter[]{InputFilterFactory.createInputFilter(),
                new InputFilter.LengthFilter(50)});
        ActivityHelper.showSoftInput(this, 600);
        // Shows or hides the tip once, using only the intent flag.
        refreshIllegalTips();
        getBaseTitleBar().setRightTextColor(getResources().getColor(R.color.common_menu_textview_color));
    }

    @Override
    public void bindListener() {

        signatureEdit.addTextChangedListener(new SignatureTextWatcher(this));
        getBaseTitleBar().setLeftListener(new SignatureBackClickListener(this));
        getBaseTitleBar().showRightText(R.string.save, new SignatureSaveClickListener(this));
    }

    /**
     * Shows the failure message while signatureNotPass is set, otherwise hides the tip row. Each
     * visibility change is also reported to the analytics agent.
     */
    final void refreshIllegalTips() {
        if (signatureNotPass) {
            illegalLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(illegalLayout, View.VISIBLE);
            illegalTips.setText("审核不通过，修改一下吧~");
        } else {
            illegalLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(illegalLayout, View.GONE);
        }
    }


    final boolean isSignatureIllegal() {
        // A signature made only of digits counts as illegal, as decided by StringUtils2.
        return StringUtils2.isAllDigits(signature);
    }


    /**
     * This class has no onBackPressed override, so only the title-bar back handler is wired to
     * this check. Unchanged text finishes at once; changed text opens the discard dialog handled
     * by SignatureDialogListener.
     */
    final void confirmExit() {
        if (!originalSignature.equals(signature)) {
            final AppCommonDialog dialog = AppCommonDialog.create(getContext());
            dialog.setContentText("还没有保存修改，确定放弃吗？");
            dialog.setSureText("放弃修改");
            dialog.setListener(new SignatureDialogListener(this));
            dialog.show();
        } else {
            ActivityHelper.hideSoftInput(getActivity());
            finish();
        }
    }

    // --------------- presenter回调 ---------------.

    @Override
    public void showContent() {
        // The keyboard is hidden before finish so it does not stay on screen over the previous
        // page.
        ActivityHelper.hideSoftInput(getActivity());
        Intent intent = new Intent();
        intent.putExtra("personal_signature", signature);
        setResult(Activity.RESULT_OK, intent);
        UpdateProfileEvent holder = new UpdateProfileEvent();
        holder.signature = signature;
        org.greenrobot.eventbus.EventBus.getDefault().post(holder);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, including returns from the background.
        PageEvent.createViewEvent().setPageName("EditSloganPage").setElementName("PageView").report();
    }
}
