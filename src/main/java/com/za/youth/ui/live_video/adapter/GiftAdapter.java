/*
 * Binds a list of GiftInfo to cells of the live video gift window. Each gift takes one of three
 * display paths: the star gift (giftID 9999), the gift whose id equals specialGiftId, or an
 * ordinary gift priced in coins. Every cell stores its gift under R.id.view_tag_0 and its position
 * as the view id. All cells share one GiftItemClickListener, which reads those two values back,
 * stores the gift in selectedGift and passes page and position to the GiftSelectListener set
 * through setListener. When a gift has a tagURL, its tag icon is loaded through ImageLoader and
 * applied by GiftImageCallback.
 */
package com.za.youth.ui.live_video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.za.youth.ui.live_video.entity.GiftInfo;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.za.youth.util2.NumberFormatter;
import com.talreren.base.util.StringUtils2;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

import java.util.List;

public class GiftAdapter extends BaseAdapter {
    
    /**
     * May be null, in which case getCount reports zero and getView is not asked for any row.
     */
    private List<GiftInfo> gifts;
    /**
     * Index of the page this adapter fills; passed unchanged to the listener so GiftPagerListener
     * can turn the per-page position into a global one.
     */
    int page;
    GiftSelectListener listener;
    /**
     * Written by GiftItemClickListener on each tap; getView itself does not read it.
     */
    GiftInfo selectedGift;
    /**
     * Gift id that takes the special branch in getView: no count badge, and the price is hidden.
     */
    private int specialGiftId;
    private View.OnClickListener itemClickListener;
    
    public GiftAdapter(List<GiftInfo> gifts, int page, int specialGiftId) {
        this.gifts = gifts;
        this.page = page;
        this.specialGiftId = specialGiftId;
        // One listener serves every cell because it reads the gift and position from the tapped
        // view rather than capturing them.
        this.itemClickListener = new GiftItemClickListener(this);
    }
    
    @Override
    public int getCount() {
        return gifts != null ? gifts.size() : 0;
    }
    
    @Override
    public Object getItem(int i) {
        return null;
    }
    
    @Override
    public long getItemId(int i) {
        return 0;
    }
    
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        GiftViewHolder holder;
        // A new cell is inflated and given a holder once; a recycled cell gets its holder back
        // from the view tag, so the findViewById lookups run only once per cell.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_live_video_gift_window_item,
                    viewGroup, false);
            holder = new GiftViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (GiftViewHolder) view.getTag();
        }
        
        GiftInfo gift = gifts.get(i);
        holder.nameView.setText(gift.name);
        // Cells are recycled, so every state one branch below may change (price color, price
        // visibility, thumbnail background) is reset first for each gift.
        holder.priceView.setTextColor(Color.parseColor("#b5b4b8"));
        holder.priceView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.priceView, View.VISIBLE);
        // Removes any star background a recycled cell may still carry from an earlier star gift.
        holder.thumbnail.setBackgroundResource(0);
        // Star gift: the price is shown in stars, the star drawable is the background, and both
        // the image and its R.id.imageTag value are cleared. The badge shows starCount through
        // NumberFormatter.capAt999.
        if (gift.giftID == 9999) { // 星星礼物
            holder.priceView.setText(TextUtils.concat(String.valueOf(gift.price), " 星星"));
            holder.thumbnail.setBackgroundResource(R.drawable.icon_live_gift_star);
            holder.thumbnail.setImageDrawable(null);
            holder.thumbnail.setTag(R.id.imageTag, null);
            holder.starCountView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.starCountView, View.VISIBLE);
            String starCount = NumberFormatter.capAt999(gift.starCount);
            holder.starCountView.setText(starCount);
        } else if (gift.giftID == specialGiftId) {
            holder.starCountView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.starCountView, View.GONE);
            holder.priceView.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(holder.priceView, View.INVISIBLE);
            ImageUtils.displayIfChanged(holder.thumbnail, ImageUrls.cropCenterSquare(gift.iconURL, 120));
        } else {
            // Any nonzero giftLeftNum, including a negative one, shows the count badge. Zero hides
            // it. Both paths show the coin price and the icon.
            if (gift.giftLeftNum != 0) {
                holder.starCountView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.starCountView, View.VISIBLE);
                String starCount = NumberFormatter.capAt999(gift.giftLeftNum);
                holder.starCountView.setText(starCount);
                holder.priceView.setText(TextUtils.concat(String.valueOf(gift.price), " 金币"));
                ImageUtils.displayIfChanged(holder.thumbnail, ImageUrls.cropCenterSquare(gift.iconURL, 120));
            } else {
                holder.starCountView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.starCountView, View.GONE);
                holder.priceView.setText(TextUtils.concat(String.valueOf(gift.price), " 金币"));
                ImageUtils.displayIfChanged(holder.thumbnail, ImageUrls.cropCenterSquare(gift.iconURL, 120));
            }
        }
        // The VIP marker depends only on hasSendPrivilege and is set for every gift, so recycled
        // cells never keep a stale marker.
        if (gift.hasSendPrivilege()) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }
        // The tag icon is made visible before the bitmap arrives. GiftImageCallback writes to this
        // holder later and hides the icon again if loading fails or yields null.
        if(!StringUtils2.isEmpty(gift.tagURL)) {
            holder.tagIcon.setVisibility(View.VISIBLE);
            RequestBuilder builder = ImageLoader.newRequest();
            builder.bindTo(context);
            builder.load(gift.tagURL);
            builder.into(new GiftImageCallback(this, holder));
        } else {
            holder.tagIcon.setVisibility(View.GONE);
        }
        
        // These two values are what GiftItemClickListener reads: the gift object, and the position
        // i as the view id.
        view.setTag(R.id.view_tag_0, gift);
        view.setId(i);
        view.setOnClickListener(itemClickListener);
        
        return view;
    }
    
    public void setListener(GiftSelectListener listener) {
        this.listener = listener;
    }
    
    /**
     * page is the adapter's page index; position is the cell's index within that page.
     */
    public interface GiftSelectListener {
        void onGiftSelected(int page, int position, GiftInfo giftInfo);
    }
    
    /**
     * Caches the cell's subviews so a recycled cell needs no new lookups.
     */
    static class GiftViewHolder {
        ImageView thumbnail;
        TextView nameView;
        TextView priceView;
        TextView starCountView;
        ImageView vipIcon;
        ImageView tagIcon;
    
        GiftViewHolder(View convertView) {
            thumbnail = (ImageView) convertView.findViewById(R.id.iv_live_video_gift_thumbnail);
            nameView = (TextView) convertView.findViewById(R.id.tv_live_video_gift_name);
            priceView = (TextView) convertView.findViewById(R.id.tv_live_video_gift_price);
            starCountView = (TextView) convertView.findViewById(R.id.tv_live_star_count);
            vipIcon = (ImageView) convertView.findViewById(R.id.vip_icon_view);
            tagIcon = (ImageView) convertView.findViewById(R.id.iv_tag);
        }
    }
}
