/*
 * Explains three-way mic linking and offers one action button, whose meaning depends on the
 * isMultiLink value fixed at construction. Chained setters store custom texts that initData shows,
 * each falling back to a string resource when null or empty, so the setters must be called before
 * initData runs. In multi-link mode the button opens linking or a guard through the callbacks,
 * depending on linkMicOpened; otherwise it goes to the /pay/guardActivity route with guardId. The
 * exposure and click events record whether linking was already opened.
 */
package com.za.youth.ui.live_video.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.router.ZARouter;
import com.za.youth.widget.BoldTextView;
import com.za.youth.widget.CenteredImageSpan;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.util.ViewUtils;

public class ThreeLinkMicDialog extends CommonDialog implements View.OnClickListener {
  private ImageView iconView;
  private ImageView closeView;
  private BoldTextView playText;
  private TextView tipsText;
  private TextView desc1Text;
  private TextView desc2Text;
  private TextView desc3Text;
  private TextView actionButton;

  private String playTextContent;
  private String tipsContent;
  private String desc1Content;
  private String desc2Content;
  private String desc3Content;
  private int iconRes;
  /**
   * Sent as guard_id when routing; it is 0 if setGuardId was never called.
   */
  private long guardId;
  /**
   * Both callbacks may be null; onClick then skips them and still dismisses the dialog.
   */
  private GuardCallback guardCallback;
  private LinkMicCallback linkMicCallback;
  private String openMultiText;
  private boolean linkMicOpened;  //是否已开启连麦
  private boolean isMultiLink;

  public ThreeLinkMicDialog(@NonNull Context context, boolean isMultiLink) {
    super(context);
    this.isMultiLink = isMultiLink;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_three_link_mic_layout;
  }

  @Override
  protected void initViews() {
    iconView = findViewById(R.id.iv_three_link_mic);
    closeView = findViewById(R.id.close_view);
    playText = (BoldTextView) findViewById(R.id.tv_three_link_mic_play);
    tipsText = (TextView) findViewById(R.id.dialog_tips);
    desc1Text = (TextView) findViewById(R.id.dialog_desc1);
    desc2Text = (TextView) findViewById(R.id.dialog_desc2);
    desc3Text = (TextView) findViewById(R.id.dialog_desc3);
    actionButton = findViewById(R.id.btn_open_three_link_mic);
  }

  @Override
  protected void initListeners() {
    // Only the close view and the action button react to taps; the other views are for display
    // only.
    ViewUtils.setOnClickListener(closeView, this);
    ViewUtils.setOnClickListener(actionButton, this);
  }

