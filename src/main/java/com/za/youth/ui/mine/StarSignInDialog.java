/*
 * Shows a centred, cancelable star sign-in dialog with one award card per day in two rows, the
 * streak count with one highlighted character, and the current star balance with its icon. Callers
 * use create, bindData and showDialog in turn, and the constructor sets the layout, looks up views
 * and wires the close button in that order. bindData fills currentDay, which the card builders
 * read to choose the triangle. It also fills star_count, which updateStarCount later raises after
 * a successful sign-in. Days one to four go to the upper row and the rest to the lower one; each
 * card shows the award count as its main text and the award name as its coin text.
 */
package com.za.youth.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.ui.mine.model.SignInInfo;
import com.za.youth.util2.ImageUtils;
import com.za.youth.widget.HasSignInCardViewItemLayout;
import com.za.youth.widget.LayoutDialog;
import com.za.youth.widget.NotSignInCardViewItemLayout;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ToastUtils;

import java.util.List;

public class StarSignInDialog extends LayoutDialog implements View.OnClickListener {
    private ImageView iv_close_dlg;
    private TextView tv_sign_in_continuously_day;
    private FrameLayout above_cards_layout;
    private FrameLayout below_cards_layout;
    /**
     * Days already signed, from SignInInfo.days, compared with 1-based card positions; 0 means no
     * card is signed or current.
     */
    private int currentDay = 0;
    private String dayText = "";
    /**
     * Held for dp conversion, card construction, string and image loading, and toasts.
     */
    private Context context;
    private ImageView iv_star_icon;
    private TextView tv_star_count;
    /**
     * Balance shown in tv_star_count; bindData seeds it from meteorAccount and only
     * updateStarCount changes it afterwards.
     */
    private int star_count;
    /**
     * Copied from SignInInfo.drawURL by bindData when the award list is non-empty; it stays null
     * otherwise.
     */
    private String drawURL;

    private StarSignInDialog(Context context) {
        this(context, R.style.no_anim_dlg_style);
        this.context = context;
    }

    /**
     * Static factory; the constructors are private, so this is the only way to get an instance
     * from outside.
     */
    public static StarSignInDialog create(Context context) {
        return new StarSignInDialog(context);
    }

    /**
     * Needs findViews to have run so that iv_close_dlg is not null.
     */
    private void setListeners() {
        iv_close_dlg.setOnClickListener(this);
    }

    /**
     * Besides the close button and the two rows, this resolves the star balance views that
     * bindData and updateStarCount write to.
     */
    private void findViews() {
        iv_close_dlg = (ImageView) findViewById(R.id.iv_close_sign_dialog);
        tv_sign_in_continuously_day = (TextView) findViewById(R.id.tv_sign_in_continuously_day);
        above_cards_layout = (FrameLayout) findViewById(R.id.above_cards_layout);
        below_cards_layout = (FrameLayout) findViewById(R.id.below_cards_layout);
        tv_star_count = (TextView) findViewById(R.id.tv_star_count);
        iv_star_icon = (ImageView) findViewById(R.id.iv_star_icon);
    }

    /**
     * Runs before findViews so the layout resource is set before any view lookup; back and outside
     * touches both cancel.
     */
    private void initDialog() {
        setGravityValue(Gravity.CENTER);
        setLayoutRes(R.layout.dialog_sign_star);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The analytics hook sees every click delivered here, before the id check.
        VdsAgent.onClick(this, v);
        // Only the close button id dismisses; other ids are ignored.
        if (v.getId() == R.id.iv_close_sign_dialog) {
            dismiss();
        }
    }

    @Override
    public void show() {
        // Shows through the base class, then reports the dialog to VdsAgent.
        super.show();
        VdsAgent.showDialog(this);
    }

    /**
     * Callback shape carrying a single success flag.
     */
    public interface StarSignInListener {
        void onResult(boolean result);
    }

