/*
 * Gathers a profile's interaction records, covering game wins, live-streaming totals and guards,
 * into one frame. The game list is always bound. The live-record and guard sections are inflated
 * from view stubs only the first time they have data. Each update that shows something sets a flag
 * that hasRecords reads back. Taps on the guard section pass through this view's onClick to an
 * externally set GuardItemClickListener.
 */
package com.za.youth.ui.profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.za.youth.R;
import com.za.youth.ui.live_video.entity.GameEntity;
import com.za.youth.ui.live_video.entity.SimpleUserEntity;
import com.za.youth.ui.profile.model.LiveRoomStats;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.widget.BoldTextView;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AutoProfileInteractRecord extends FrameLayout implements View.OnClickListener {

    /**
     * The constructor's context must be a BaseActivity; any other context makes the cast throw
     * ClassCastException.
     */
    BaseActivity activity;

    private GameRecordLayout gameRecordLayout;

    private ViewStub liveRecordStub;
    private View liveRecordView;
    private BoldTextView liveTimeView;
    private BoldTextView liveCountView;

    private ViewStub guardStub;
    private AutoProfileGuardLayout guardLayout;

    private GuardItemClickListener guardItemClickListener;

    /**
     * Once any update sets this to true, it is never reset to false.
     */
    private boolean recordShown = false;

    public AutoProfileInteractRecord(@NonNull Context context) {
        this(context, null);
    }

    public AutoProfileInteractRecord(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoProfileInteractRecord(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        activity = (BaseActivity) context;

        LayoutInflater inflater = LayoutInflater.from(context);
        View inflateView = inflater.inflate(R.layout.module_profile_interact_record_layout, this, true);
        findViews(inflateView);
    }

    private void findViews(View view) {
        gameRecordLayout = (GameRecordLayout) view.findViewById(R.id.playground_record_layout);
        liveRecordStub = (ViewStub) view.findViewById(R.id.view_stub_live_record);
        guardStub = (ViewStub) findViewById(R.id.view_stub_guard);
    }


    public void updateGameRecords(List<GameEntity> gameRecords) {
        List<GameEntity> playgroundList = new ArrayList<>();
        List<GameEntity> groupGameList = new ArrayList<>();
        if (gameRecords != null) {
            for (GameEntity gameEntity : gameRecords) {
                // Games with no wins are dropped. Of the rest, type 0 goes first and type 1 after
                // it, and any other type is left out. Example: [type 1 with 2 wins, type 0 with 0
                // wins, type 0 with 3 wins] binds [type 0 with 3 wins, type 1 with 2 wins].
                if (gameEntity.winTimes <= 0) {
                    continue;
                }
                if (gameEntity.gameType == 0) {
                    playgroundList.add(gameEntity);
                } else if (gameEntity.gameType == 1) {
                    groupGameList.add(gameEntity);
                }
            }
        }

        playgroundList.addAll(groupGameList);
        // The list is bound even when empty, so earlier records are replaced; only a non-empty
        // result marks records as shown.
        gameRecordLayout.bindRecords(playgroundList, false);
        if (playgroundList.size() > 0) {
            recordShown = true;
        }
    }

    public void updateLiveRecord(LiveRoomStats roomStatsRsp) {
        if (roomStatsRsp.guardCount <= 0 && (roomStatsRsp.honorList == null || roomStatsRsp.honorList.size() == 0)
                && roomStatsRsp.liveAllMinute < 1) {
            return;
        }

        // A total under one minute leaves the section uninflated whatever the guard and honor
        // values are. The section therefore appears only when liveAllMinute is 1 or more.
        if (roomStatsRsp.liveAllMinute < 1) {
            return;
        }

        // A stub can be inflated only once, so its views are looked up and cached on the first
        // call and reused afterwards.
        if (liveRecordView == null) {
            liveRecordStub.inflate();
            liveRecordView = findViewById(R.id.ll_live_record);
            liveCountView = (BoldTextView) findViewById(R.id.tv_live_count);
            liveTimeView = (BoldTextView) findViewById(R.id.tv_live_time);
        }
        liveCountView.setText(NumberFormatter.formatWanCount(roomStatsRsp.liveAllCount));
        liveTimeView.setText(NumberFormatter.formatWanCount(roomStatsRsp.liveAllMinute));
        recordShown = true;
    }

    /**
     * 更新守护信息，守护人数为0或列表为空时隐藏
     */
    public void updateGuardLayout(int guardCount, List<SimpleUserEntity> guardUserList) {
        // A zero count or an empty list hides a guard section that is already inflated; before
        // inflation there is nothing to hide.
        if (guardCount == 0 || guardUserList == null || guardUserList.size() == 0) {
            if (guardLayout != null) {
                guardLayout.setVisibility(GONE);
            }
            return;
        }
        if (guardLayout == null) {
            guardStub.inflate();
            guardLayout = (AutoProfileGuardLayout) findViewById(R.id.guard_layout);
            ViewUtils.setOnClickListener(guardLayout, this);
        }
        guardLayout.setVisibility(VISIBLE);
        guardLayout.updateGuards(guardUserList, guardCount);
        // A fresh listener object is set on the guard layout on each update, replacing the
        // previous one.
        guardLayout.setGuardItemClickListener(new GuardClickListener(this));
        recordShown = true;
    }

    @Override
    public void onClick(View v) {
        if (guardItemClickListener != null) {
            guardItemClickListener.onGuardClick();
        }
    }

    public void setGuardItemClickListener(GuardItemClickListener guardItemClickListener) {
        this.guardItemClickListener = guardItemClickListener;
    }

    public boolean hasRecords() {
        return recordShown;
    }

    public interface GuardItemClickListener {
        void onGuardClick();
    }
}
