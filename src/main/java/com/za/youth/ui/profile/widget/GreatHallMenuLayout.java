/*
 * Builds the great hall's member menu by hand as a vertical stack of rows, each a ConstraintLayout
 * wrapping a horizontal avatar-and-nickname strip. setMenus creates the views for a member list.
 * Every row gets a GreatHallMenuClickListener made from this layout and its member. The listener
 * given to setOnMenuItemClickListener is kept in a package-private field.
 */
package com.za.youth.ui.profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.za.youth.R;
import com.za.youth.ui.profile.model.CastleHallInfo;
import com.za.youth.util2.ImageUrls;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.List;

/**
 * The great hall's member menu: one row (avatar and nickname) per member, in the given order; a tap
 * on a row hands its member to the listener.
 */
public class GreatHallMenuLayout extends LinearLayout {

    public interface OnMemberClickListener {
        void onMenuItemSelected(CastleHallInfo.HallMemberInfo item);
    }

    OnMemberClickListener menuClickListener;

    /**
     * Delegates to the two-argument constructor, so menus built in code and inflated ones both
     * stack vertically.
     */
    public GreatHallMenuLayout(Context context) {
        this(context, null);
    }

    public GreatHallMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnMenuItemClickListener(OnMemberClickListener listener) {
        menuClickListener = listener;
    }

    /**
     * Appends a row per member; the caller removes the previous rows first.
     */
    public void setMenus(List<CastleHallInfo.HallMemberInfo> members) {
        // A null list adds nothing and keeps any rows already present.
        if (members == null) {
            return;
        }
        // 32 dp in pixels serves as the avatar's width and height and as the crop size sent to the
        // image loader, e.g. 96 px at density 3.
        int avatarSize = DimensionUtils.dpToPx(getContext(), 32);
        for (CastleHallInfo.HallMemberInfo member : members) {
            ConstraintLayout row = new ConstraintLayout(getContext());
            // A new LinearLayout is horizontal by default, so avatar and nickname sit side by
            // side, centred vertically.
            LinearLayout content = new LinearLayout(getContext());
            content.setGravity(Gravity.CENTER_VERTICAL);

            ImageView avatar = new ImageView(getContext());
            content.addView(avatar, new LinearLayout.LayoutParams(avatarSize, avatarSize));
            RequestBuilder request = ImageLoader.newRequest();
            request.bindTo(getContext());
            request.load(ImageUrls.cropCenterSquare(member.avatarURL, avatarSize));
            request.placeholderRes(R.drawable.default_avatar);
            request.into(avatar);

            TextView nickname = new TextView(getContext());
            nickname.setText(member.nickname);
            content.addView(nickname);

            row.addView(content);
            // The click is set on the whole row, not on the avatar or nickname alone.
            ViewUtils.setOnClickListener(row, new GreatHallMenuClickListener(this, member));
            addView(row);
        }
    }
}
