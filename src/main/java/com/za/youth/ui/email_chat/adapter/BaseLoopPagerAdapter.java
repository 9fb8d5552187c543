/*
 * Pages a set of real pages in a loop by padding them with a copy of the last page in front and a
 * copy of the first page behind, so n real pages become n+2 pager positions and a swipe past
 * either end lands on a copy. When scrolling settles on a copy, the page-change callbacks jump
 * without animation to the matching real page, and only real positions reach onRealPageSelected.
 * Auto-scroll posts the adapter itself as a Runnable on a main-thread Handler, each run moving one
 * page and posting the next, while a touch down stops the chain and an up or cancel restarts it.
 * Subclasses supply the real count, items, page views and selection callback, and
 * notifyDataSetChanged rebuilds the padded lists from them.
 */
package com.za.youth.ui.email_chat.adapter;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 内容循环播放的PagerAdapter
 *
 */
public abstract class BaseLoopPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, View.OnTouchListener, Runnable
{
	/* --------------- auto scroll --------------- */

	/** 下一条滚动延迟 */
	private int scrollDelay = 5000;

	/** 是否允许自动滚动 */
	private boolean autoScrollEnabled = true;

	/** 是否正在自动滚动 */
	private boolean autoScrolling;

	/** 自动滚动调度器 */
	private final Handler handler = new Handler (Looper.getMainLooper ());

	/* --------------- views --------------- */

	/** 等待无效化的数量 */
	private int pendingInvalidations;

	/** ViewPager */
	private final ViewPager viewPager;

	/**
	 * Padded list whose size is getCount: for n ≥ 2 real pages it holds item n-1, items 0..n-1,
	 * then item 0; for one page just that item; for none it is empty.
	 */
	private final List items = new ArrayList<> ();

	/** 视图列表 */
	private final List <View> views = new LinkedList<> ();

	/**
	 * 获取真实的元素数量
	 *
	 * @return 返回真实元素数量
	 */
	public abstract int getRealCount ();

	/**
	 * 获取视图
	 *
	 * @param index 元素索引
	 * @param convertView 可复用的视图
	 * @param container 父容器
	 * @return 返回视图
	 */
	public abstract View createPageView (int index, View convertView, ViewGroup container);

	/**
	 * 当实际的page被选择
	 *
	 * @param index 从0开始的索引
	 */
	public abstract void onRealPageSelected (int index);
	/**
	 * Called by notifyDataSetChanged for real indices 0 to getRealCount()-1 to fill the padded
	 * list.
	 */
	public abstract Object getItem (int index);

	/* --------------- public methods --------------- */

	/**
	 * 创建 LoopPagerAdapter
	 *
	 * @param viewPager {@link ViewPager}
	 */
	public BaseLoopPagerAdapter (final ViewPager viewPager)
	{
		this.viewPager = viewPager;
		// Only the touch listener is registered here; onTouch returns false, so the pager still
		// gets the events it needs for swiping.
		viewPager.setOnTouchListener (this);
	}

	/**
	 * 定时自动滚动。
	 *
	 */
	private void scheduleNext ()
	{
		// With auto-scroll disabled nothing is posted, which ends the chain, since only run and
		// startAutoScroll lead here.
		if (!autoScrollEnabled)
		{
			return;
		}
		// run calls back here after each move, so one post keeps the cycle going every scrollDelay
		// ms.
		handler.postDelayed (this, scrollDelay);
	}

	/**
	 * 允许自动循环滚动
	 *
	 * @param autoScrollEnabled yes为允许，否则为不允许
	 */
	public void setAutoScrollEnabled (final boolean autoScrollEnabled)
	{
		this.autoScrollEnabled = autoScrollEnabled;
	}

	/** 开始自动滚动 */
	public void startAutoScroll ()
	{
		// The flag keeps a second call from posting another run, which would make pages advance
		// twice per delay.
		if (!autoScrolling)
		{
			scheduleNext ();
			autoScrolling = true;
		}
	}

	/** 停止自动滚动 */
	public void stopAutoScroll ()
	{
		if (autoScrolling)
		{
			handler.removeCallbacks (this);
			autoScrolling = false;
		}
	}

	@Override
	public final boolean isViewFromObject (final View view, final Object o)
	{
		return view == o;
	}

	@Override
	public final void destroyItem (final ViewGroup container, final int position, final Object object)
	{
		container.removeView ((View) object);
	}

	/**
	 * 获取包括两个重复直接在内的所有数量
	 *
	 * @return 返回所有页面数量
	 */
	@Override
	public final int getCount ()
	{
		return items.size ();
	}

	@Override
	public final int getItemPosition(Object object){
		// notifyDataSetChanged sets this counter to getCount; each of the next that many calls
		// returns POSITION_NONE so the pager drops and rebuilds those pages, after which the
		// default answer applies again.
		if(pendingInvalidations > 0){
			pendingInvalidations -- ;
			return POSITION_NONE;
		}else{
			return super.getItemPosition(object);
		}
	}

