/*
 * Runs identity certification. init loads the certification status, and the status callbacks show
 * either the passed view with the stored details or the input form. The form keeps the name and ID
 * number in fields updated by the change listeners. The start button requests storage and camera
 * permissions, validates input, fetches the liveness configuration and launches the liveness
 * activity with request code 2. The returned images are uploaded together with the name and
 * number; on success the user is routed toward live start or the status is reloaded. On destroy
 * the final status text is posted through HtmlPayResultHelper.
 */
package com.za.youth.ui.identification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.sensetime.liveness.motion.MotionLivenessActivity;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.LiveMainSourceEvent;
import com.za.youth.event.UserUpdateEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.ui.h5list.H5UrlKeys;
import com.za.youth.ui.h5list.H5UrlListManager;
import com.za.youth.ui.html.mvp.HtmlPayResultHelper;
import com.za.youth.ui.identification.contract.CertifyConfigPresenter;
import com.za.youth.ui.identification.contract.CertifyConfigView;
import com.za.youth.ui.identification.contract.CertifyStatusView;
import com.za.youth.ui.identification.contract.CertifyView;
import com.za.youth.ui.identification.model.LivenessParam;
import com.za.youth.ui.identification.presenter.CertifyConfigPresenterImpl;
import com.za.youth.ui.identification.presenter.CertifyStatusPresenterImpl;
import com.za.youth.ui.identification.presenter.IdentificationPresenter;
import com.za.youth.ui.login.widget.InputItemLayout;
import com.talreren.base.util.LoadingToast;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ToastUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.permission.lib.ZAPermission;

import java.util.ArrayList;
import java.util.List;

