/*
 * Shows emojis as looping pages in a ViewPager, using the padded-page logic of
 * BaseLoopPagerAdapter with a fixed count of three real pages. Each page is an 8-column GridView
 * filled with a 23-emoji slice of the shared list, and a row of indicator dots, one per page,
 * marks the current page by giving its dot the larger size and the activated state. setEmojis
 * turns auto-scroll off, copies the new list in and refreshes, which builds the dots before the
 * pages.
 */
package com.za.youth.ui.email_chat.adapter;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.za.youth.App;
import com.za.youth.R;
import com.talreren.base.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情适配器
 *
 */
public class EmojiPagerAdapter extends BaseLoopPagerAdapter
{
	/** EmojiPage 的Holder */
	public static class PageHolder
	{
		GridView gridView;
	}

	/** 指示器容器 */
	private final ViewGroup indicatorContainer;

	/** 全部表情 */
	private final List <String> emojis;

	/** 当前选中的指示器 */
	private int currentIndicator;

	/**
	 * 创建表情适配/配置器
	 *
	 * @param pager 分页器
	 * @param indicatorGroup 指示器容器
	 */
	public EmojiPagerAdapter (final ViewPager pager, final ViewGroup indicatorGroup)
	{
		super (pager);
		indicatorContainer = indicatorGroup;
		emojis = new ArrayList<> ();
	}

	/** 建立指示器 */
	private void buildIndicators ()
	{
		// Skips when the dot count equals the emoji count or there is at most one emoji; otherwise
		// replaces every child with getRealCount dots.
		if (indicatorContainer.getChildCount () == emojis.size () || emojis.size () <= 1)
		{
			return;
		}
		indicatorContainer.removeAllViews ();
		final Resources resources = indicatorContainer.getResources ();
		final int indicatorSize = resources.getDimensionPixelOffset (R.dimen.indicator_size);
		final int indicatorMargin = resources.getDimensionPixelOffset (R.dimen.indicator_margin);

		for (int i = 0; i < getRealCount (); i++)
		{
			final ImageView view = new ImageView (indicatorContainer.getContext ());
			// Alpha here is on the 0–255 scale, so 180 leaves each dot partly transparent.
			view.setAlpha (180);
			final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins (indicatorMargin, 0, 0, 0);
			params.gravity = Gravity.CENTER;
			view.setLayoutParams (params);
			view.setImageDrawable (resources.getDrawable (R.drawable.selector_indicator));
			indicatorContainer.addView (view);
		}
	}

	@Override
	public void notifyDataSetChanged ()
	{
		// Dots come first because the base refresh can move the pager to position 1, selecting a
		// page whose dot onRealPageSelected then reads.
		buildIndicators ();
		super.notifyDataSetChanged ();
	}

	/* --------------- public methods --------------- */

	/**
	 * 设置表情，重置
	 *
	 * @param emojis 表情列表
	 */
	public void setEmojis (final List <String> emojis)
	{
		// Disabled first because the base refresh ends with startAutoScroll; with it off,
		// scheduleNext posts nothing.
		this.setAutoScrollEnabled (false);
		this.emojis.clear ();
		// Copied into the adapter's own list, so later changes to the caller's list are not seen.
		this.emojis.addAll (emojis);
		notifyDataSetChanged ();
	}

	@Override
	public String getItem (final int position)
	{
		// The base adapter asks only for indices 0 to 2, so its padded list holds the first three
		// emojis; page content comes from the slices instead.
		return emojis.get (position);
	}

	/* --------------- override methods --------------- */

	@SuppressLint ("NewApi")
	@Override
	public View createPageView (final int index, View convertView, final ViewGroup container)
	{
		PageHolder holder;

		// The base adapter always passes null, so every page is inflated afresh.
		if (convertView == null)
		{
			convertView = LayoutInflater.from (container.getContext ()).inflate (R.layout.emoji_pager, container, false);
			holder = new PageHolder ();
			holder.gridView = convertView.findViewById (R.id.emoji_grid_view);
			convertView.setTag (holder);
		}
		else
		{
			holder = (PageHolder) convertView.getTag ();
		}

		EmojiGridAdapter emojiGridAdapter = new EmojiGridAdapter (convertView.getContext ());
		holder.gridView.setAdapter (emojiGridAdapter);
		// Page i shows emojis 23*i to 23*i+22, e.g. page 2 shows 46 to 68; the list needs at least
		// 69 emojis or subList throws IndexOutOfBoundsException.
		emojiGridAdapter.setEmojis (this.emojis.subList (23 * index, 23 * index + 23));
		emojiGridAdapter.setOnEmojiClickListener (new EmojiPagerListener (this));
		holder.gridView.setNumColumns (8);
		holder.gridView.setHorizontalSpacing (DimensionUtils.dpToPx (App.getAppContext (), 12.5f));
		holder.gridView.setVerticalSpacing (DimensionUtils.dpToPx (App.getAppContext (), 18f));
		holder.gridView.setStretchMode (GridView.STRETCH_COLUMN_WIDTH);

		return convertView;
	}

	@Override
	public void onRealPageSelected (final int index)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			final Resources resources = indicatorContainer.getResources ();
			final int indicatorMargin = resources.getDimensionPixelOffset (R.dimen.indicator_margin);
			final int indicatorSize = resources.getDimensionPixelOffset (R.dimen.indicator_size);
			final int indicatorSizeDefault = resources.getDimensionPixelOffset (R.dimen.indicator_size_default);

			// The previous dot returns to the default size and the new one grows to
			// indicator_size; both indexes need an existing child, so the dots must be built
			// already.
			ImageView current = (ImageView) indicatorContainer.getChildAt (currentIndicator);
			current.setActivated (false);
			current.setAlpha (180);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (indicatorSizeDefault, indicatorSizeDefault);
			params.setMargins (indicatorMargin, 0, 0, 0);
			params.gravity = Gravity.CENTER;
			current.setLayoutParams (params);
			current.setImageDrawable (resources.getDrawable (R.drawable.selector_indicator));

			current = (ImageView) indicatorContainer.getChildAt (index);
			current.setActivated (true);
			current.setAlpha (180);
			params = new LinearLayout.LayoutParams (indicatorSize, indicatorSize);
			params.setMargins (indicatorMargin, 0, 0, 0);
			params.gravity = Gravity.CENTER;
			current.setLayoutParams (params);
			current.setImageDrawable (resources.getDrawable (R.drawable.selector_indicator));
		}
		// Recorded on every version so the next selection knows which dot to reset.
		currentIndicator = index;
	}
	
	EmojiListener emojiListener;

	public void setEmojiListener(EmojiListener emojiListener){
		this.emojiListener = emojiListener;
	}
	
	public interface EmojiListener{
		void onBackspace();
		void onEmojiSelected(String aliasCode);
	}

	@Override
	public int getRealCount ()
	{
		// Fixed at three pages whatever the emoji count, giving five pager positions.
		return 3;
	}
}
