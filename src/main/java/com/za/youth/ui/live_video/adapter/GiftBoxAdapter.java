/*
 * Binds LuckyBoxItem entries to cells of the live room gift box window. Each cell shows the name,
 * the price in coins, a square thumbnail and an optional text label from tagName. It uses the same
 * wiring as GiftAdapter: the item goes under R.id.view_tag_0 and the position becomes the view id.
 * A shared GiftBoxItemClickListener then stores the item in selectedGift and passes page and
 * position to the GiftBoxSelectListener. Unlike GiftAdapter, every item takes the same display
 * path.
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
import com.za.youth.ui.live_video.entity.LuckyBoxItem;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.ImageUtils;
import com.talreren.base.util.StringUtils2;

import java.util.List;

/**
 * 直播间 礼物盒子适配器
 */

public class GiftBoxAdapter extends BaseAdapter {
    /**
     * A null list is allowed; getCount then reports zero.
     */
    private List<LuckyBoxItem> gifts;
    /**
     * Page index passed through to the listener so GiftBoxPagerListener can compute a global
     * position.
     */
    int page;
    GiftBoxSelectListener listener;
    /**
     * Set by GiftBoxItemClickListener on each tap; getView does not read it.
     */
    LuckyBoxItem selectedGift;
    private View.OnClickListener itemClickListener;
    
    public GiftBoxAdapter(List<LuckyBoxItem> gifts, int page) {
        this.gifts = gifts;
        this.page = page;
        // A single listener is shared by all cells because the item and position are read from the
        // tapped view.
        this.itemClickListener = new GiftBoxItemClickListener(this);
    }
    
    @Override
    public int getCount() {
        return gifts != null ? gifts.size() : 0;
    }
    
    @Override
    public Object getItem(int position) {
        return null;
    }
    
    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        GiftBoxViewHolder holder;
        // A new cell is inflated and tagged with a holder; a recycled cell reuses the holder from
        // its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_live_video_gift_box_window_item,
                    parent, false);
            holder = new GiftBoxViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GiftBoxViewHolder) convertView.getTag();
        }
        
        LuckyBoxItem gift = gifts.get(position);
        holder.nameView.setText(gift.name);
        holder.priceView.setTextColor(Color.parseColor("#b5b4b8"));
        // Every box item's price is labelled in coins ("金币"); there is no star variant here.
        holder.priceView.setText(TextUtils.concat(String.valueOf(gift.price), " 金币"));
        ImageUtils.displayIfChanged(holder.thumbnail, ImageUrls.cropCenterSquare(gift.iconURL, 120));
        // An empty or null tagName hides the label, so a recycled cell does not keep the previous
        // item's text.
        if (!StringUtils2.isEmpty(gift.tagName)) {
            holder.tagView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tagView, View.VISIBLE);
            holder.tagView.setText(gift.tagName);
        } else {
            holder.tagView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tagView, View.GONE);
        }
        
        // GiftBoxItemClickListener reads the item and position back from these.
        convertView.setTag(R.id.view_tag_0, gift);
        convertView.setId(position);
        convertView.setOnClickListener(itemClickListener);
        
        return convertView;
    }
    
    public void setListener(GiftBoxSelectListener listener) {
        this.listener = listener;
    }
    
    /**
     * page is the adapter's page index; position is the index within that page.
     */
    public interface GiftBoxSelectListener {
        void onGiftSelected(int page, int position, LuckyBoxItem giftInfo);
    }
    
    /**
     * Caches the cell's subviews, found once when the cell is inflated.
     */
    private static class GiftBoxViewHolder {
        ImageView thumbnail;
        TextView nameView;
        TextView priceView;
        ImageView vipIcon;
        TextView tagView;
        
        GiftBoxViewHolder(View convertView) {
            thumbnail = (ImageView) convertView.findViewById(R.id.iv_live_video_gift_thumbnail);
            nameView = (TextView) convertView.findViewById(R.id.tv_live_video_gift_name);
            priceView = (TextView) convertView.findViewById(R.id.tv_live_video_gift_price);
            vipIcon = (ImageView) convertView.findViewById(R.id.vip_icon_view);
            tagView = (TextView) convertView.findViewById(R.id.tv_tag);
        }
    }
}
