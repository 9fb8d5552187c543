/*
 * Edits the user's school name. init reads the incoming name, cuts it to 20 characters and takes
 * the rejection flag. initViewData fills the edit box and sets its filters, and it depends on
 * originalSchool, which init sets. The listeners added in bindListener receive this activity, and
 * for them the school fields and tip views are package-visible. Leaving goes through confirmExit,
 * which compares school with originalSchool.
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
import com.za.youth.ui.profile.presenter.EditProfilePresenter;
import com.za.youth.ui.profile.view.ProfileContentView;
import com.za.youth.ui.profile.view.ProfileFieldUpdater;
import com.za.youth.util2.InputFilterFactory;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.util.ActivityHelper;
import com.talreren.base.util.StringUtils2;

import java.util.regex.Pattern;

/**
 * School editor (route /profile/schoolEditActivity, extras "school" and "school_not_pass"). After a
 * successful save, showContent returns the new school under "school" and finishes.
 */
public class SchoolEditActivity extends BaseTitleActivity implements ProfileContentView {
    /**
     * Matches a whole string of CJK ideographs U+4E00 to U+9FA5 and ASCII letters. Because of the
     * '*', the empty string also matches.
     */
    private static final Pattern SCHOOL_CHARS = Pattern.compile("[\\u4e00-\\u9fa5a-zA-Z]*");

    private EditText schoolEdit;
    private TextView titleView;
    LinearLayout illegalLayout;
    TextView illegalTips;
    TextView leftNumView;

    /**
     * Set from the "school_not_pass" extra; while true, refreshIllegalTips shows the rejection
     * tip.
     */
    boolean schoolNotPass;
    /**
     * The current name; it starts equal to originalSchool. confirmExit compares the two, and
     * showContent returns it.
     */
    String school;
    String originalSchool;
    ProfileFieldUpdater presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_school_edit;
    }

    @Override
    public void findViews() {
        titleView = find(R.id.tv_school_title);
        // Fake bold thickens the drawn title text without needing a bold font.
        titleView.getPaint().setFakeBoldText(true);
        schoolEdit = find(R.id.edt_school);
        illegalLayout = find(R.id.ll_school_illegal);
        illegalTips = find(R.id.tv_school_illegal_tips);
        leftNumView = find(R.id.tv_left_num);
    }

    @Override
    public void init() {
        originalSchool = getIntent().getStringExtra("school");
        // A missing extra becomes "" so that the length, equals and setSelection calls later never
        // see null.
        if (originalSchool == null) {
            originalSchool = "";
        }
        // Cut to match the 20-character LengthFilter; for example, a 25-character name keeps its
        // first 20. The filters set in initViewData only act on later edits, not on this starting
        // text.
        if (originalSchool.length() > 20) {
            originalSchool = originalSchool.substring(0, 20);
        }
        schoolNotPass = getIntent().getBooleanExtra("school_not_pass", false);
        // school is copied after the cut, so a shortened incoming name does not count as an
        // unsaved change.
        school = originalSchool;
        presenter = new EditProfilePresenter(this);
    }

    @Override
    public void initViewData() {
        schoolEdit.setText(originalSchool);
        schoolEdit.requestFocus();
        // Places the cursor after the last character so typing continues the name.
        schoolEdit.setSelection(originalSchool.length());
        schoolEdit.setFilters(new InputFilter[]{InputFilterFactory.createInputFilter(),
                new InputFilter.LengthFilter(20)});
        ActivityHelper.showSoftInput(this, 600);
        // If the page opens with school_not_pass set, the rejection tip shows at once.
        refreshIllegalTips();
        getBaseTitleBar().setRightTextColor(getResources().getColor(R.color.common_menu_textview_color));
    }

    @Override
    public void bindListener() {
        schoolEdit.addTextChangedListener(new SchoolNameTextWatcher(this));
        getBaseTitleBar().setLeftListener(new SchoolBackClickListener(this));
        getBaseTitleBar().showRightText(R.string.save, new SchoolSaveClickListener(this));
    }

    /**
     * Shows or hides the tip row from schoolNotPass alone, and tells VdsAgent of each visibility
     * change.
     */
    final void refreshIllegalTips() {
        if (schoolNotPass) {
            illegalLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(illegalLayout, View.VISIBLE);
            illegalTips.setText("审核不通过，修改一下吧~");
        } else {
            illegalLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(illegalLayout, View.GONE);
        }
    }

    final boolean isSchoolAllDigits() {
        return StringUtils2.isAllDigits(school);
    }

    /**
     * A school name is made of Chinese characters and Latin letters only.
     */
    final boolean hasIllegalChars(String name) {
        // For example, "北京大学" and "MIT" pass, "MIT 2" fails on the space and the digit, and ""
        // passes.
        return !SCHOOL_CHARS.matcher(name).matches();
    }

    @Override
    public void onBackPressed() {
        // The back key never finishes the activity directly; it always goes through the
        // unsaved-change check.
        confirmExit();
    }

    final void confirmExit() {
        // Changes are judged by string equality alone, so editing the name and then typing the
        // original back leaves nothing to confirm.
        if (!originalSchool.equals(school)) {
            AppCommonDialog dialog = AppCommonDialog.create(getContext());
            dialog.setContentText("还没有保存修改，确定放弃吗？");
            dialog.setSureText("放弃修改");
            dialog.setListener(new SchoolEditDialogListener(this));
            dialog.show();
        } else {
            // Nothing changed, so the editor closes at once, hiding the keyboard first.
            ActivityHelper.hideSoftInput(getActivity());
            finish();
        }
    }

    @Override
    public void showContent() {
        ActivityHelper.hideSoftInput(getActivity());
        Intent intent = new Intent();
        // RESULT_OK with the "school" extra lets the screen that opened this editor read the saved
        // name.
        intent.putExtra("school", school);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, so coming back from another screen counts as a new page view.
        PageEvent.createViewEvent().setPageName("EditSchoolPage").setElementName("PageView").report();
    }
}
