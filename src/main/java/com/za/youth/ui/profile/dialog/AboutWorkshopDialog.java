/*
 * Shows a dialog that explains the star rewards for cleaning three rooms, with a close button and
 * a tip line styled with star icons and colored reward counts. initViews finds the views,
 * initListeners wires the close button to a CloseClickListener, and initData turns off
 * cancel-on-outside-touch and builds the tip from the three reward fields. setRewards only changes
 * the tip if it is called before initData runs, because the fields are read only there.
 */
package com.za.youth.ui.profile.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.widget.CommonDialog;
import com.za.youth.widget.ScalableImageSpan;

/***********************************
 * 关于扫房间
 ************************************/

public class AboutWorkshopDialog extends CommonDialog{
    private ImageView closeView;
    private TextView tipsView;

    /**
     * Default rewards, in the tip's order of bedroom, living room and garden; setRewards replaces
     * all three.
     */
    private int sceneReward1 = 20;
    private int sceneReward2 = 10;
    private int sceneReward3 = 5;

    public AboutWorkshopDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
       return R.layout.dialog_about_workshop_layout;
    }



    /**
     * Builds the tip from the three reward values and sets it on tipsView, so initViews must have
     * run first. In the template, each reward text follows two spaces. The star icon covers the
     * first space, from st-2 to st-1, and the second space stays as a gap. With the default 20,
     * rewardText1 is "× 20", and the color span covers those four characters.
     */
    private void initTips(){
        String rewardText1 = "× "+sceneReward1;
        String rewardText2 = "× "+sceneReward2;
        String rewardText3 = "× "+sceneReward3;
        String tips = "每次打扫房间双方可获得星星奖励，打扫卧室获得  "+rewardText1+"，打扫客厅获得  "+rewardText2+"，打扫花园获得  "+rewardText3+"；";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tips);
        // indexOf returns the first match, so the spans can land on an earlier reward. This
        // happens when two rewards are equal, or when one reward's text appears at the start of an
        // earlier one ("× 5" inside "× 50").
        int st1 = tips.indexOf(rewardText1);
        int st2 = tips.indexOf(rewardText2);
        int st3 = tips.indexOf(rewardText3);

        ScalableImageSpan imageSpan1 = new ScalableImageSpan(App.getAppContext(),R.drawable.icon_star_small);
        spannableStringBuilder.setSpan(imageSpan1,st1-2,st1-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ScalableImageSpan imageSpan2 = new ScalableImageSpan(App.getAppContext(),R.drawable.icon_star_small);
        spannableStringBuilder.setSpan(imageSpan2,st2-2,st2-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ScalableImageSpan imageSpan3 = new ScalableImageSpan(App.getAppContext(),R.drawable.icon_star_small);
        spannableStringBuilder.setSpan(imageSpan3,st3-2,st3-1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#AE8EFF")), st1, st1 + rewardText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#AE8EFF")), st2, st2 + rewardText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#AE8EFF")), st3, st3 + rewardText3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsView.setText(spannableStringBuilder);
    }

    public void setRewards(int reward1, int reward2, int reward3) {
        this.sceneReward1 = reward1;
        this.sceneReward2 = reward2;
        this.sceneReward3 = reward3;
    }

    @Override
    protected void initListeners() {
        closeView.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    protected void initData() {
        setCanceledOnTouchOutside(false);
        initTips();
    }

    @Override
    protected void initViews() {
        closeView = (ImageView) findViewById(R.id.close_view);
        // The title is drawn fake bold through its paint, with no typeface change.
        TextView title = (TextView) findViewById(R.id.tv_clean_tips);
        TextPaint textPaint = title.getPaint();
        textPaint.setFakeBoldText(true);
        tipsView = (TextView) findViewById(R.id.tv_tips_2);
    }
}
