/*
 * Runs a stack of fragments inside one container. Each fragment added is tagged with its class
 * simple name; mFragmentTags records those tags from oldest to newest, and mFragmentCount counts
 * the entries. Back presses pop the newest entry and finish the activity once one or none is left,
 * and startFragment creates a fragment by reflection and can clear everything below it. Stack
 * changes lock on mFragmentTags and commit with state loss allowed, so a commit after the state is
 * saved does not throw but may be lost on restore. Because tags are class names, two instances of
 * one class share a tag and tag lookups find only one of them.
 */
package com.talreren.base.frame.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.talreren.base.R;
import com.talreren.base.frame.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentActivity extends BaseListenerActivity {

    /**
     * Tags in push order; index mFragmentCount - 1 is the top.
     */
    private final List<String> mFragmentTags = new ArrayList<>();
    private int mFragmentCount = 0;


    protected void addFragment(BaseFragment fragment) {
        addFragment(fragment, true);
    }

    /**
     * Fragment 容器的 id
     */
    protected abstract int getFragmentContainerId();

    /**
     * Returns null for an empty stack.
     */
    protected String getLastFragmentTag() {
        if (mFragmentCount == 0) {
            return null;
        }
        return mFragmentTags.get(mFragmentCount - 1);
    }

    /**
     * Looks up the fragment by its simple class name; if no fragment has that tag, nothing
     * happens.
     */
    protected void hideFragment(Class<? extends BaseFragment> fragmentClass) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        hideFragment((BaseFragment) fragmentManager.findFragmentByTag(fragmentClass.getSimpleName()));
    }

    @Override
    public void onBackPressed() {
        popFragment();
    }

    /**
     * Keeps only the newest entry. It indexes the FragmentManager's own list alongside
     * mFragmentTags, so it assumes both hold the same fragments in the same order. Example: with
     * four tags and four fragments, loopCount is 3 and entries 2, 1 and 0 are removed, leaving the
     * fourth. Going downward keeps the lower indices valid while items are removed.
     */
    protected void popAllOther() {
        synchronized (mFragmentTags) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragmentList = fragmentManager.getFragments();
            if (fragmentList != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                int size = fragmentList.size();
                int loopCount = Math.min(mFragmentCount - 1, size);
                for (int i = loopCount - 1; i >= 0; i--) {
                    transaction.remove(fragmentList.get(i));
                    mFragmentTags.remove(i);
                }
                transaction.commitAllowingStateLoss();
                mFragmentCount = 1;
            }
        }
    }


    /**
     * Same as popFragment, except that the given animations are used when the activity itself
     * finishes; removing a fragment always slides right.
     */
    protected void popFragment(int enterAnim, int exitAnim) {
        synchronized (mFragmentTags) {
            if (mFragmentCount > 1) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag(mFragmentTags.get(mFragmentCount - 1));
                // If no fragment has the top tag, the stack is left unchanged.
                if (fragment != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
                    transaction.remove(fragment);
                    transaction.commitAllowingStateLoss();
                    mFragmentTags.remove(mFragmentCount - 1);
                    mFragmentCount--;
                }
            } else {
                finish(enterAnim, exitAnim);
                mFragmentTags.clear();
                mFragmentCount = 0;
            }
        }
    }

    /**
     * Removes every entry above the newest one tagged with fragmentClass's simple name, so that
     * fragment becomes the top. Example: tags A, B, C, D with class B give index 1; entries 3 and
     * 2 are removed and the count becomes 2. A null or unknown class gives index -1, which empties
     * the stack without finishing the activity.
     */
    public void popFragmentsAfter(Class<? extends BaseFragment> fragmentClass) {
        synchronized (mFragmentTags) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragmentList = fragmentManager.getFragments();
            if (fragmentList != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
                int index = fragmentClass == null ? -1 : mFragmentTags.lastIndexOf(fragmentClass.getSimpleName());
                for (int i = mFragmentCount - 1; i > index; i--) {
                    // Entries past the end of the manager's list only lose their tag.
                    if (i < fragmentList.size()) {
                        transaction.remove(fragmentList.get(i));
                    }
                    mFragmentTags.remove(i);
                }
                transaction.commitAllowingStateLoss();
                mFragmentCount = index + 1;
            }
        }
    }

    protected void removeFragment(Class<? extends BaseFragment> fragmentClass, boolean animRight, boolean animState) {
        String tag = fragmentClass.getSimpleName();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // An unknown class passes null, which removeFragment ignores unless exactly one entry
        // remains.
        removeFragment((BaseFragment) fragmentManager.findFragmentByTag(tag), animRight, animState);
    }

    protected void showFragment(Class<? extends BaseFragment> fragmentClass) {
        showFragment((BaseFragment) getSupportFragmentManager().findFragmentByTag(fragmentClass.getSimpleName()));
    }

    /**
     * Adds the fragment with a right slide and keeps the fragments below it.
     */
    public void startFragment(Class<? extends BaseFragment> fragmentClass, Bundle bundle) {
        startFragment(fragmentClass, bundle, false, true);
    }

    protected void addFragment(BaseFragment fragment, boolean showAnim) {
        addFragment(fragment, showAnim, true);
    }

    /**
     * 可以调用这个方法替代 add Fragment 和 pop all Fragment
     */
    public void startFragment(Class<? extends BaseFragment> fragmentClass, Bundle bundle,
                              boolean outConfig, boolean slideRight) {
        try {
            // newInstance needs a public no-argument constructor; any failure is printed and
            // nothing is added.
            BaseFragment fragment = fragmentClass.newInstance();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            addFragment(fragment, true, true, slideRight);
            // With outConfig true, only the new fragment is left on the stack.
            if (outConfig) {
                popAllOther();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void addFragment(BaseFragment fragment, boolean showAnim, boolean replace) {
        addFragment(fragment, showAnim, replace, true);
    }


    /**
     * 添加Fragment
     *
     * @param fragment  Fragment实体
     * @param showAnim  是否显示该Fragment,为false时隐藏
     * @param replace   未使用
     * @param slideRight 是否显示动画效果
     */
    protected void addFragment(BaseFragment fragment, boolean showAnim, boolean replace, boolean slideRight) {
        synchronized (mFragmentTags) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // A null fragment changes nothing and pushes no tag.
            if (fragment != null) {
                String tag;
                tag = fragment.getClass().getSimpleName();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                if (slideRight) {
                    transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
                }
                int fragmentContainerId = getFragmentContainerId();
                // transaction.add runs while the arguments are evaluated, so the add happens
                // before VdsAgent.onFragmentTransactionAdd is called.
                VdsAgent.onFragmentTransactionAdd(transaction, fragmentContainerId, fragment, tag,
                        transaction.add(fragmentContainerId, fragment, tag));
                // With showAnim false, the fragment is added hidden but still pushed, so a later
                // back press removes it.
                if (!showAnim) {
                    transaction.hide(fragment);
                }
                transaction.commitAllowingStateLoss();
                mFragmentTags.add(tag);
                mFragmentCount++;
            }
        }
    }

    /**
     * Hiding and showing leave mFragmentTags and mFragmentCount unchanged.
     */
    protected void hideFragment(BaseFragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    protected void showFragment(BaseFragment fragment) {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            VdsAgent.onFragmentShow(transaction, fragment, transaction.show(fragment));
            transaction.commitAllowingStateLoss();
        }
    }


    /**
     * With exactly one entry left, the activity finishes whichever fragment was passed. Otherwise
     * animRight decides whether to animate, and animState picks the exit slide: left when true,
     * right when false.
     */
    public void removeFragment(BaseFragment fragment, boolean animRight, boolean animState) {
        synchronized (mFragmentTags) {
            if (mFragmentCount == 1) {
                finish();
            } else {
                if (fragment != null) {
                    String tag = fragment.getClass().getSimpleName();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    if (animRight) {
                        if (animState) {
                            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out);
                        } else {
                            transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
                        }
                    }
                    transaction.remove(fragment);
                    transaction.commitAllowingStateLoss();
                    //删除Tags
                    for (int i = mFragmentCount - 1; i >= 0; i--) {
                        // Only the newest tag matching the fragment's class is removed, and the
                        // count drops only when a match is found.
                        String mtag = mFragmentTags.get(i);
                        if (tag.equals(mtag)) {
                            mFragmentTags.remove(i);
                            mFragmentCount--;
                            break;
                        }
                    }
                }
            }
        }
    }


    /**
     * Pops the top entry with a right slide; with one or no entries left, it finishes the activity
     * and clears the stack.
     */
    protected void popFragment() {
        synchronized (mFragmentTags) {
            if (mFragmentCount > 1) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag(mFragmentTags.get(mFragmentCount - 1));
                if (fragment != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out);
                    transaction.remove(fragment);
                    transaction.commitAllowingStateLoss();
                    mFragmentTags.remove(mFragmentCount - 1);
                    mFragmentCount--;
                }
            } else {
                finish();
                mFragmentTags.clear();
                mFragmentCount = 0;
            }
        }
    }

}
