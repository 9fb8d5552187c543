/*
 * Horizontal strip of voice connection seats. setMicCount builds micCount empty seats, or a single
 * seat when the count is zero. updateMembers fills the seats from a member list, trimming or
 * padding it to micCount. Both methods end the list with one arrow entry before handing it to
 * LiveVoiceMicAdapter. Helper listeners built with this layout can reach the package-visible
 * showLinkMicDialog and notify methods, which forward to the LinkMicListener, and setTalking marks
 * a seat by its linkMicObjectID.
 */
package com.za.youth.ui.live_video.widget_module.live_middle;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_game.GameManager;
import com.za.youth.ui.live_video.dialog.VoiceMicDialog;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.entity.GameStatusRequest;
import com.za.youth.ui.live_video.entity.LiveVoiceArrowEntity;
import com.za.youth.ui.live_video.entity.UserIdentityEntity;
import com.za.youth.ui.live_video.widget_module.live_middle.adapter.LiveVoiceMicAdapter;
import com.talreren.base.util.MemberList;
import com.talreren.network.model.UniqueKeyModel;

import java.util.ArrayList;

/**
 * 语音连麦的list列表
 */
public class LiveVoiceMicLayout extends RelativeLayout {

    private LiveVoiceMicAdapter micAdapter;
    private LinkMicListener linkMicListener;

    /**
     * Seat list given to the adapter. setMicCount, and updateMembers with a non-null list, clear
     * it and rebuild it, ending with the arrow entry.
     */
    private MemberList<UniqueKeyModel> dataList = new MemberList<>();
    /**
     * Starts at -1 so that the first setMicCount call, even with 0, passes the equality check and
     * builds seats.
     */
    int micCount = -1;

    long anchorId;
    UserIdentityEntity userType;

    Context context;