    /**
     * The order is required: initDialog sets the layout, findViews resolves the views, and
     * setListeners needs the close button that findViews found.
     */
    private StarSignInDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initDialog();
        findViews();
        setListeners();
    }

    /**
     * In this dialog the upper row starts at 20dp and holds positions 1 to 4 at 20, 90, 160 and
     * 230dp, with a 70dp step (10dp gap plus 60dp card). The main text is the award count turned
     * into a string, so 5 becomes "5", and icon_star is passed as the fallback drawable for the
     * award icon.
     */
    private void addAboveCard(int currentPosition, SignInInfo.SignInAward award, boolean showAnimate, boolean isNewSign) {
        int marginLeft = DimensionUtils.dpToPx(context, 20);
        int marginTop = DimensionUtils.dpToPx(context, 10);
        int deltaDistance = DimensionUtils.dpToPx(context, 10);
        int width = DimensionUtils.dpToPx(context, 60);
        if (showAnimate) {
            HasSignInCardViewItemLayout hasSignInCardViewItemLayout = new HasSignInCardViewItemLayout(context, 2,currentPosition);
            hasSignInCardViewItemLayout.setCardContentText(award.awardCount + "");
            hasSignInCardViewItemLayout.setCoinText(award.awardName);
            hasSignInCardViewItemLayout.showCoinAnimation(award.awardIcon, R.drawable.icon_star);
            // The card at position currentDay gets the yellow triangle; all others get the purple
            // one.
            if (currentPosition == currentDay) {
                hasSignInCardViewItemLayout.setTriangleImageView(R.drawable.has_sign_in_yellow_triangle);
            } else {
                hasSignInCardViewItemLayout.setTriangleImageView(R.drawable.not_sign_in_purple_triangle);
            }
            // Wrap-content params are set first so that getLayoutParams returns a
            // FrameLayout.LayoutParams for the cast and setMargins.
            hasSignInCardViewItemLayout.setLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            LayoutParams layoutParams = (LayoutParams) hasSignInCardViewItemLayout.getLayoutParams();
            if (currentPosition == 1) {
                layoutParams.setMargins(marginLeft, marginTop, 0, marginTop);
                hasSignInCardViewItemLayout.setLayoutParams(layoutParams);
            } else {
                layoutParams.setMargins(marginLeft + (currentPosition - 1) * (deltaDistance + width), marginTop, 0, marginTop);
                hasSignInCardViewItemLayout.setLayoutParams(layoutParams);
            }
            above_cards_layout.addView(hasSignInCardViewItemLayout);
            // The entrance animation runs only for a fresh sign-in, after the card has been added
            // to the row.
            if (isNewSign) {
                hasSignInCardViewItemLayout.playEntranceAnimation();
            }
        } else {
            NotSignInCardViewItemLayout notSignInCardViewItemLayout = new NotSignInCardViewItemLayout(context, 2,currentPosition);
            notSignInCardViewItemLayout.setNotSignCardContentText(award.awardCount + "");
            notSignInCardViewItemLayout.setCoinText(award.awardName);
            if (currentPosition == currentDay) {
                notSignInCardViewItemLayout.setTriangleImageView(R.drawable.has_sign_in_yellow_triangle);
            } else {
                notSignInCardViewItemLayout.setTriangleImageView(R.drawable.not_sign_in_purple_triangle);
            }
            notSignInCardViewItemLayout.loadCoinIcon(award.awardIcon, R.drawable.icon_star);
            notSignInCardViewItemLayout.setLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            LayoutParams layoutParams = (LayoutParams) notSignInCardViewItemLayout.getLayoutParams();
            if (currentPosition == 1) {
                layoutParams.setMargins(marginLeft, marginTop, 0, marginTop);
                notSignInCardViewItemLayout.setLayoutParams(layoutParams);
            } else {
                layoutParams.setMargins(marginLeft + (currentPosition - 1) * (deltaDistance + width), marginTop, 0, marginTop);
                notSignInCardViewItemLayout.setLayoutParams(layoutParams);
            }
            above_cards_layout.addView(notSignInCardViewItemLayout);
        }
    }

    /**
     * The lower row counts from position 5, so positions 5, 6 and 7 sit at 20, 90 and 160dp, with
     * the same start and step as the upper row.
     */
    private void addBelowCard(int currentPosition, SignInInfo.SignInAward award, boolean showAnimate, boolean isNewSign) {
        int marginLeft = DimensionUtils.dpToPx(context, 20);
        int marginTop = DimensionUtils.dpToPx(context, 10);
        int deltaDistance = DimensionUtils.dpToPx(context, 10);
        int width = DimensionUtils.dpToPx(context, 60);
        if (showAnimate) {
            HasSignInCardViewItemLayout hasSignInCardViewItemLayout = new HasSignInCardViewItemLayout(
                    context, 2,currentPosition);
            hasSignInCardViewItemLayout.setCardContentText(award.awardCount + "");
            hasSignInCardViewItemLayout.setCoinText(award.awardName);
            hasSignInCardViewItemLayout.showCoinAnimation(award.awardIcon, R.drawable.icon_star);
            if (currentPosition == currentDay) {
                hasSignInCardViewItemLayout
                        .setTriangleImageView(R.drawable.has_sign_in_yellow_triangle);
            } else {
                hasSignInCardViewItemLayout
                        .setTriangleImageView(R.drawable.not_sign_in_purple_triangle);
            }
            hasSignInCardViewItemLayout.setLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            LayoutParams layoutParams = (LayoutParams) hasSignInCardViewItemLayout
                    .getLayoutParams();

            if (currentPosition == 5) {
                layoutParams.setMargins(marginLeft, marginTop, 0, marginTop);
                hasSignInCardViewItemLayout.setLayoutParams(layoutParams);
            } else {
                layoutParams.setMargins(marginLeft + (currentPosition - 5)
                        * (deltaDistance + width), marginTop, 0, marginTop);
                hasSignInCardViewItemLayout.setLayoutParams(layoutParams);
            }
            below_cards_layout.addView(hasSignInCardViewItemLayout);
            if (isNewSign) {
                hasSignInCardViewItemLayout.playEntranceAnimation();
            }

        } else {
            NotSignInCardViewItemLayout notSignInCardViewItemLayout = new NotSignInCardViewItemLayout(
                    context, 2,currentPosition);
            notSignInCardViewItemLayout.setNotSignCardContentText(award.awardCount+"");
            notSignInCardViewItemLayout.loadCoinIcon(award.awardIcon, R.drawable.icon_star);
            notSignInCardViewItemLayout.setCoinText(award.awardName);
            if (currentPosition == currentDay) {
                notSignInCardViewItemLayout
                        .setTriangleImageView(R.drawable.has_sign_in_yellow_triangle);
            } else {
                notSignInCardViewItemLayout
                        .setTriangleImageView(R.drawable.not_sign_in_purple_triangle);
            }
            notSignInCardViewItemLayout.setLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            LayoutParams layoutParams = (LayoutParams) notSignInCardViewItemLayout
                    .getLayoutParams();
            if (currentPosition == 5) {
                layoutParams.setMargins(marginLeft, marginTop, 0, marginTop);
                notSignInCardViewItemLayout.setLayoutParams(layoutParams);
            } else {
                layoutParams.setMargins(marginLeft + (currentPosition - 5)
                        * (deltaDistance + width), marginTop, 0, marginTop);
                notSignInCardViewItemLayout.setLayoutParams(layoutParams);
            }
            below_cards_layout.addView(notSignInCardViewItemLayout);
        }
    }


    /**
     * mSignInInfo must be non-null; with a null or empty award list nothing changes, including the
     * star count and icon. Each call adds cards without clearing the rows. Example with days 5,
     * checkinToday false and seven awards: cards 1 to 4 are signed in the upper row, card 5 is
     * signed and animates in the lower row, and cards 6 and 7 are unsigned below.
     */
    public StarSignInDialog bindData(SignInInfo mSignInInfo) {
        List<SignInInfo.SignInAward> awardList = mSignInInfo.awardList;
        if(awardList!=null && awardList.size()!=0) {
            drawURL = mSignInInfo.drawURL;
            int day_size = mSignInInfo.awardList.size();

            currentDay = mSignInInfo.days;
            // Today is added to the streak if not yet counted: continuousDays 4 with checkinToday
            // false shows 5.
            dayText = context.getResources().getString(R.string.sign_in_continuously_day, mSignInInfo.checkinToday ? mSignInInfo.continuousDays : mSignInInfo.continuousDays + 1);
            highlightDayText(dayText);
            // meteorAccount seeds the running balance that updateStarCount later adds to.
            star_count = mSignInInfo.meteorAccount;
            tv_star_count.setText(String.valueOf(star_count));

            // icon_star_small is passed as the default image for loading meteoricon.
            ImageUtils.displayDefault(iv_star_icon,mSignInInfo.meteoricon,R.drawable.icon_star_small);

            // Only when today was not already checked in does the newest signed card play its
            // entrance animation.
            boolean isNewSign = !mSignInInfo.checkinToday;
            // the first four days go to the upper row, the rest to the lower row
            for (int i = 0; i < day_size; i++) {
                // i is 0-based and currentDay is 1-based, so exactly the first currentDay cards
                // are treated as signed.
                if (i < currentDay) {
                    if (i < 4) {
                        addAboveCard(i + 1, mSignInInfo.awardList.get(i), true,
                                i + 1 == currentDay && isNewSign ? true : false);
                    } else {
                        addBelowCard(i + 1, mSignInInfo.awardList.get(i), true,
                                i + 1 == currentDay && isNewSign ? true : false);
                    }
                } else {
                    if (i < 4) {
                        addAboveCard(i + 1, mSignInInfo.awardList.get(i), false, false);
                    } else {
                        addBelowCard(i + 1, mSignInInfo.awardList.get(i), false, false);
                    }
                }
            }
        }
        return this;
    }

    /**
     * Colours the single character at index 5; the formatted text needs at least six characters,
     * or setSpan throws IndexOutOfBoundsException.
     */
    private void highlightDayText(String original) {
        SpannableString spannableString = new SpannableString(original);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                Color.parseColor("#FFFFC926"));
        spannableString.setSpan(foregroundColorSpan, 5, 6,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_sign_in_continuously_day.setText(spannableString);
    }

    /**
     * Same effect as show, but returns this to end a create and bindData chain.
     */
    public StarSignInDialog showDialog() {
        super.show();
        VdsAgent.showDialog(this);
        return this;
    }

    /**
     * On success adds the awarded stars and redraws the balance, so 12 with signInCount 3 shows
     * 15. On failure the balance stays as it is and a toast appears. Without an earlier bindData
     * the sum starts from 0.
     */
    public void updateStarCount(boolean result, int signInCount) {
        if(result){
            star_count += signInCount;
            tv_star_count.setText(String.valueOf(star_count));
        }else {
            ToastUtils.showToastRes(context, R.string.sign_in_failed);
        }
    }
}
