/*
 * Lays out a list of privileges as a two-column grid inside a vertical LinearLayout. Each pair of
 * items shares a horizontal row, rows are separated by 1dp lines, and the two cells of a row are
 * separated by a vertical 1dp line. Every call to setPrivileges rebuilds the grid from scratch and
 * fills each cell's name, introduction text and icon from one privilege. Each cell is tagged with
 * its list index and given a PrivilegeClickListener built from this layout and the cell. An
 * odd-sized list gets a blank cell so the last row keeps two equal columns.
 */
package com.za.youth.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.za.youth.R;
import com.za.youth.ui.vipcenter.entity.VipCenterData;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.List;

public class PrivilegeLayout extends LinearLayout {
    /**
     * Set through setOnItemClickListener; it is package-visible and not read within this class.
     */
    OnPrivilegeItemClickListener itemClickListener;

    public PrivilegeLayout(Context context) {
        this(context,null);
    }

    public PrivilegeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Only stores the listener, replacing any earlier one; it does not touch cells that already
     * exist.
     */
    public void setOnItemClickListener(OnPrivilegeItemClickListener listener){
        itemClickListener = listener;
    }

    public PrivilegeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Vertical, so that rows and divider lines stack from top to bottom.
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setPrivileges(List<VipCenterData.VipPrivilege> privileges){
        // The old rows are removed first, so a null or empty list leaves the layout empty.
        removeAllViews();



        if(privileges != null && privileges.size() > 0){
            int color = Color.parseColor("#0c221c33");
            // Placeholder only: index 0 is even, so this row is replaced before any cell is added
            // to it.
            LinearLayout ll =new LinearLayout(getContext());
            for(int i=0; i<privileges.size(); i++){
                final VipCenterData.VipPrivilege privilege = privileges.get(i);

              // Even indices open a new row. For 3 items the children become: top line, row [0|1],
              // line, row [2|blank], line.
              if(i%2==0){
                  ll = new LinearLayout(getContext());
                  ll.setOrientation(LinearLayout.HORIZONTAL);
                  // Only the first row gets a line above it; every row gets one below.
                  if(i==0){
                      View topDividerLine = new View(getContext());
                      LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(getContext(),1.0F));
                    topDividerLine.setBackgroundColor(color);
                      addView(topDividerLine, layoutParams);
                  }
                    addView(ll);
                  View dividerLine = new View(getContext());
                  LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(getContext(),1.0F));
                  dividerLine.setBackgroundColor(color);
                  addView(dividerLine, layoutParams);
              }
              View itemView  =LayoutInflater.from(getContext()).inflate(R.layout.item_privilege_item_layout, null);
              // Width 0 with weight 1 splits the row equally between its two cells, each 162dp
              // tall.
              LayoutParams  iteamParam = new LayoutParams(0, DensityUtil.dp2px(getContext(),162.0F));
              iteamParam.weight = 1;
              // The tag carries the item's index in the list.
              itemView.setTag(i);
              itemView.setOnClickListener(new PrivilegeClickListener(this, itemView));
              ll.addView(itemView, iteamParam);

              // Only the left cell is followed by the vertical separator, which sits between it
              // and the right cell.
              if(i%2 == 0){
                  View verticalDividerLine = new View(getContext());
                    LayoutParams layoutParams = new LayoutParams(DimensionUtils.dpToPx(getContext(),1.0F), LayoutParams.MATCH_PARENT);
                    verticalDividerLine.setBackgroundColor(color);
                    ll.addView(verticalDividerLine, layoutParams);
              }



                TextView  privilegeNameTextview = itemView.findViewById(R.id.privilege_item_name_tv);
                // The name is drawn bold by setting fake bold on its paint.
                privilegeNameTextview.getPaint().setFakeBoldText(true);

                TextView  privilegeIntroduceTextview = itemView.findViewById(R.id.privilege_introduce_tv);
                ImageView privilegeIconimageview  =itemView.findViewById(R.id.privilege_icon_view);
                privilegeNameTextview.setText(privilege.name);
                // subTitle wins when it is non-empty; otherwise description is shown, even if it
                // is empty.
                if(!TextUtils.isEmpty(privilege.subTitle)) {
                    privilegeIntroduceTextview.setText(privilege.subTitle);
                }else{
                    privilegeIntroduceTextview.setText(privilege.description);
                }
                // A non-empty URL is loaded with a placeholder drawable. Failing that, a non-zero
                // local resource is loaded circle-cropped. With neither, the icon keeps whatever
                // the inflated layout shows.
                if(!TextUtils.isEmpty(privilege.iconUrl)){
                    ImageUtils.displayOrShowPlaceholder(privilegeIconimageview, privilege.iconUrl,R.drawable.icon_privilege_item_more);
                }else if(privilege.iconRes != 0){
                    RequestBuilder builder = ImageLoader.newRequest();
                    builder.bindTo(getContext());
                    builder.loadRes(privilege.iconRes);
                    builder.progressiveRendering();
                    builder.circle();
                    builder.into(privilegeIconimageview);
                }


            }

            // fill the last row with blank cells so items keep an equal width
            int remaind = privileges.size()%2;
            // size % 2 is 0 or 1, so at most one blank cell is added, to the last row ll.
            if(remaind >0){
                for(int i=0; i<remaind;i++){
                    View  blankView = new View(getContext());
                    LayoutParams  itemParams = new LayoutParams(0, DensityUtil.dp2px(getContext(),162.0F));
                    itemParams.weight =1;
                    ll.addView(blankView, itemParams);

                }
            }

        }

    }


    /**
     * Callback type for item taps, registered through setOnItemClickListener.
     */
    public interface OnPrivilegeItemClickListener{
        void onItemClick(int postion);
    }
}