	@Override
	public final Object instantiateItem (final ViewGroup container, final int position)
	{
		// Maps a position to a real index: position 0 shows the last real page, the final position
		// shows page 0, others show position-1; with 3 real pages positions 0..4 give 2, 0, 1, 2,
		// 0.
		int realIndex = 0;
		if (position == 0)
		{
			realIndex = getRealCount () - 1;
		}
		else if (position == items.size () - 1)
		{
			realIndex = 0;
		}
		else if (position > 0 && position < items.size () - 1)
		{
			realIndex = position - 1;
		}

		// A null slot means the page at this position has not been built yet; once built, the view
		// is kept for this position until the data changes.
		if (views.get (position) == null)
		{
			// The slot is null here, so createPageView always receives a null convertView.
			views.set (position, createPageView (realIndex, views.get (position), container));
		}

		container.addView (views.get (position));

		return views.get (position);
	}

	@Override
	public void notifyDataSetChanged(){
		final int realCount = getRealCount ();
		// With no real pages all pages are dropped and the pager is notified.
		if(realCount <= 0){
			pendingInvalidations = items.size();
			items.clear();
			views.clear();
			super.notifyDataSetChanged();
			return;
		}
		else if (realCount == 1){
			// A single page gets no copies, only one item and one view slot, so it cannot wrap.
			if (realCount != items.size()){
				items.clear();
				items.add(getItem(0));
			}
			if (realCount != views.size()){
				views.clear();
				views.add(null);
			}
		}else{
			// Rebuilt only when the size differs from n+2, so a refresh with the same count keeps
			// the items already cached.
			if (realCount + 2 != items.size()){
				items.clear();
				items.add(getItem(realCount - 1));
				for (int i=0; i < realCount; i++){
					items.add(getItem(i));
				}
				items.add(getItem(0));
			}
			if (realCount + 2 != views.size()){
				views.clear();
				for (int i = 0; i < items.size(); i++){
					views.add(null);
				}
			}
		}
		// Every slot is emptied so each page is built again on its next instantiateItem.
		Collections.fill(views, null);
		super.notifyDataSetChanged();
		pendingInvalidations = getCount();
		// Moves off the leading copy onto the first real page without animation; skipped when
		// there is only one position.
		if (viewPager.getCurrentItem() == 0 && pendingInvalidations != 1 ){
			viewPager.setCurrentItem(1, false);
		}
		// Stopping first drops any posted run, so the restart counts a full delay from this
		// refresh.
		stopAutoScroll();
		startAutoScroll();
	}

	/* --------------- ViewPager.OnPageChangeListener --------------- */

	@Override
	public final void onPageScrolled (final int i, final float v, final int i2)
	{
	}

	@Override
	public final void onPageScrollStateChanged (final int i)
	{
		// Needs at least two real pages. With 3 (5 positions), settling on 0 jumps to 3, real page
		// 2, and settling on 4 jumps to 1, real page 0.
		if (i == ViewPager.SCROLL_STATE_IDLE && items.size() >  3)
		{
			if (viewPager.getCurrentItem () == 0)
			{
				viewPager.setCurrentItem (items.size () - 2, false);
			}
			else if (viewPager.getCurrentItem () == items.size () - 1)
			{
				viewPager.setCurrentItem (1, false);
			}
		}
	}

	@Override
	public final void onPageSelected (final int position)
	{
		// Copies are not reported; the idle jump reselects the matching real position, which
		// reports instead.
		if (position > 0 && position < items.size () - 1)
		{
			onRealPageSelected (position - 1);
		}
	}

	/* --------------- View.OnTouchListener --------------- */

	@Override
	public final boolean onTouch (final View v, final MotionEvent event)
	{
		if (event.getAction () == MotionEvent.ACTION_DOWN)
		{
			stopAutoScroll ();
		}
		else if (event.getAction () == MotionEvent.ACTION_UP || event.getAction () == MotionEvent.ACTION_CANCEL)
		{
			startAutoScroll ();
		}
		return false;
	}

	/* --------------- Runnable --------------- */

	@Override
	public final void run ()
	{
		final int current = viewPager.getCurrentItem ();

		// On a copy position, or with a single position, run returns before scheduleNext, so the
		// chain stops here.
		if (current <= 0 || current >= items.size () - 1)
		{
			return;
		}

		int next = current + 1;

		// From the last real page it wraps back to position 1 with animation rather than onto the
		// trailing copy; with 3 real pages, 3 goes to 1.
		if (next == items.size () - 1)
		{
			next = 1;
		}

		viewPager.setCurrentItem (next, true);

		scheduleNext ();
	}
}