  @Override
  protected void initData() {
    int resId;
    // An iconRes of 0 means no custom icon, which selects the default drawable.
    if (iconRes == 0) {
      resId = R.drawable.icon_bg_dialog_three_link_mic;
    } else {
      resId = iconRes;
    }
    iconView.setImageResource(resId);

    String playTextString;
    // TextUtils.isEmpty treats null and "" alike, so an empty custom text also falls back to
    // three_link_mic_play.
    if (!TextUtils.isEmpty(playTextContent)) {
      playTextString = playTextContent;
    } else {
      playTextString = getContext().getString(R.string.three_link_mic_play);
    }
    playText.setText(playTextString);

    String tipsString;
    if (!TextUtils.isEmpty(tipsContent)) {
      tipsString = tipsContent;
    } else {
      tipsString = getContext().getString(R.string.three_link_mic_tips);
    }
    tipsText.setText(tipsString);

    String desc1String;
    if (!TextUtils.isEmpty(desc1Content)) {
      desc1String = desc1Content;
    } else {
      desc1String = getContext().getString(R.string.three_link_mic_des1);
    }
    SpannableStringBuilder desc1Span = new SpannableStringBuilder(desc1String);
    // The image span replaces the first character with the digit-1 icon, so the text, whether
    // custom or from resources, needs at least one character; the same holds for desc2 and desc3.
    desc1Span.setSpan(new CenteredImageSpan(getContext(), R.drawable.icon_digital_1), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    desc1Text.setText(desc1Span);

    String desc2String;
    if (!TextUtils.isEmpty(desc2Content)) {
      desc2String = desc2Content;
    } else {
      desc2String = getContext().getString(R.string.three_link_mic_des2);
    }
    SpannableStringBuilder desc2Span = new SpannableStringBuilder(desc2String);
    desc2Span.setSpan(new CenteredImageSpan(getContext(), R.drawable.icon_digital_2), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    desc2Text.setText(desc2Span);

    // desc3 has no resource fallback: it shows only when a custom text was set, and otherwise the
    // view is gone.
    if (!TextUtils.isEmpty(desc3Content)) {
      desc3Text.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(desc3Text, View.VISIBLE);
      String desc3String = desc3Content;
      SpannableStringBuilder desc3Span = new SpannableStringBuilder(desc3String);
      desc3Span.setSpan(new CenteredImageSpan(getContext(), R.drawable.icon_digital_3), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
      desc3Text.setText(desc3Span);
    } else {
      desc3Text.setVisibility(View.GONE);
      VdsAgent.onSetViewVisibility(desc3Text, View.GONE);
    }

    // Exposure events use access point 3 for the multi-link button and 5 for the guard button.
    if (isMultiLink) {
      String openMultiTextString;
      if (!TextUtils.isEmpty(openMultiText)) {
        openMultiTextString = openMultiText;
      } else {
        openMultiTextString = getContext().getString(R.string.open_multi_link_mic_now);
      }
      actionButton.setText(openMultiTextString);
      // extString2 is "1" while linking is not opened and "2" once it is; the click events below
      // follow the same rule.
      AccessPointEvent.newInstance().setResourceKey("SFThreeLive")
          .setAccessPoint(3)
          .setAccessPointDesc("\u4e09\u4eba\u8fde\u9ea6\u8bf4\u660e\u5f39\u7a97-\u7acb\u5373\u5f00\u542f\u6309\u94ae\u66dd\u5149")
          .setExtString2(!linkMicOpened ? "1" : "2").flush();
    } else {
      actionButton.setText(getContext().getString(R.string.open_guard));
      AccessPointEvent.newInstance().setResourceKey("SFThreeLive")
          .setAccessPoint(5)
          .setAccessPointDesc("\u4e09\u4eba\u8fde\u9ea6\u8bf4\u660e\u5f39\u7a97-\u5f00\u901a\u5b88\u62a4\u6309\u94ae\u66dd\u5149")
          .setExtString2(!linkMicOpened ? "1" : "2").flush();
    }
  }

  public void setGuardCallback(GuardCallback guardCallback) {
    this.guardCallback = guardCallback;
  }

  public void setLinkMicCallback(LinkMicCallback linkMicCallback) {
    this.linkMicCallback = linkMicCallback;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    switch (v.getId()) {
      case R.id.btn_open_three_link_mic:
        // In multi-link mode, an opened link calls linkMicCallback and a not-yet-opened one calls
        // guardCallback; click access point 4 is then logged.
        if (isMultiLink) {
          if (linkMicOpened) {
            if (linkMicCallback != null) linkMicCallback.onLinkMicOpen();
          } else {
            if (guardCallback != null) guardCallback.onGuardOpen();
          }
          AccessPointEvent.newInstance().setResourceKey("SFThreeLive")
              .setAccessPoint(4)
              .setAccessPointDesc("\u4e09\u4eba\u8fde\u9ea6\u8bf4\u660e\u5f39\u7a97-\u7acb\u5373\u5f00\u542f\u6309\u94ae\u70b9\u51fb")
              .setExtString2(!linkMicOpened ? "1" : "2").flush();
        } else {
          // Outside multi-link mode the button always routes to the guard page with guardId and
          // logs access point 6.
          ZARouter.getInstance().getARouter("/pay/guardActivity")
              .withLong("guard_id", guardId)
              .navigation(getContext());
          AccessPointEvent.newInstance().setResourceKey("SFThreeLive")
              .setAccessPoint(6)
              .setAccessPointDesc("\u4e09\u4eba\u8fde\u9ea6\u8bf4\u660e\u5f39\u7a97-\u5f00\u901a\u5b88\u62a4\u6309\u94ae\u70b9\u51fb")
              .setExtString2(!linkMicOpened ? "1" : "2").flush();
        }
        // Both branches dismiss after acting, while the close view dismisses without logging an
        // event.
        dismiss();
        break;
      case R.id.close_view:
        dismiss();
        break;
    }
  }

  /**
   * The text setters and setLinkMicOpened return this for chaining.
   */
  public ThreeLinkMicDialog setPlayText(String playText) {
    playTextContent = playText;
    return this;
  }

  public ThreeLinkMicDialog setTipsText(String tipsText) {
    tipsContent = tipsText;
    return this;
  }

  public ThreeLinkMicDialog setDesc1Text(String desc1Text) {
    desc1Content = desc1Text;
    return this;
  }

  public ThreeLinkMicDialog setDesc2Text(String desc2Text) {
    desc2Content = desc2Text;
    return this;
  }

  public ThreeLinkMicDialog setDesc3Text(String desc3Text) {
    desc3Content = desc3Text;
    return this;
  }

  public ThreeLinkMicDialog setOpenMultiText(String openMultiText) {
    this.openMultiText = openMultiText;
    return this;
  }

  public void setGuardId(long guardId) {
    this.guardId = guardId;
  }

  /**
   * Read by initData for the exposure event and by onClick, so set it before the dialog
   * initialises.
   */
  public ThreeLinkMicDialog setLinkMicOpened(boolean linkMicOpened) {
    this.linkMicOpened = linkMicOpened;
    return this;
  }

  public interface GuardCallback {
    void onGuardOpen();
  }

  public interface LinkMicCallback {
    void onLinkMicOpen();
  }
}
