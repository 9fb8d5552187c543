/*
 * Visitor strip built entirely in code as stacked FrameLayout children: a background image, a
 * visitor badge with an optional red count, and either an empty-state hint or a row of up to six
 * round avatars. The constructor builds the empty state with no count. showVisitors removes
 * everything and rebuilds it in the same order, while setText only retexts a badge number that
 * already exists. Avatars of other members can be blurred and masked, and the row spacing is
 * derived from the current width.
 */
package com.za.youth.ui.profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.za.youth.R;
import com.za.youth.ui.profile.model.VisitorList;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.widget.BoldTextView;
import com.talreren.base.util.DimensionUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.List;

public class VisitorLayout extends FrameLayout {
    /**
     * Holds the last count given to setText, or a positive count given to addCountBadge.
     */
    private int visitorCount;
    /**
     * Null until addCountBadge runs with a positive count, so setText can't put a number on the
     * badge the constructor builds.
     */
    private BoldTextView countText;
    private int itemMargin;
    /**
     * Right margin after each avatar; computed in showVisitors and never above itemMargin.
     */
    private int itemSpacing;

    public VisitorLayout(Context context) {
        this(context, null);
    }

    public VisitorLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisitorLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout draws children in the order they are added, so the background goes first and
        // the badge and hint lie over it.
        addBackgroundView();
        addCountBadge(0);
        addEmptyHint();
    }

    private void addBackgroundView() {
        ImageView backgroundImageView = new ImageView(getContext());
        backgroundImageView.setBackgroundResource(R.drawable.bg_profile_visitor_img);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(backgroundImageView, params);
    }

    private void addEmptyHint() {
        TextView emptyHintText = new TextView(getContext());
        emptyHintText.setTextSize(14f);
        emptyHintText.setTextColor(0xffffffff);
        emptyHintText.setText("还没有人来过，你可以出去逛逛～");
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This 80dp equals the width showVisitors reserves when it works out avatar spacing.
        params.leftMargin = DimensionUtils.dpToPx(getContext(), 80.0f);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(emptyHintText, params);
    }

    /**
     * Only changes an existing number view. It never creates one, and a count of 0 or less hides
     * it.
     */
    public void setText(int count) {
        visitorCount = count;
        if (countText != null) {
            if (count > 0) {
                countText.setVisibility(VISIBLE);
                String displayCount = NumberFormatter.capAt99(count);
                countText.setText(displayCount);
            } else {
                countText.setVisibility(GONE);
            }
        }
    }

    private void addCountBadge(int count) {
        FrameLayout badgeLayout = new FrameLayout(getContext());
        LayoutParams containerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.rightMargin = DimensionUtils.dpToPx(getContext(), 8.0f);
        containerParams.leftMargin = DimensionUtils.dpToPx(getContext(), 4.0f);
        containerParams.gravity = Gravity.CENTER_VERTICAL;
        
        ImageView badgeImageView = new ImageView(getContext());
        badgeImageView.setImageResource(R.drawable.icon_castle_visitor);
        badgeLayout.addView(badgeImageView);
        
        if (count > 0) {
            String displayCount = NumberFormatter.capAt99(count);
            countText = new BoldTextView(getContext());
            countText.setGravity(Gravity.CENTER);
            countText.setText(displayCount);
            countText.setBackgroundResource(R.drawable.reddot_with_num_with_white_ring);
            // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
            countText.setTextColor(-1);
            
            // The font shrinks as the shown string grows, inside a fixed 18dp square: one
            // character uses 11sp, two use 9sp, three or more use 8sp.
            if (displayCount.length() >= 3) {
                countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f);
            } else if (displayCount.length() == 2) {
                countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
            } else {
                countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
            }
            
            int dimension = DimensionUtils.dpToPx(getContext(), 18.0f);
            LayoutParams textParams = new LayoutParams(dimension, dimension);
            // END with no vertical gravity puts the number in the top end corner, over the icon.
            textParams.gravity = Gravity.END;
            badgeLayout.addView(countText, textParams);
            visitorCount = count;
        }
        
        addView(badgeLayout, containerParams);
    }

    public void showVisitors(List<VisitorList.VisitorItem> visitorList, int totalCount, boolean showBlur) {
        removeAllViews();
        addBackgroundView();
        // The badge shows totalCount, which can differ from the number of list items.
        addCountBadge(totalCount);
        
        // With no visitors the avatar row is skipped and only the hint is added back.
        if (visitorList == null || visitorList.size() == 0) {
            addEmptyHint();
            return;
        }
        
        List<VisitorList.VisitorItem> displayList = visitorList;
        int itemCount = displayList.size();
        
        if (itemCount > 6) {
            // subList is a view of the caller's list, not a copy; past six, only the first six are
            // shown.
            displayList = displayList.subList(0, 6);
        }
        
        // Spacing between avatars is capped at the item margin; when six avatars don't fit, the last one is dropped
        itemMargin = getResources().getDimensionPixelSize(R.dimen.visitor_avatar_item_margin);
        // getWidth() is 0 before the first layout. The spacing then goes negative, so the item
        // margin is used and no avatar is dropped.
        int containerWidth = getWidth();
        int reservedWidth = DimensionUtils.dpToPx(getContext(), 80.0f);
        // Always six avatar widths, whatever the number of visitors.
        int avatarSize = getResources().getDimensionPixelSize(R.dimen.visitor_avatar_dimen) * 6;
        // Example at 3x density: width 1080, reserved 240 and avatars 6*120=720 give
        // (1080-240-720)/6 = 20, which is then capped at itemMargin. Integer division truncates
        // toward zero, so a shortfall under 6 pixels, such as -5/6, gives 0 and drops nothing. A
        // width of 900 gives -60/6 = -10 and drops one avatar.
        itemSpacing = (containerWidth - reservedWidth - avatarSize) / 6;
        
        if (itemSpacing < 0) {
            if (containerWidth > 0) {
                displayList = displayList.subList(0, displayList.size() - 1);
            }
            itemSpacing = itemMargin;
        } else if (itemSpacing > itemMargin) {
            itemSpacing = itemMargin;
        }
        
        LinearLayout avatarContainer = new LinearLayout(getContext());
        avatarContainer.setOrientation(LinearLayout.HORIZONTAL);
        avatarContainer.setGravity(Gravity.CENTER_VERTICAL);
        
        LayoutParams containerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The row starts 70dp from the left edge.
        containerParams.leftMargin = DimensionUtils.dpToPx(getContext(), 70.0f);
        
        // getDimensionPixelOffset truncates, while the spacing math used getDimensionPixelSize,
        // which rounds, so the two can differ by one pixel.
        int itemWidth = getResources().getDimensionPixelOffset(R.dimen.visitor_avatar_dimen);
        int itemHeight = DimensionUtils.dpToPx(getContext(), 64.0f);
        
        for (int i = 0; i < displayList.size(); i++) {
            View avatarView = createAvatarItem(displayList.get(i), showBlur);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            // Every item carries the right margin, the last one included.
            itemParams.rightMargin = itemSpacing;
            avatarContainer.addView(avatarView, itemParams);
        }
        
        addView(avatarContainer, containerParams);
    }

    private View createAvatarItem(VisitorList.VisitorItem item, boolean blurEffect) {
        // Inflated against this view for its layout params but not attached; addView later gives
        // it LinearLayout params.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_visitor_avatar_layout, this, false);
        ImageView avatarImage = itemView.findViewById(R.id.avatar_view);
        View maskView = itemView.findViewById(R.id.mask_view);
        
        // Blur applies only to other members. The signed-in member's own avatar always loads
        // sharp, as do all avatars when blurEffect is false.
        if (blurEffect && item.objectID != UserInfoManager.getInstance().getMemberId()) {
            RequestBuilder requestBuilder = ImageLoader.newRequest();
            requestBuilder.bindTo(getContext());
            // The blurred request crops at 79dp with the visitor placeholder; the sharp one crops
            // at 71dp with the default avatar placeholder.
            requestBuilder.load(ImageUrls.cropCenterSquare(item.avatarURL, DimensionUtils.dpToPx(getContext(), 79.0f)));
            requestBuilder.placeholderRes(R.drawable.visitor_default_avatar);
            requestBuilder.blur(30, 3.0f);
            requestBuilder.progressiveRendering();
            requestBuilder.circle();
            requestBuilder.into(avatarImage);
            // The mask view shows only over blurred avatars.
            maskView.setVisibility(VISIBLE);
        } else {
            RequestBuilder requestBuilder = ImageLoader.newRequest();
            requestBuilder.bindTo(getContext());
            requestBuilder.load(ImageUrls.cropCenterSquare(item.avatarURL, DimensionUtils.dpToPx(getContext(), 71.0f)));
            requestBuilder.placeholderRes(R.drawable.default_avatar);
            requestBuilder.progressiveRendering();
            requestBuilder.circle();
            requestBuilder.into(avatarImage);
            maskView.setVisibility(GONE);
        }
        
        ImageView vipIcon = itemView.findViewById(R.id.vip_icon_view);
        if (item.isVIP) {
            vipIcon.setVisibility(VISIBLE);
        } else {
            vipIcon.setVisibility(GONE);
        }
        return itemView;
    }
}
