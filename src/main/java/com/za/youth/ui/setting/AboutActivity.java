/*
 * Shows the about screen: the app version, a protocol line split into two styled parts, an
 * underlined version-check entry and several tap targets. The base activity's hooks divide the
 * work: findViews caches and bolds views, init builds the upgrade presenter, initViewData fills in
 * text and spans, and bindListener gives each clickable view its own listener object holding this
 * activity.
 */
package com.za.youth.ui.setting;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.za.youth.R;
import com.za.youth.upgrade.UpgradePresenter;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.util.NetworkUtil;

public class AboutActivity extends BaseTitleActivity {
    private TextView titleText;
    private ImageView logoImage;
    private TextView versionText;
    private TextView protocolText;
    private TextView copyrightText;
    private TextView checkVersionText;

    private UpgradePresenter upgradeManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void findViews() {
        titleText = (TextView) find(R.id.tv_about_title);
        titleText.getPaint().setFakeBoldText(true);

        logoImage = (ImageView) find(R.id.iv_logo);

        versionText = (TextView) find(R.id.tv_app_version);
        versionText.getPaint().setFakeBoldText(true);

        protocolText = (TextView) find(R.id.tv_user_protocol);
        copyrightText = (TextView) find(R.id.tv_copyright);
        checkVersionText = (TextView) find(R.id.check_version_tv);
    }

    @Override
    public void init() {
        upgradeManager = new UpgradePresenter(this);
    }

    @Override
    public void initViewData() {
        // The app_version string resource is formatted with the version name that NetworkUtil
        // returns.
        versionText.setText(getString(R.string.app_version, NetworkUtil.getVersionName(this)));
        // setFlags replaces every paint flag with just the underline flag, which also clears
        // anti-aliasing; the next line turns it back on, so the two calls must stay in this order.
        checkVersionText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        checkVersionText.getPaint().setAntiAlias(true);
        applyProtocolSpans();
    }

    /**
     * Styles the protocol text by fixed offsets. Characters 0 to 7 get the user agreement span and
     * the accent color, character 8 is left unstyled, and characters 9 to the end get the privacy
     * policy span and the same color. The layout text must be at least nine characters long, or
     * setSpan throws.
     */
    private void applyProtocolSpans() {
        SpannableString string = new SpannableString(protocolText.getText());
        string.setSpan(new UserAgreementSpan(this), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9463F7)), 0, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        string.setSpan(new PrivacyPolicySpan(this), 9, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9463F7)), 9, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        protocolText.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
        // LinkMovementMethod is what lets taps inside the text reach clickable spans.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setText(string, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void bindListener() {
        // TestModeClickListener toggles the test panel after five logo taps in quick succession.
        logoImage.setOnClickListener(new TestModeClickListener(this));
        copyrightText.setOnClickListener(new DebugModeClickListener(this));
        titleText.setOnClickListener(new DeviceInfoClickListener(this));
        checkVersionText.setOnClickListener(new AboutClickListener(this));
    }
}
