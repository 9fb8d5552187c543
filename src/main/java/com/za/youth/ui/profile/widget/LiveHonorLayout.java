/*
 * Lays out honor badges in rows of four, each badge being a vertical stack of a 64dp icon, a
 * description and a colored count. bindHonors works out a gap from the container width so that
 * four badges span it. It then builds row LinearLayouts as needed and fills each one with views
 * from createHonorView. GameRecordLayout also uses this class as a plain container and overrides
 * its vertical orientation.
 */
package com.za.youth.ui.profile.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.za.youth.ui.profile.model.HonorBadge;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;

import java.util.List;

/**显示荣耀等信息**/
public class LiveHonorLayout extends LinearLayout {

    public LiveHonorLayout(Context context) {
        this(context, null);
    }

    public LiveHonorLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveHonorLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        itemSize = DimensionUtils.dpToPx(context, 64f);
    }

    /**
     * Badge width and icon height in pixels, set to 64dp. It also drives the gap between badges.
     */
    private int itemSize;//每个view宽高

    public void bindHonors(List<HonorBadge> honorList) {
        int widthx = getWidth();
        Log.i("rade6", "getwidth:" + widthx + "   " + getLeft() + "   " + getRight());
        if (widthx <= 0) {
            //尚未测量时宽度为0，所以此处使用屏幕宽度 - padding获得父容器宽度
            widthx = DimensionUtils.getDisplayWidth(getContext()) - DimensionUtils.dpToPx(getContext(), 25f) * 2;
        }
        // This is three gaps between four badges. For example, a 930px width with 192px badges
        // gives (930 - 768) / 3 = 54px.
        int lastPadding = (widthx - itemSize * 4) / 3;

        // A null or empty list returns before removeAllViews, so previously bound badges stay on
        // screen.
        if (CollectionUtils.isEmpty(honorList)) {
            return;
        }

        removeAllViews();
        LinearLayout lin_temp = null;
        for (int i = 0; i < honorList.size(); i++) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Indices 0, 4, 8 and so on open a new row. lin_temp then holds that row for the next
            // three badges, which take the gap as their left margin.
            if (i % 4 == 0) {
                //每4个一行 start 0 1 2 3 | 4 5 6 7 | 8
                lin_temp = new LinearLayout(getContext());
                lin_temp.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                lin_temp.setOrientation(LinearLayout.HORIZONTAL);
                addView(lin_temp);
                params.leftMargin = 0;
            } else {
                params.leftMargin = lastPadding;
            }

            lin_temp.addView(createHonorView(honorList.get(i)), params);
        }
    }

    private View createHonorView(HonorBadge honor) {
        //根布局
        LinearLayout wrapLin = new LinearLayout(getContext());
        wrapLin.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(itemSize, LayoutParams.WRAP_CONTENT);
        wrapLin.setOrientation(LinearLayout.VERTICAL);
        wrapLin.setLayoutParams(params);

        //图标
        ImageView iconImg = new ImageView(getContext());
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(itemSize, itemSize);
        if (!TextUtils.isEmpty(honor.icon)) {
            // Rewrites the icon URL to its _userinfo_a variant, so badge.png becomes
            // badge_userinfo_a.png. The contains check stops repeated binds from adding the suffix
            // twice. Because honor.icon itself is reassigned, the caller's object keeps the
            // rewritten URL.
            if (!honor.icon.contains("_userinfo_a.png")) {
                int index = honor.icon.lastIndexOf(".png");
                // Only URLs that have .png after the first character are rewritten; any other URL
                // loads unchanged.
                if (index > 0) {
                    honor.icon = honor.icon.substring(0, index) + "_userinfo_a.png";
                }
            }
            // An empty icon skips loading, but the ImageView still takes its 64dp square space.
            ImageUtils.displayAvatar(iconImg, honor.icon);
        }
        iconImg.setLayoutParams(iconParams);
        wrapLin.addView(iconImg);

        //描述
        TextView descText = new TextView(getContext());
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int space = DimensionUtils.dpToPx(getContext(), 5f);
        descParams.topMargin = space;
        descText.setText(honor.content);
        descText.setLayoutParams(descParams);
        descText.setTextColor(Color.parseColor("#626166"));
        descText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        wrapLin.addView(descText);

        //数量文字
        TextView levelText = new TextView(getContext());
        LinearLayout.LayoutParams levelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        levelText.setText(honor.getCountText());
        space = DimensionUtils.dpToPx(getContext(), 3f);
        levelParams.topMargin = space;
        levelText.setLayoutParams(levelParams);
        levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        levelText.setTextColor(honor.getCountColor());
        wrapLin.addView(levelText);

        return wrapLin;
    }
}