    public MemberList<UniqueKeyModel> getDataList() {
        return dataList;
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public void setDataList(MemberList<UniqueKeyModel> newDataList) {
        this.dataList = newDataList;
        micAdapter.setMembers(dataList);
    }

    public void setIsAnchor(boolean isAnchor) {
        if (micAdapter != null) {
            micAdapter.setShowApplying(isAnchor);
        }
    }

    public interface LinkMicListener {
        void onClick();

        void onMicSelected(String linkMicObjectId);
    }

    public void setLinkMicBottomDialogClickListener(LinkMicListener listener) {
        this.linkMicListener = listener;
    }

    public void setUserType(UserIdentityEntity type) {
        userType = type;
    }

    public LiveVoiceMicLayout(Context context) {
        this(context, null);
    }

    public LiveVoiceMicLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveVoiceMicLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflation must come before initRecyclerView, which finds recycler_view, and the adapter
        // must exist before bindAdapterListeners runs.
        LayoutInflater.from(context).inflate(R.layout.widget_live_voice_layout, this);
        initRecyclerView();
        bindAdapterListeners();
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        micAdapter = new LiveVoiceMicAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(layoutManager.HORIZONTAL);

        recyclerView.setAdapter(micAdapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void bindAdapterListeners() {
        micAdapter.setVoiceMicClickListener(new LiveMiddleVoiceMicClickListener(this));
        micAdapter.setVoiceMicListListener(new LiveMiddleVoiceMicListListener(this));
    }

    /**
     * Every caller clears dataList first, so exactly one arrow entry sits at the end.
     */
    private void addPlaceholders() {
        LiveVoiceArrowEntity linkMicArrow = new LiveVoiceArrowEntity();
        dataList.add(linkMicArrow);
    }

    void showLinkMicDialog(Context context) {
        VoiceMicDialog dialog = new VoiceMicDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    void notifyLinkMicClick(Context context) {
        // setLinkMicBottomDialogClickListener must have been called first, because linkMicListener
        // is used without a null check.
        linkMicListener.onClick();
    }

    final void notifyMemberSelected(Context context, ApplyMemberEntity item) {
        linkMicListener.onMicSelected(item.linkMicObjectID);
    }

    /**
     * Copies isGaming from each GameManager record onto members whose linkMicObjectID parses to
     * that record's userId, editing the entries in place and returning the same list. Each
     * linkMicObjectID must be a decimal long, or Long.parseLong throws NumberFormatException. A
     * null list is returned untouched.
     */
    private static MemberList<ApplyMemberEntity> markGamingMembers(MemberList<ApplyMemberEntity> mMicList) {
        ArrayList<GameStatusRequest> gamingMemberList = GameManager.getInstance().getUserList();
        if (mMicList != null && gamingMemberList.size() > 0) {
            for (int i = 0; i < gamingMemberList.size(); i++) {
                long memberId = gamingMemberList.get(i).userId;
                long gameId = gamingMemberList.get(i).gameRecordID;
                for (ApplyMemberEntity member : mMicList) {
                    if (memberId == Long.parseLong(member.linkMicObjectID)) {
                        member.isGaming = gamingMemberList.get(i).isGaming;
                    }
                }
            }
        }
        return mMicList;
    }

    /**
     * Opens every member's mic and counts the members that are not linking. It stores that count
     * only on the first such member, then appends all of them to dataList. Example: [A linking, B,
     * C] gives B a linkingSize of 2.
     */
    private void fillMemberList(MemberList<ApplyMemberEntity> list) {
        int otherSize = 0;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isOpenMic = true;
            if (!list.get(i).isLinking) {
                otherSize++;
            }
        }
        for (int i = 0; i < list.size(); i++) {
            ApplyMemberEntity member = list.get(i);
            if (!list.get(i).isLinking) {
                member.linkingSize = otherSize;
                break;
            }
        }
        dataList.addAll(list);
    }

    public void setMicCount(int micCount) {
        // A repeated value returns early, so the seats are not rebuilt and the exposure event is
        // not sent.
        if (this.micCount == micCount) {
            return;
        }
        this.micCount = micCount;
        dataList.clear();
        // Example: micCount 0 gives one seat with id 0 plus the arrow. micCount 3 gives seats 0, 1
        // and 2 with mic open plus the arrow, four entries in all.
        if (micCount == 0) {
            ApplyMemberEntity anchor = new ApplyMemberEntity();
            anchor.linkMicObjectID = "" + 0;
            dataList.add(anchor);
            addPlaceholders();
        } else {
            for (int i = 0; i < micCount; i++) {
                ApplyMemberEntity user = new ApplyMemberEntity();
                user.linkMicObjectID = "" + i;
                user.isOpenMic = true;
                dataList.add(user);
            }
            addPlaceholders();
        }
        micAdapter.setMembers(dataList);
        //extInt1 麦数 extString1 主播id
        AccessPointEvent.newInstance().setResourceKey("SFLiveVoice").setAccessPoint(1)
                .setAccessPointDesc("语音连麦席曝光").setExtInt1(micCount).setExtString1(String.valueOf(anchorId)).commit();
    }

    public void updateMembers(MemberList<ApplyMemberEntity> lists) {
        // Runs before the null check; a null list passes through unchanged.
        markGamingMembers(lists);
        if (lists != null) {
            // There are three cases. More members than seats keeps the first micCount; fewer pads
            // with empty seats; an equal number keeps all. While micCount is still -1, every list
            // takes this branch and the copy loop adds no seats, which leaves only the arrow.
            if (lists.size() > micCount) {
                MemberList<ApplyMemberEntity> filterList = new MemberList<>();
                dataList.clear();
                int otherSize = 0;
                for (int i = 0; i < lists.size(); i++) {
                    if (!lists.get(i).isLinking) {
                        otherSize++;
                    }
                }
                for (int i = 0; i < lists.size(); i++) {
                    ApplyMemberEntity member = lists.get(i);
                    if (!lists.get(i).isLinking) {
                        member.linkingSize = otherSize;
                        break;
                    }
                }
                // linkingSize above was counted over the whole list, including members dropped
                // here. Example: micCount 2 with 3 members keeps the first two.
                for (int i = 0; i < micCount; i++) {
                    ApplyMemberEntity user = lists.get(i);
                    user.isOpenMic = true;
                    filterList.add(user);
                }
                dataList.addAll(filterList);
            } else {
                dataList.clear();
                if (lists.size() < micCount) {
                    fillMemberList(lists);
                    if (micCount > 0) {
                        // Example: micCount 4 with one member gives that member, three empty seats
                        // with ids 0, 1 and 2, and then the arrow.
                        int emptySize = micCount - lists.size();
                        for (int i = 0; i < emptySize; i++) {
                            ApplyMemberEntity user = new ApplyMemberEntity();
                            user.linkMicObjectID = "" + i;
                            user.isOpenMic = true;
                            user.isGaming = false;
                            dataList.add(user);
                        }
                    }
                } else {
                    fillMemberList(lists);
                }
            }
            addPlaceholders();
            micAdapter.setMembers(dataList);
        }
    }

    /**
     * Searches the adapter's own list, not dataList, and marks only the first seat whose id equals
     * linkMicObjectId; replaceMember refreshes that index. If nothing matches, nothing changes.
     */
    public void setTalking(String linkMicObjectId) {
        ArrayList data = micAdapter.getMembers();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof ApplyMemberEntity) {
                ApplyMemberEntity item = (ApplyMemberEntity) data.get(i);
                if (TextUtils.equals(item.linkMicObjectID, linkMicObjectId)) {
                    item.isTalking = true;
                    micAdapter.replaceMember(item, i);
                    break;
                }
            }
        }
    }

}
