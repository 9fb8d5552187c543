/*
 * Checks each permission separately and asks only for the missing ones. A Request collects
 * permissions and its two actions. start() then either dispatches at once or gives the missing
 * permissions to a new headless RequestFragment, setting the fragment's request and asked fields
 * before adding it. The fragment is committed synchronously so it is attached when it asks. After
 * the system answers, it removes itself and passes the refused permissions to dispatch.
 */
package com.talreren.permission.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.talreren.permission.Action;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Runtime permissions: ZAPermission.with(activity).permission(...).onGranted(...).onDenied(...)
 * .start() asks for the permissions not yet held, then calls onGranted with all of them when
 * every one is granted, or onDenied with those refused.
 */
public class ZAPermission {

    /**
     * Every start() that has to ask adds a fresh fragment under this tag.
     */
    private static final String FRAGMENT_TAG = "com.talreren.permission.request";

    public static Request with(FragmentActivity activity) {
        return new Request(activity);
    }

    /**
     * True when every permission is held (always before Android 6, where they are granted at
     * install).
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // An empty permissions argument skips the loop and returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the app's page in the system settings, where the user can grant what was refused.
     */
    public static void goSettingPage(Activity activity) {
        // The package: URI names this app, so the settings open on its own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    public static class Request {
        private final FragmentActivity activity;
        /**
         * Accumulates across permission() calls, and duplicates stay in the list.
         */
        private final List<String> permissions = new ArrayList<>();
        private Action granted;
        private Action denied;

        Request(FragmentActivity activity) {
            this.activity = activity;
        }

        public Request permission(String... permissions) {
            Collections.addAll(this.permissions, permissions);
            return this;
        }

        public Request onGranted(Action action) {
            granted = action;
            return this;
        }

        public Request onDenied(Action action) {
            denied = action;
            return this;
        }

        public void start() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (!hasPermissions(activity, permission)) {
                    missing.add(permission);
                }
            }
            // When nothing is missing, including when no permission was added, onGranted runs
            // right here, synchronously, with the full list and no dialog.
            if (missing.isEmpty()) {
                dispatch(Collections.<String>emptyList());
                return;
            }
            FragmentManager manager = activity.getSupportFragmentManager();
            RequestFragment fragment = new RequestFragment();
            fragment.request = this;
            fragment.asked = missing.toArray(new String[0]);
            // commitNowAllowingStateLoss attaches the fragment before the next line, because
            // Fragment.requestPermissions needs the fragment attached to its activity.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            // Uses request code 1; the answer arrives in
            // RequestFragment.onRequestPermissionsResult, which does not look at the code.
            fragment.requestPermissions(fragment.asked, 1);
        }

        /**
         * An empty refused list means success: onGranted gets a copy of every permission added,
         * whether held before or just granted. Otherwise onDenied gets only the refused ones. A
         * missing action is skipped.
         */
        void dispatch(List<String> refused) {
            if (refused.isEmpty()) {
                if (granted != null) {
                    granted.onAction(new ArrayList<>(permissions));
                }
            } else if (denied != null) {
                denied.onAction(refused);
            }
        }
    }

    /**
     * Headless fragment that asks and receives the answer to the system's permission dialog.
     */
    public static class RequestFragment extends Fragment {
        /**
         * Set by start() before the fragment is added, and while it is null the answer is dropped;
         * asked holds the permissions handed to the system.
         */
        Request request;
        String[] asked;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            List<String> refused = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                // A result missing for an index counts as refused: permissions [A, B] with
                // grantResults [GRANTED] refuses B.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(permissions[i]);
                }
            }
            if (permissions.length == 0 && asked != null) {
                // The request was cancelled: nothing was granted.
                refused.addAll(Arrays.asList(asked));
            }
            // The fragment removes itself before dispatching; the removal commits asynchronously
            // and allows state loss.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null) {
                request.dispatch(refused);
            }
        }
    }
}
