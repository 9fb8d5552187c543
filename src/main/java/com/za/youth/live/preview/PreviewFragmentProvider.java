/*
 * Swaps the preview area inside one container between a video-preview fragment and a voice-preview
 * fragment, keeping the one on screen in a static field shared by every caller. Each switch hides
 * the fragment currently held, then looks up the wanted one by its tag ("video" or "voice") in the
 * given FragmentManager. A fragment that is found is shown again, and a missing one is created and
 * added under that tag. resetCurrentFragment drops the held reference so the next switch has
 * nothing to hide.
 */
package com.za.youth.live.preview;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.renvovia.base.FragmentDelegate;
import com.za.youth.ui.scene.ui.preview.PreviewVideoLiveFragment;
import com.za.youth.ui.scene.ui.preview.PreviewVoiceLiveFragment;

/**
 * 直播间/语音间预览片段的Provider，用来设置当前属于视频还是语音的直播预览片段
 */
public class PreviewFragmentProvider {

  /**
   * Null before the first switch and after reset; otherwise the fragment last shown or added,
   * whichever manager it came from.
   */
  private static Fragment currentFragment;

  /**
   * Creation goes through FragmentDelegate.instance rather than a constructor call; the result is
   * typed to the requested class.
   */
  public static <T extends Fragment> T createFragment(Class<T> fragmentClass) {
    return FragmentDelegate.instance.newInstance(fragmentClass);
  }

  public static void resetCurrentFragment() {
    currentFragment = null;
  }

  /**
   * Returns null only when fragmentManager is null, and then changes nothing. Example: asking for
   * video, then voice, then video. The second call hides the video fragment and adds a new
   * PreviewVoiceLiveFragment tagged "voice". The third hides that one and shows the existing
   * "video" fragment found by tag. Asking for the type already on screen hides and then shows the
   * same fragment, in two separate commits.
   */
  public static Fragment switchPreviewFragment(FragmentManager fragmentManager,
      @IdRes int containerViewId, boolean isVideoPreview) {
    if (fragmentManager == null) {
      return null;
    }

    String tag = isVideoPreview ? "video" : "voice";
    // Hiding leaves the previous fragment added to the manager with its state, only invisible, so
    // it can be shown again later.
    if (currentFragment != null) {
      fragmentManager.beginTransaction().hide(currentFragment).commit();
    }
    currentFragment = fragmentManager.findFragmentByTag(tag);
    if (currentFragment == null) {
      // The switch covers both values tag can take, so currentFragment is non-null once it
      // finishes.
      switch (tag) {
        case "video":
          currentFragment = createFragment(PreviewVideoLiveFragment.class);
          break;
        case "voice":
          currentFragment = createFragment(PreviewVoiceLiveFragment.class);
          break;
      }

      FragmentTransaction transaction = fragmentManager.beginTransaction();
      Fragment fragment = currentFragment;
      FragmentTransaction addTransaction = transaction.add(containerViewId, fragment, tag);
      // VdsAgent is handed the transaction and the add result before the commit; the commit itself
      // still happens on the next line.
      VdsAgent.onFragmentTransactionAdd(transaction, containerViewId, fragment, tag, addTransaction);
      addTransaction.commit();
    } else {
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      Fragment fragment = currentFragment;
      FragmentTransaction showTransaction = transaction.show(fragment);
      VdsAgent.onFragmentShow(transaction, fragment, showTransaction);
      showTransaction.commit();
    }
    return currentFragment;
  }

}
