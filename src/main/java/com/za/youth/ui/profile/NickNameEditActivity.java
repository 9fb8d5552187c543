/*
 * Screen for editing the user's nickname. init reads the current name and review flag from the
 * intent. initViewData fills the box, caps input at 8 characters, opens the keyboard and shows the
 * review-failure tip when needed, and bindListener attaches the text watcher and the title-bar
 * back and save handlers. showContent is the presenter's success callback: it posts the new name
 * on EventBus, returns it as the activity result and finishes. Leaving with unsaved changes goes
 * through confirmExit, which asks first.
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

public class NickNameEditActivity extends BaseTitleActivity implements ProfileContentView {
    @Override
    public int getLayoutId() {
        return R.layout.activity_nick_name_edit;
    }

    private EditText nickNameEdit;
    private TextView titleView;
    LinearLayout illegalLayout;
    TextView illegalTips;
    TextView leftNumView;

    /**
     * Whether the review-failure tip is shown; a missing extra counts as failed.
     */
    boolean nickNameNotPass;
    /**
     * Current edited value. confirmExit compares it with the original, and showContent sends it
     * back.
     */
    String nickName;
    /**
     * Starting value after truncation, used to detect unsaved changes.
     */
    String originalNickName;
    ProfileFieldUpdater presenter;

    @Override
    public void findViews() {
        titleView = find(R.id.tv_nick_name_title);
        titleView.getPaint().setFakeBoldText(true);
        nickNameEdit = find(R.id.edt_nick_name);
        illegalLayout = find(R.id.ll_nick_name_illegal);
        illegalTips = find(R.id.tv_nick_name_illegal_tips);
        leftNumView = find(R.id.tv_left_num);
    }

    @Override
    public void init() {
        // The caller must supply the "nickName" extra, because a null value would throw on the
        // length check below.
        originalNickName = getIntent().getStringExtra("nickName");
        if (originalNickName.length() > 8) {
            // Cuts the name to 8 characters to match the length filter, e.g. "abcdefghij" becomes
            // "abcdefgh". Both fields start from the cut value, so an over-long name alone does
            // not count as an unsaved change.
            originalNickName = originalNickName.substring(0, 8);
        }
        nickNameNotPass = getIntent().getBooleanExtra("nickname_not_pass", true);
        nickName = originalNickName;
        presenter = new EditProfilePresenter(this);
    }

    @Override
    public void initViewData() {
        nickNameEdit.setText(originalNickName);
        nickNameEdit.requestFocus();
        // Puts the cursor after the last character.
        nickNameEdit.setSelection(originalNickName.length());
        // setFilters replaces any earlier filters; LengthFilter(8) blocks further typing once the
        // box holds 8 characters.
        nickNameEdit.setFilters(new InputFilter[]{InputFilterFactory.createInputFilter(),
                new InputFilter.LengthFilter(8)});
        ActivityHelper.showSoftInput(this, 600);
        // Shows or hides the tip once, using only the intent flag.
        refreshIllegalTips();
        getBaseTitleBar().setRightTextColor(getResources().getColor(R.color.common_menu_textview_color));
    }

    @Override
    public void bindListener() {
        nickNameEdit.addTextChangedListener(new NickNameTextWatcher(this));
        getBaseTitleBar().setLeftListener(new NickNameBackClickListener(this));
        getBaseTitleBar().showRightText(R.string.save, new NickNameSaveClickListener(this));
    }

    /**
     * Shows the failure message while nickNameNotPass is set, otherwise hides the tip row. Each
     * visibility change is also reported to the analytics agent.
     */
    final void refreshIllegalTips() {
        if (nickNameNotPass) {
            illegalLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(illegalLayout, View.VISIBLE);
            illegalTips.setText("审核不通过，修改一下吧~");
        } else {
            illegalLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(illegalLayout, View.GONE);
        }
    }


    final boolean isNickNameIllegal() {
        // A name made only of digits counts as illegal, as decided by StringUtils2.
        return StringUtils2.isAllDigits(nickName);
    }


    @Override
    public void onBackPressed() {
        // The system back key is routed through confirmExit instead of finishing directly.
        confirmExit();
    }

    final void confirmExit() {
        // An unchanged name closes at once, so "Tom" left as "Tom" finishes, while "Tom2" opens
        // the discard dialog whose outcome NickNameDialogListener handles.
        if (!originalNickName.equals(nickName)) {
            final AppCommonDialog dialog = AppCommonDialog.create(getContext());
            dialog.setContentText("还没有保存修改，确定放弃吗？");
            dialog.setSureText("放弃修改");
            dialog.setListener(new NickNameDialogListener(this));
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
        // The new name goes into a UpdateProfileEvent and into the result under "nickName", the
        // same key that init reads.
        UpdateProfileEvent holder = new UpdateProfileEvent();
        holder.nickName = nickName;
        org.greenrobot.eventbus.EventBus.getDefault().post(holder);
        Intent intent = new Intent();
        intent.putExtra("nickName", nickName);
        // The result is set before finish so the caller receives the new name.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, including returns from the background, not only on first open.
        PageEvent.createViewEvent().setPageName("EditNickNamePage").setElementName("PageView").report();
    }
}
