/*
 * Robolectric tests that build a small BaseTitleActivity subclass with setup(), which runs create,
 * start and resume, and then check the frame only through the views it puts on screen, found by
 * resource id. The subclass counts its onReload calls, so the second test can tell whether the
 * empty state and the failure button both reach the same reload path.
 */
package com.talreren.base.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talreren.base.R;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.LoadingToast;
import com.za.youth.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The frame as the app's screens use it: a BaseTitleActivity shows its title over its content,
 * goes back on the back button, and switches between content, loading, empty and failed states.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseTitleActivityTest {

    /**
     * Fills each setup hook of the frame with as little as it can, so every view the tests find
     * comes from the frame or from the one platform layout.
     */
    public static class TitleActivity extends BaseTitleActivity {
        /**
         * Counts onReload calls from both the direct call and the failure button's tap, so the
         * second test expects 2.
         */
        int reloads;

        @Override
        public int getLayoutId() {
            // A platform layout with a single TextView whose id is android.R.id.text1, which the
            // tests use as the content view.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void init() {
        }

        @Override
        public void findViews() {
        }

        @Override
        public void bindListener() {
        }

        @Override
        public void initViewData() {
            // Set during the lifecycle that setup() runs, so the title text can be read straight
            // after build.
            setTitle("Title");
        }

        @Override
        public void onReload() {
            // Counted before super, so the count grows even if the frame's reload throws or does
            // nothing.
            reloads++;
            super.onReload();
        }

        /**
         * Wraps the protected showEmptyLayout so the test can call it.
         */
        void showEmpty() {
            showEmptyLayout(R.drawable.base_state_image, "nothing");
        }
    }

    @Test
    public void showsTitleOverContentAndGoesBack() {
        // Every view lookup below needs the frame's layout in place, so this runs the whole
        // lifecycle first.
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        assertEquals("Title", ((TextView) activity.findViewById(R.id.base_title_text)).getText().toString());
        View content = activity.findViewById(android.R.id.text1);
        assertNotNull(content);
        // The content sits below the title bar: its top margin equals the bar height exactly, not
        // just at least.
        assertEquals(DimensionUtils.getTitleBarHeight(activity),
                ((FrameLayout.LayoutParams) content.getLayoutParams()).topMargin);

        // The left image of the title bar acts as a back button and finishes the activity.
        AppHost.tap(activity.findViewById(R.id.base_title_left_image));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageStatesSwitchAndReloadFromFailure() {
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        LoadingToast.show(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        LoadingToast.hide(activity);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The empty state puts its text into load_fail_tips_view.
        activity.showEmpty();
        assertEquals("nothing", ((TextView) activity.findViewById(R.id.load_fail_tips_view)).getText().toString());
        // One reload clears the empty state, so the tips view is gone and reloads is 1.
        activity.onReload();
        assertNull(activity.findViewById(R.id.load_fail_tips_view));

        // The network error view brings its own button with id btn.
        activity.showNetErrorView();
        assertNotNull(activity.findViewById(R.id.btn));
        // A tap on that button calls onReload again, so reloads becomes 2.
        AppHost.tap(activity.findViewById(R.id.btn));
        assertEquals(2, activity.reloads);
        // After the reload the error view is removed and the content view from the layout is back.
        assertNull(activity.findViewById(R.id.btn));
        assertNotNull(activity.findViewById(android.R.id.text1));
    }
}
