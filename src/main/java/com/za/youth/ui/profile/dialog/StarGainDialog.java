/*
 * Shows the ways to earn stars: going to the farm, stealing fruit or doing daily tasks, plus a
 * close view. initViews finds the four views, initListeners sends all their clicks to onClick, and
 * onClick navigates where needed and then dismisses. The dialog spans the full display width and
 * closes on a touch outside it.
 */
package com.za.youth.ui.profile.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.task.DailyTaskActivity;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;

/***********************************
 * 获取星星的dialog
 ************************************/

public class StarGainDialog extends CommonDialog implements View.OnClickListener{
    private TextView farmBtn;
    private TextView dailyTaskBtn;
    private TextView stealFruitBtn;
    private View closeView;

    public StarGainDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_star_gain_layout;
    }

    @Override
    protected void initListeners() {
        ViewUtils.setOnClickListener(farmBtn,this);
        ViewUtils.setOnClickListener(dailyTaskBtn,this);
        ViewUtils.setOnClickListener(stealFruitBtn,this);
        ViewUtils.setOnClickListener(closeView,this);
    }

    @Override
    protected int getContentWidth() {
        // The full display width in pixels, taken from the application context.
        return DimensionUtils.getDisplayWidth(App.getAppContext());
    }

    @Override
    protected void initData() {
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initViews() {
        farmBtn = (TextView) findViewById(R.id.farm_btn);
        dailyTaskBtn = (TextView) findViewById(R.id.daily_tak_btn);
        stealFruitBtn = (TextView) findViewById(R.id.steal_fruit_btn);
        closeView = findViewById(R.id.close_view);
    }

    @Override
    public void onClick(View v) {
        // Farm and steal-fruit share one route: the main screen with tab 0 and sub-tab 2125. The
        // daily task button starts DailyTaskActivity directly. The close view matches no case and
        // only dismisses.
        switch (v.getId()) {
            case R.id.farm_btn:
            case R.id.steal_fruit_btn:
                //点击去农场或者去偷果子 回到首页
                com.alibaba.android.arouter.facade.Postcard postcard = ZARouter.getInstance().getARouter("/framework/mainActivity");
                postcard.withInt("show_tab_position", 0);
                postcard.withInt("show_sub_tab_position", 2125);
                postcard.navigation(getContext());
                break;
            case R.id.daily_tak_btn:
                //点击日常任务
                Intent intent = new Intent(getContext(), DailyTaskActivity.class);
                getContext().startActivity(intent);
                break;
        }
        // Runs after every click, so each button both navigates and closes the dialog.
        dismiss();
    }
}
