/*
 * Builds a centred, cancelable sign-in dialog that shows one award card per day in two rows,
 * placing each card by its left margin, and highlights one character of the streak text. Callers
 * use create, then bindData, then showDialog. The constructor sets the layout, looks up the views
 * and wires the close button, in that order. bindData sets currentDay, which each card builder
 * then reads to choose the triangle drawable. For each day it builds either a signed card, with a
 * coin animation and an entrance animation for a fresh sign-in, or an unsigned card, putting days
 * one to three in the upper FrameLayout and the rest in the lower one.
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
import com.za.youth.widget.HasSignInCardViewItemLayout;
import com.za.youth.widget.LayoutDialog;
import com.za.youth.widget.NotSignInCardViewItemLayout;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ToastUtils;

import java.util.List;

public class SignInDialog extends LayoutDialog implements View.OnClickListener {
    private ImageView iv_close_dlg;
    private TextView tv_sign_in_continuously_day;
    private FrameLayout above_cards_layout;
    private FrameLayout below_cards_layout;
    private String packageName = "com.za.youth";
    /**
     * Number of days already signed, copied from SignInInfo.days; it is compared with 1-based card
     * positions, so 0 leaves every card unsigned and none marked current.
     */
    private int currentDay = 0;
    /**
     * Streak text built by the last bindData; it stays empty until bindData receives a non-empty
     * award list.
     */
    private String dayText = "";
    /**
     * Held for dp conversion, card construction, string lookup and toasts.
     */
    private Context context;

    /**
     * Used by create; all setup happens in the themed constructor it delegates to.
     */
    private SignInDialog(Context context) {
        this(context, R.style.no_anim_dlg_style);
        this.context = context;
    }

    /**
     * Static factory; both constructors are private, so this is the only way to get an instance
     * from outside.
     */
    public static SignInDialog create(Context context) {
        return new SignInDialog(context);
    }

    /**
     * findViews must run first, otherwise iv_close_dlg is still null and this throws
     * NullPointerException.
     */
    private void setListeners() {
        iv_close_dlg.setOnClickListener(this);
    }

    private void findViews() {
        iv_close_dlg = (ImageView) findViewById(R.id.iv_close_sign_dialog);
        tv_sign_in_continuously_day = (TextView) findViewById(R.id.tv_sign_in_continuously_day);
        above_cards_layout = (FrameLayout) findViewById(R.id.above_cards_layout);
        below_cards_layout = (FrameLayout) findViewById(R.id.below_cards_layout);
    }

    /**
     * Runs before findViews so that the layout resource is set before any view lookup; both the
     * back key and a touch outside cancel the dialog.
     */
    private void initDialog() {
        setGravityValue(Gravity.CENTER);
        setLayoutRes(R.layout.dialog_sigin);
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
        // The analytics hook runs before the id check, so it sees every click delivered here.
        VdsAgent.onClick(this, v);
        // Only the close button is handled; any other id is ignored.
        if (v.getId() == R.id.iv_close_sign_dialog) {
            dismiss();
        }
    }

    @Override
    public void show() {
        // Both show paths report the dialog to VdsAgent after the base class has shown it.
        super.show();
        VdsAgent.showDialog(this);
    }

    /**
     * Callback shape carrying a single success flag.
     */
    public interface SignInListener {
        void onResult(boolean result);
    }

    /**
     * The order is required: initDialog sets the layout, findViews resolves the views, and
     * setListeners uses the close button that findViews found.
     */
    private SignInDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initDialog();
        findViews();
        setListeners();
    }

    /**
     * Adds the card for a 1-based day position to the upper row. The left margin is 55dp plus 70dp
     * (10dp gap plus 60dp card) for each step after position 1, so positions 1, 2 and 3 sit at 55,
     * 125 and 195dp. showAnimate chooses a signed card with coin animation over an unsigned one,
     * and isNewSign also plays the entrance animation.
     */
    private void addAboveCard(int currentPosition, SignInInfo.SignInAward award, boolean showAnimate, boolean isNewSign) {
        int marginLeft = DimensionUtils.dpToPx(context, 55);
        int marginTop = DimensionUtils.dpToPx(context, 10);
        int deltaDistance = DimensionUtils.dpToPx(context, 10);
        int width = DimensionUtils.dpToPx(context, 60);
        if (showAnimate) {
            HasSignInCardViewItemLayout hasSignInCardViewItemLayout = new HasSignInCardViewItemLayout(context, currentPosition);
            hasSignInCardViewItemLayout.setCardContentText(award.awardName);
            hasSignInCardViewItemLayout.showCoinAnimation(award.awardIcon, R.drawable.default_sign_in_coin);
            // The card whose position equals currentDay gets the yellow triangle, and every other
            // card gets the purple one.
            if (currentPosition == currentDay) {
                hasSignInCardViewItemLayout.setTriangleImageView(R.drawable.has_sign_in_yellow_triangle);
            } else {
                hasSignInCardViewItemLayout.setTriangleImageView(R.drawable.not_sign_in_purple_triangle);
            }
            // Wrap-content params are set first so that getLayoutParams returns a
            // FrameLayout.LayoutParams, which the cast and setMargins below rely on.
            hasSignInCardViewItemLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            LayoutParams layoutParams = (LayoutParams) hasSignInCardViewItemLayout.getLayoutParams();
            // The general formula gives the same margin for position 1, since (1 - 1) * 70dp is
            // zero.
            if (currentPosition == 1) {
                layoutParams.setMargins(marginLeft, marginTop, 0, marginTop);
                hasSignInCardViewItemLayout.setLayoutParams(layoutParams);
            } else {
                layoutParams.setMargins(marginLeft + (currentPosition - 1) * (deltaDistance + width), marginTop, 0, marginTop);
                hasSignInCardViewItemLayout.setLayoutParams(layoutParams);
            }
            above_cards_layout.addView(hasSignInCardViewItemLayout);
            // The entrance animation starts only after addView, once the card is in the row.
            if (isNewSign) {
                hasSignInCardViewItemLayout.playEntranceAnimation();
            }
        } else {
            NotSignInCardViewItemLayout notSignInCardViewItemLayout = new NotSignInCardViewItemLayout(context, currentPosition);
            notSignInCardViewItemLayout.setNotSignCardContentText(award.awardName);
            notSignInCardViewItemLayout.loadCoinIcon(award.awardIcon, R.drawable.default_sign_in_coin);
            if (currentPosition == currentDay) {
                notSignInCardViewItemLayout.setTriangleImageView(R.drawable.has_sign_in_yellow_triangle);
            } else {
                notSignInCardViewItemLayout.setTriangleImageView(R.drawable.not_sign_in_purple_triangle);
            }
            notSignInCardViewItemLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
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
     * Lower-row version of addAboveCard: the row starts at 20dp and counts from position 4, so
     * positions 4, 5, 6 and 7 land at 20, 90, 160 and 230dp.
     */
    private void addBelowCard(int currentPosition, SignInInfo.SignInAward award, boolean showAnimate, boolean isNewSign) {
        int marginLeft = DimensionUtils.dpToPx(context, 20);
        int marginTop = DimensionUtils.dpToPx(context, 10);
        int deltaDistance = DimensionUtils.dpToPx(context, 10);
        int width = DimensionUtils.dpToPx(context, 60);
        if (showAnimate) {
            HasSignInCardViewItemLayout hasSignInCardViewItemLayout = new HasSignInCardViewItemLayout(
                    context, currentPosition);
            hasSignInCardViewItemLayout.setCardContentText(award.awardName);
            hasSignInCardViewItemLayout.showCoinAnimation(award.awardIcon, R.drawable.default_sign_in_coin);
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

            if (currentPosition == 4) {
                layoutParams.setMargins(marginLeft, marginTop, 0, marginTop);
                hasSignInCardViewItemLayout.setLayoutParams(layoutParams);
            } else {
                layoutParams.setMargins(marginLeft + (currentPosition - 4)
                        * (deltaDistance + width), marginTop, 0, marginTop);
                hasSignInCardViewItemLayout.setLayoutParams(layoutParams);
            }
            below_cards_layout.addView(hasSignInCardViewItemLayout);
            if (isNewSign) {
                hasSignInCardViewItemLayout.playEntranceAnimation();
            }

        } else {
            NotSignInCardViewItemLayout notSignInCardViewItemLayout = new NotSignInCardViewItemLayout(
                    context, currentPosition);
            notSignInCardViewItemLayout.setNotSignCardContentText(award.awardName);
            notSignInCardViewItemLayout.loadCoinIcon(award.awardIcon, R.drawable.default_sign_in_coin);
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
            if (currentPosition == 4) {
                layoutParams.setMargins(marginLeft, marginTop, 0, marginTop);
                notSignInCardViewItemLayout.setLayoutParams(layoutParams);
            } else {
                layoutParams.setMargins(marginLeft + (currentPosition - 4)
                        * (deltaDistance + width), marginTop, 0, marginTop);
                notSignInCardViewItemLayout.setLayoutParams(layoutParams);
            }
            below_cards_layout.addView(notSignInCardViewItemLayout);
        }
    }

    /**
     * mSignInInfo must be non-null. A null or empty award list leaves the dialog untouched and
     * still returns this. Views are only added and never removed, so each call appends another
     * full set of cards. Example with days 2, checkinToday false and five awards: cards 1 and 2
     * are signed, card 2 plays the entrance animation, cards 3 to 5 are unsigned, and cards 4 and
     * 5 go to the lower row.
     */
    public SignInDialog bindData(SignInInfo mSignInInfo) {
        List<SignInInfo.SignInAward> awardList = mSignInInfo.awardList;
        if(awardList != null && awardList.size() != 0){
            int day_size = mSignInInfo.awardList.size();
            currentDay = mSignInInfo.days;
            // One is added when today is not yet counted: continuousDays 2 with checkinToday false
            // shows 3.
            dayText = context.getResources().getString(R.string.sign_in_continuously_day, mSignInInfo.checkinToday ? mSignInInfo.continuousDays : mSignInInfo.continuousDays + 1);
            highlightDayText(dayText);
            // Only when today was not already checked in does the newest signed card animate in.
            boolean isNewSign = !mSignInInfo.checkinToday;
            // the first three days go to the upper row, the rest to the lower row
            for (int i = 0; i < day_size; i++) {
                // i is 0-based while currentDay and the positions are 1-based, so i < currentDay
                // marks exactly the first currentDay cards as signed.
                if (i < currentDay) {
                    if (i < 3) {
                        addAboveCard(i + 1, mSignInInfo.awardList.get(i), true,
                                i + 1 == currentDay && isNewSign ? true : false);
                    } else {
                        addBelowCard(i + 1, mSignInInfo.awardList.get(i), true,
                                i + 1 == currentDay && isNewSign ? true : false);
                    }
                } else {
                    if (i < 3) {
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
     * Colours the single character at index 5 of the formatted text; the text needs at least six
     * characters, or setSpan throws IndexOutOfBoundsException.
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
     * Same effect as show, but returns this so it can end a create and bindData chain.
     */
    public SignInDialog showDialog() {
        super.show();
        VdsAgent.showDialog(this);
        return this;
    }

    /**
     * Only failure gives feedback, as a toast; a true result changes nothing.
     */
    public void showSignInResult(boolean result) {
        if (!result) {
            ToastUtils.showToastRes(context, R.string.sign_in_failed);
        }
    }
}
