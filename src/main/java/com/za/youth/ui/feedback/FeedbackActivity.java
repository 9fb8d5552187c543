/*
 * Screen where the user types feedback and submits it, built through the base activity's hooks for
 * views, data and listeners. Submit trims the text and hands it to FeedbackPresenter, which calls
 * onSubmitSuccess to report the result and close the page. System back, the title-bar icon and an
 * iv_back click all go through confirmExit, which asks before leaving once text has been entered.
 */
package com.za.youth.ui.feedback;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.feedback.contract.FeedbackView;
import com.za.youth.ui.feedback.presenter.FeedbackPresenter;
import com.za.youth.util2.InputFilterFactory;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.util.ActivityHelper;
import com.talreren.base.util.ToastUtils;

public class FeedbackActivity extends BaseTitleActivity implements FeedbackView, View.OnClickListener {
    private FeedbackPresenter presenter;
    private EditText editText;
    TextView confirmButton;
    TextView leftNumText;
    /**
     * Finishes at once when the trimmed text is empty; otherwise shows a dialog whose sure button
     * (labelled with the no string) finishes through FeedbackDialogListener and whose cancel keeps
     * the user here. Input of only whitespace counts as empty.
     */
    final void confirmExit() {
        if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
            AppCommonDialog dialog = AppCommonDialog.create(getContext());
            dialog.setContentText(getString(R.string.dont_you_tell_us_your_opinion));
            dialog.setCancelText(getString(R.string.cancel));
            dialog.setSureText(getString(R.string.no));
            dialog.setListener(new FeedbackDialogListener(this));
            dialog.show();
        } else {
            finish();
        }
    }

    private void submitFeedback() {
        // Trims before checking, so input of only spaces shows the empty tip and is never sent.
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastRes(this, R.string.feedback_input_empty_tips, Toast.LENGTH_SHORT);
        } else {
            presenter.submit(content);
        }
    }

    @Override
    public void onSubmitSuccess() {
        PageEvent.createResultEvent().setPageName("FeedbackPage").setElementName("SubmitSuccess").report();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void findViews() {
        editText = find(R.id.edt_feedback);
        confirmButton = find(R.id.btn_confirm);
        leftNumText = find(R.id.tv_left_num);
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before closing, since initViewData makes it always visible while
        // the screen is open.
        ActivityHelper.hideSoftInput(this);
        super.finish();
    }

    @Override
    public void init() {
        presenter = new FeedbackPresenter(this);
    }

    @Override
    public void initViewData() {
        setTitle(R.string.feedback);
        editText.setText("");
        // The length filter caps input at 1500 characters; the filter from InputFilterFactory is
        // applied alongside it.
        InputFilter[] filters = new InputFilter[]{
                InputFilterFactory.createInputFilter(),
                new InputFilter.LengthFilter(1500)
        };
        editText.setFilters(filters);
        //获取焦点
        editText.requestFocus();
        //设置edittext获取焦点的时候，打开软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void bindListener() {
        confirmButton.setOnClickListener(this);
        // The activity becomes the left title-bar listener, and the left icon then gets its own
        // BackClickListener; both routes end in confirmExit.
        getBaseTitleBar().setLeftListener(this);
        editText.addTextChangedListener(new FeedbackTextWatcher(this));
        getBaseTitleBar().setLeftIcon(R.drawable.app_back_icon, new BackClickListener(this));
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_back:
                confirmExit();
                break;
            case R.id.btn_confirm:
                submitFeedback();
                // Reported after submitFeedback, so the click event is sent even when the input
                // was empty and nothing was submitted.
                PageEvent.createClickEvent().setPageName("FeedbackPage").setElementName("SubmitBtnClick").report();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a page view on every resume, including when the user comes back from another
        // screen.
        PageEvent.createViewEvent().setPageName("FeedbackPage").setElementName("PageView").report();
    }

}