public class IdentityCertificationActivity extends BaseTitleActivity implements CertifyConfigView, CertifyStatusView,
        CertifyView {
    /**
     * The entry source from the intent. It tags every analytics event, and when it equals
     * LiveStartPage it changes both the skip action and the flow after success.
     */
    String source;
    /**
     * Created only in showCertifyGuide, so it exists once the form is shown;
     * PermissionGrantedAction relies on it.
     */
    CertifyConfigPresenter certifyConfigPresenter;
    /**
     * Kept in step by the change listeners and read by updateSubmitButton, checkInput and the
     * upload.
     */
    String realName;
    String idCardNumber;
    private InputItemLayout realNameItem;
    private InputItemLayout idCardItem;
    private TextView submitButton;
    private ViewStub notPassedViewStub, passedViewStub;
    private CertifyStatusPresenterImpl presenter;
    private boolean hasIdentity;//是否通过实名认证
    /**
     * True until the first status result arrives. The first page view is sent from setCertifyState
     * so it can carry the certified flag; later resumes send it from onResume.
     */
    private boolean firstResume = true;
    private TextView bottomTips;
    private IdentificationPresenter resultPresenter;

    @Override
    public void init() {
        if (getIntent() != null) {
            source = getIntent().getStringExtra("source");
        }
        presenter = new CertifyStatusPresenterImpl(this);
        // The status result decides which view stub is inflated; no form or passed views exist
        // before then.
        presenter.loadCertifyStatus();
        resultPresenter = new IdentificationPresenter(this);
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void findViews() {
        notPassedViewStub = (ViewStub) find(R.id.not_passed_view_stub);
        passedViewStub = (ViewStub) find(R.id.passed_view_stub);
    }

    @Override
    public void bindListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_identity_certification;
    }

    @Override
    public void showLoadError() {
        // A failed status load closes the screen.
        finish();
    }

    @Override
    public void setCertifyState(boolean pass) {
        this.hasIdentity = pass;
        // Only the first status result sends a page view; later results just update the flag.
        if (firstResume) {
            reportPageView();
            firstResume = false;
        }
    }

    final void requestPermissions() {
        // The granted callback checks both permission groups again before it continues.
        ZAPermission.with(this).permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .onDenied(new PermissionDeniedAction(this)).onGranted(
                new PermissionGrantedAction(this)).start();
    }

    @Override
    public void showError(String msg) {
        // Recorded so that onDestroy reports failure unless a later upload succeeds.
        certifyStatus = "认证失败";
        LoadingToast.dismiss(this);
        ToastUtils.show(this, msg);
    }

    /**
     * Posted as the message from onDestroy, where only the success text counts as success. It
     * starts as the not-certified text, so leaving without trying reports status -1.
     */
    private String certifyStatus = "未认证";

    @Override
    public void onUploadSuccess() {
        // Lets subscribers know the user data changed before any navigation happens.
        EventBusUtil.post(new UserUpdateEvent());
        certifyStatus = "认证成功";
        LoadingToast.dismiss(this);
        ToastUtils.show(this, "认证成功");
        PageEvent.createResultEvent()
                .setPageName("IdentityPage")
                .setElementName("IdentitySuccess")
                .setSource(source)
                .upload();
        // Live-start entries go either to the tag page or straight to live start. Any other source
        // reloads the status so the screen reflects the result.
        if (!TextUtils.isEmpty(source) && source.equals("LiveStartPage")) {
            if (getIntent().getBooleanExtra("showTagPage", false)) {
                String url = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.TAGS_TO_LIVE);
                Bundle arguments = getIntent().getExtras();
                // Passed through unchanged; it stays null when the intent has no extras.
                ArrayList<Integer> interceptList = null;
                if (arguments != null) {
                    interceptList = arguments.getIntegerArrayList("extra_intercept_list");
                }
                EventBusUtil.post(new LiveMainSourceEvent("NatureTipSelectPage"));
                // Opens the tag page with its live-start flag set, so skipping or pressing back
                // there leads to live start; this screen then finishes.
                com.alibaba.android.arouter.facade.Postcard postcard = com.alibaba.android.arouter.launcher.ARouter.getInstance()
                        .build("/html/TagInterceptHtmlActivity");
                postcard.withIntegerArrayList("extra_intercept_list", interceptList);
                postcard.withString("url", url);
                postcard.withBoolean("shouldGotoLiveStart", true);
                postcard.withString("source", "LiveStartPage");
                postcard.withString("title", App.getAppContext().getString(R.string.personal_tag));
                postcard.navigation(this);
                finish();
            } else {
                ZARouter.getInstance().gotoActivityAndFinish(getActivity(), "/live/liveStartActivity");
            }
        } else {
            presenter.loadCertifyStatus();
        }
    }

    private void startLivenessDetection(LivenessParam param) {
        // A null config does nothing. A config that forbids verification shows a toast and stops
        // before launching anything.
        if (param == null) {
            return;
        }

        if (!param.canVerify) {
            ToastUtils.show(this, getString(R.string.sense_certificate_is_limited));
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("extra_difficulty", param.livenessLevel);
        bundle.putBoolean("extra_voice", param.isVoicePrompt);
        // Translate the configured modes into the liveness SDK's action codes
        if (param.livenessSequence != null && param.livenessSequence.length > 0) {
            int[] modeArray = new int[param.livenessSequence.length];
            // The translated array replaces the sequence when any known mode appears; otherwise the
            // configured values go out as they are. Entries matching no mode become 0. Example:
            // [MODE_TWO, MODE_ONE] becomes [3, 0].
            boolean needSet = false;
            for (int i = 0; i < param.livenessSequence.length; i++) {
                final int targetMode = param.livenessSequence[i];
                if (targetMode == LivenessParam.MODE_ONE) {
                    modeArray[i] = 0;
                    needSet = true;
                }

                if (targetMode == LivenessParam.MODE_TWO) {
                    modeArray[i] = 3;
                    needSet = true;
                }

                if (targetMode == LivenessParam.MODE_THREE) {
                    modeArray[i] = 1;
                    needSet = true;
                }

                if (targetMode == LivenessParam.MODE_FOUR) {
                    modeArray[i] = 2;
                    needSet = true;
                }
            }
            if (needSet) {
                param.livenessSequence = modeArray;
            }
        }
        // A null or empty sequence is passed through unchanged.
        bundle.putIntArray("extra_sequences", param.livenessSequence);
        // Occlusion detection is off and the timeout is fixed at 15; only the threshold comes from
        // the config.
        bundle.putBoolean("extra_browocclusion", false);
        bundle.putInt("extra_detecttimeout", 15);
        bundle.putFloat("extra_threshold", param.hacknessThresholdScore);
        Intent intent = new Intent(IdentityCertificationActivity.this, MotionLivenessActivity.class);
        intent.putExtras(bundle);
        // Request code 2 is the one matched in onActivityResult.
        IdentityCertificationActivity.this.startActivityForResult(intent, 2);
    }

    @Override
    public void showCertifyConfig(LivenessParam param) {
        startLivenessDetection(param);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The upload starts only on an OK result with at least two local image paths and a
        // non-empty liveness path. For example, a single path is ignored and the form stays as it
        // was.
        if (requestCode == 2 && resultCode == RESULT_OK && intent != null) {
            List<String> paths = intent.getStringArrayListExtra("data_result_local_path");
            String livenessPath = intent.getStringExtra("data_result_liveness_path");
            if (paths != null && paths.size() > 1 && !TextUtils.isEmpty(livenessPath)) {
                // The loading toast stays until showError or onUploadSuccess dismisses it.
                LoadingToast.show(this, "认证中，请稍等", false);
                resultPresenter.uploadAndVerify(paths, livenessPath, realName, idCardNumber);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Status is 1 only when the last outcome set the success text, and that text goes out as
        // the message.
        HtmlPayResultHelper.reportPayStatus("认证成功".equals(certifyStatus), source, certifyStatus);
    }

    @Override
    public void showCertifyInfo(String name, String idCard, String phone) {
        // Making a ViewStub visible inflates it, so the find calls below must come after this.
        passedViewStub.setVisibility(View.VISIBLE);
        notPassedViewStub.setVisibility(View.GONE);
        updateBottomTips(true);
        TextPaint paint = ((TextView) find(R.id.tv_identity_certification_pass)).getPaint();
        paint.setFakeBoldText(true);
        TextView realName = (TextView) find(R.id.tv_real_name_content);
        TextView idCode = (TextView) find(R.id.tv_idcard_number_content);
        TextView phoneNum = (TextView) find(R.id.tv_phone_number_content);
        TextView phoneTitle = (TextView) find(R.id.tv_phone_number_title);
        realName.setText(name);
        idCode.setText(idCard);
        // An empty phone hides both title and value while keeping their space. Each visibility
        // change is also mirrored to the analytics agent.
        if (StringUtils2.isEmpty(phone)) {
            phoneTitle.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(phoneTitle, View.INVISIBLE);
            phoneNum.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(phoneNum, View.INVISIBLE);
        } else {
            phoneTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(phoneTitle, View.VISIBLE);
            phoneNum.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(phoneNum, View.VISIBLE);
            phoneNum.setText(phone);
        }
    }

    private void reportPageView() {
        // The operation type records whether the user was already certified when the event was
        // sent.
        PageEvent.createViewEvent()
                .setPageName("IdentityPage")
                .setElementName("PageView")
                .setOperType(hasIdentity ? "HasIdentity" : "HasNotIdentity")
                .setSource(source)
                .upload();
    }

    final void updateSubmitButton() {
        // Requires only that both fields are non-empty; the full format checks wait for
        // checkInput.
        if (StringUtils2.isEmpty(realName) || StringUtils2.isEmpty(idCardNumber)) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    final boolean checkInput() {
        // Checks run in order and stop at the first failure, each with a toast: name format, then
        // a trimmed length of 15 or 18, then the ID check. For example, a 17-character number
        // fails at the length step.
        if (!StringUtils2.isValidName(realName)) {
            ToastUtils.showRes(getContext(), R.string.name_format_illegal);
            return false;
        } else if (StringUtils2.isEmpty(idCardNumber) || idCardNumber.trim().length() != 15 && idCardNumber.trim().length() != 18) {
            ToastUtils.showRes(getContext(), R.string.id_card_format_illegal);
            return false;
        } else if (!StringUtils2.isValidIdCard(idCardNumber)) {
            ToastUtils.showRes(getContext(), R.string.id_card_format_illegal);
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the first resume, whose page view waits for setCertifyState.
        if (!firstResume) {
            reportPageView();
        }
    }

    @Override
    public void showCertifyGuide() {
        passedViewStub.setVisibility(View.GONE);
        // The form stub must be inflated before the input views below are looked up.
        notPassedViewStub.setVisibility(View.VISIBLE);
        updateBottomTips(false);
        TextPaint paint = ((TextView) find(R.id.tv_identity_certification)).getPaint();
        paint.setFakeBoldText(true);
        realNameItem = (InputItemLayout) find(R.id.real_name_item);
        idCardItem = (InputItemLayout) find(R.id.id_card_number_item);
        submitButton = (TextView) find(R.id.btn_start_certify);
        // Restores the last typed name saved by its change listener, or empty on first use. The ID
        // number is kept in memory only, and a copy that an earlier version stored is dropped.
        realName = SpUtils.getString(getContext(), "identify_certification_real_name", "");
        idCardNumber = "";
        SpUtils.put(getContext(), "identify_certification_id_card_number", null);
        realNameItem.setContentText(realName);
        idCardItem.setContentText(idCardNumber);
        certifyConfigPresenter = new CertifyConfigPresenterImpl(this);
        // The skip action appears only for live-start entries, and only if the intent does not
        // turn it off (it is on by default).
        if ("LiveStartPage".equals(source)) {
            if (getIntent().getBooleanExtra("extra_identify_show_skip", true)) {
                getBaseTitleBar().showRightText(R.string.skip, new LiveStartClickListener(this));
            } else {
                getBaseTitleBar().hideRightViews();
            }
        } else {
            getBaseTitleBar().hideRightViews();
        }
        // Listeners attach after the contents are set. Because the ID number starts empty,
        // updateSubmitButton leaves the button disabled at first.
        bindViewListeners();
    }

    private void updateBottomTips(boolean isPass) {
        if (isPass) {
            bottomTips = (TextView) find(R.id.tv_cert_passed__bottom_tips);
        } else {
            bottomTips = (TextView) find(R.id.tv_cert_not_passed__bottom_tips);
        }
        // Each stub has its own tip view; if none is found, nothing is set.
        if (bottomTips == null) return;
        bottomTips.setText(getString(R.string.identity_certification_bottom_tips));
    }

    private void bindViewListeners() {
        realNameItem.setListener(new NameChangeListener(this));
        idCardItem.setListener(new IdCardChangeListener(this));
        updateSubmitButton();
        ViewUtils.setOnClickListener(submitButton, new StartClickListener(this));
    }
}
