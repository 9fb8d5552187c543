/*
 * Keeps the music list tabs in step with the pager. When a page other than index 1 is selected and
 * at least three pages exist, that page's KtvMusicListFragment reloads its songs. The matching tab
 * is then selected, and page 0 also resets the song state first.
 */
package com.za.youth.ui.live_video.dialog;

import androidx.viewpager.widget.ViewPager;

class MusicListPageListener implements ViewPager.OnPageChangeListener {
    final KtvMusicListDialogFragment fragment;

    MusicListPageListener(KtvMusicListDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // The cast assumes that every page other than index 1 is a KtvMusicListFragment.
        if (position != 1 && fragment.fragments.size() >= 3) {
            ((KtvMusicListFragment) fragment.fragments.get(position)).loadSongs();
        }
        switch (position) {
            case 0:
                fragment.resetSongState();
                fragment.selectPlantTab();
                break;
            case 1:
                fragment.selectHotTab();
                break;
            case 2:
                fragment.selectHistoryTab();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
