/*
 * Backs a grid of emoji text cells followed by one extra cancel cell, using two layouts and
 * reusing a recycled view only when its tag holds the matching holder type. setEmojis supplies the
 * list and refreshes the grid. Each bind attaches a new click listener that reads the shared
 * listener field only when clicked, so setOnEmojiClickListener works whether it is called before
 * or after binding. Cell sizes are fixed in the holders: 27dp squares for emojis and 30dp squares
 * for the cancel cell.
 */
package com.za.youth.ui.email_chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.za.youth.R;
import com.talreren.base.util.DimensionUtils;

import java.util.List;

public class EmojiGridAdapter extends BaseAdapter {

    private Context context;
    private List<String> emojis;
    /**
     * Package-private so the click listener classes can read it at click time; while it is null,
     * clicks are ignored.
     */
    OnEmojiClickListener listener;

    public EmojiGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // One more than the list size for the cancel cell, e.g. 20 emojis give 21 cells; before
        // setEmojis is called the grid is empty.
        return emojis == null ? 0 : emojis.size() + 1;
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
        // Positions 0 to size-1 are emojis; the single position equal to size is the cancel cell.
        if (position < emojis.size()) {
            EmojiViewHolder emojiViewHolder = null;
            // The grid may hand back a recycled view of the other cell type, so the tag's holder
            // class decides whether it can be reused.
            if (convertView == null || !(convertView.getTag() instanceof EmojiViewHolder)) {
                // Inflated without a parent, so the holder sets AbsListView layout params itself.
                convertView = LayoutInflater.from(this.context).inflate(R.layout.emoji_item, null);

                emojiViewHolder = new EmojiViewHolder(convertView);
                convertView.setTag(emojiViewHolder);
            } else {
                emojiViewHolder = (EmojiViewHolder) convertView.getTag();
            }

            String emojiText = emojis.get(position);
            emojiViewHolder.emojiView.setText(emojiText);
            // A new listener on every bind ties the click to the text now shown, since a recycled
            // view would otherwise keep its old listener.
            emojiViewHolder.emojiView.setOnClickListener(new EmojiClickListener(this, emojiText));
        } else {
            CancelViewHolder cancelViewHolder = null;
            if (convertView == null || !(convertView.getTag() instanceof CancelViewHolder)) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.emoji_cancel_item, null);

                cancelViewHolder = new CancelViewHolder(convertView);
                convertView.setTag(cancelViewHolder);
            } else {
                cancelViewHolder = (CancelViewHolder) convertView.getTag();
            }

            cancelViewHolder.cancelIconView.setOnClickListener(new EmojiCancelClickListener(this));
        }

        return convertView;
    }

    public void setEmojis(List<String> emojis) {
        this.emojis = emojis;
        notifyDataSetChanged();
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    public interface OnEmojiClickListener {
        void onEmojiSelected(String emoji);

        void onCancel();
    }

    static class EmojiViewHolder {
        TextView emojiView;

        public EmojiViewHolder(View convertView) {
            emojiView = convertView.findViewById(R.id.emoji_tv);

            // Converts dp to pixels for the screen density; width and height are equal, so the
            // cell is square.
            int itemWidth = DimensionUtils.dpToPx(convertView.getContext(), 27);
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        }
    }

    static class CancelViewHolder {
        ImageView cancelIconView;

        public CancelViewHolder(View convertView) {
            cancelIconView = convertView.findViewById(R.id.emoji_cancel_iv);

            int itemWidth = DimensionUtils.dpToPx(convertView.getContext(), 30);
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        }
    }
}
