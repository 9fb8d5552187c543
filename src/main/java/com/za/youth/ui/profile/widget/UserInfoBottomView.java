/*
 * Vertical bottom section of a user profile, inflated from a layout and filled through setters.
 * Each setter pushes data into one child section and shows or hides it. setProfileInfo drives the
 * interact record, setHonorData the honor block, and the gift and show setters their lists. The
 * view keeps userId and the last profileInfo, and passes itself to the listeners it creates.
 */
package com.za.youth.ui.profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.za.youth.R;
import com.za.youth.ui.mine.model.GiftWall;
import com.za.youth.ui.profile.model.FashionCategory;
import com.za.youth.ui.profile.model.HonorLandmarkInfo;
import com.za.youth.ui.profile.model.LiveRoomStats;

import java.util.List;

public class UserInfoBottomView extends LinearLayout {
    private TextView expandText;
    private AutoProfileInteractRecord interactRecord;
    private AutoProfileReceiveGiftLayout receiveGiftLayout;
    private AutoProfileUseShowLayout useShowLayout;
    private AutoProfileHonorLayout honorLayout;
    private View spaceView;

    long userId;
    LiveRoomStats profileInfo;

    public UserInfoBottomView(@NonNull Context context) {
        this(context, null);
    }

    public UserInfoBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These params are used when a parent adds this view without its own; params given to
        // addView replace them.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        // Children must be inflated before initViews looks them up, and setupListeners needs
        // interactRecord to have been found first.
        LayoutInflater.from(context).inflate(R.layout.item_user_info_bottom_layout, this);
        initViews();
        setupListeners();
    }

    private void initViews() {
        expandText = findViewById(R.id.moment_expand_tv);
        honorLayout = findViewById(R.id.honor_layout);
        receiveGiftLayout = findViewById(R.id.receive_gift_layout);
        useShowLayout = findViewById(R.id.user_show_layout);
        interactRecord = findViewById(R.id.user_interact_record_layout);
        spaceView = findViewById(R.id.space_view);
    }

    private void setupListeners() {
        interactRecord.setGuardItemClickListener(new UserInfoBottomInteractListener(this));
    }

    /**
     * expandText has no null check, so the inflated layout must contain it.
     */
    public void setExpandVisible(boolean visible) {
        expandText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSpaceViewVisible(boolean visible) {
        if (spaceView != null) {
            spaceView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setProfileInfo(LiveRoomStats profileInfo) {
        // profileInfo must be non-null, because its fields are read right away.
        this.profileInfo = profileInfo;

        interactRecord.updateGuardLayout(profileInfo.guardCount, profileInfo.guardInfoList);
        interactRecord.updateLiveRecord(profileInfo);
        interactRecord.updateGameRecords(profileInfo.gameInfoResultList);
        // Hidden when there are no records, and shown again when a later call brings records.
        if (!interactRecord.hasRecords()) {
            interactRecord.setVisibility(GONE);
        } else {
            interactRecord.setVisibility(VISIBLE);
        }
    }

    public void setHonorData(HonorLandmarkInfo honorInfo) {
        if (honorLayout == null) {
            return;
        }
        // A null list counts the same as an empty one.
        boolean hasHonor = honorInfo.honorList != null && honorInfo.honorList.size() != 0;
        boolean hasLandmark = honorInfo.landmarkList != null && honorInfo.landmarkList.size() != 0;
        // For example, no honors but two landmarks still shows the block, and the honor list is
        // passed on as it is.
        if (!hasHonor && !hasLandmark) {
            honorLayout.setVisibility(GONE);
        } else {
            honorLayout.setVisibility(VISIBLE);
            honorLayout.setHonor(honorInfo.honorList);
            honorLayout.setLandmark(honorInfo.landmarkList);
        }
    }

    public void setMomentCount(int count) {
        expandText.setText("展开全部" + count + "条瞬间");
    }

    public void setMomentLineVisible(boolean visible) {
        // The view is looked up on each call rather than cached.
        View momentLine = findViewById(R.id.moment_line_view);
        momentLine.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnExpandClickListener(OnClickListener callback) {
        // Wraps the callback together with this view. A view keeps only one click listener, so
        // each call replaces the previous one.
        expandText.setOnClickListener(new UserInfoBottomClickListener(this, callback));
    }

    public void setReceiveGiftData(GiftWall model) {
        // The null checks here and below cover a layout without these sections, since findViewById
        // returns null when an id is absent.
        if (receiveGiftLayout != null) {
            receiveGiftLayout.setGift(model);
        }
    }

    public void setUseShowList(List<FashionCategory.FashionItem> items) {
        if (useShowLayout != null) {
            useShowLayout.setUserShows(items);
        }
    }
}
