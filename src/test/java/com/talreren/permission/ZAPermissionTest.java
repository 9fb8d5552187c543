/*
 * Checks that ZAPermission hands the system's answer to a runtime permission request to the right
 * callback. request builds and starts a request on a Robolectric FragmentActivity whose callbacks
 * store their lists in the granted and denied fields. answer then replays the request that the
 * shadow activity recorded through onRequestPermissionsResult, with results chosen by the test.
 * Each test asserts which field was filled.
 */
package com.talreren.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.talreren.permission.lib.PermissionGroup;
import com.talreren.permission.lib.ZAPermission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

/**
 * A request answered by the system reaches onGranted when every permission is granted, and
 * onDenied with the refused ones otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class ZAPermissionTest {

    /**
     * These stay null until a callback runs, so assertNull shows that the other callback never
     * fired; JUnit makes a new instance for each test, which resets them.
     */
    private List<String> granted;
    private List<String> denied;

    private void request(FragmentActivity activity, String... permissions) {
        ZAPermission.with(activity)
                .permission(permissions)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> list) {
                        granted = list;
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> list) {
                        denied = list;
                    }
                })
                .start();
    }

    /**
     * Reuses the request code and permission array of the request that the shadow recorded, so the
     * results line up by position with what the library asked for. Pass one result for each
     * requested permission, in that order.
     */
    private void answer(FragmentActivity activity, int... results) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
    }

    @Test
    public void grantedRequestReachesOnGranted() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        request(activity, PermissionGroup.STORAGE);
        // Two results are given, so the assertion expects granted to hold exactly the entries of
        // PermissionGroup.STORAGE.
        answer(activity, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals(Arrays.asList(PermissionGroup.STORAGE), granted);
        assertNull(denied);
    }

    @Test
    public void refusedRequestReachesOnDenied() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        request(activity, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Results pair with requestedPermissions by position: CAMERA is granted and RECORD_AUDIO
        // refused. So only RECORD_AUDIO is expected in denied, and onGranted must not run at all
        // even though one permission passed.
        answer(activity, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO), denied);
        assertNull(granted);
    }
}
