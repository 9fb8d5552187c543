/*
 * A full-screen, undimmed popup fragment that plays the invitation animation to a viewer asked to
 * go on mic, then turns the invitation into a permission check. initData logs an exposure event,
 * attaches a DirectInviteAnimEndListener to the animation and registers an IM chat listener, which
 * onDestroy removes. handleInviteAction checks the permissions the link type needs and asks
 * LiveRoomEntry for them when they are missing. Once they are granted it reports to LiveMicInviter
 * and dismisses; showPermissionDeniedDialog reports the failure and shows a warning instead. Views
 * are reached through an id cache that is cleared whenever the view is destroyed.
 */
package com.za.youth.ui.live_video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.renvovia.base.BasicPopupFragment;
import com.za.youth.R;
import com.za.youth.livemic.LiveMicInviter;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;
import com.za.youth.ui.live_voice.VoiceLiveActivity;
import com.za.youth.util2.PermissionUtils;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.android.im.business.ImFacade;
import com.talreren.base.util.ToastUtils;

import java.util.HashMap;

public final class DirectInviteAnimDialogComponent extends BasicPopupFragment {
    /**
     * Maps view ids to views already found under the current root. It is emptied in onDestroyView,
     * so a recreated view never gets stale references.
     */
    private HashMap viewCache3;
    /**
     * When true, a successful invite dismisses the popup without notifying LiveMicInviter.
     */
    private boolean skipRecord;
    int anchorId;
    /**
     * Read from the arguments in onPreCreate; it stays -1 when no link_type was passed.
     */
    int linkType = -1;
    /**
     * Follows onResume and onPause, so callers can tell whether the fragment is in the foreground.
     */
    private boolean resumed;
    boolean pendingInvite;

    /**
     * One instance is shared between initData, which registers it, and onDestroy, which removes
     * it.
     */
    private final LiveTypeChangeListener imListener = new LiveTypeChangeListener(this);

    /**
     * Type 0 needs the full live permission set, type 1 only the microphone, and any other type
     * does nothing. When granted, the pending flag is cleared and the popup is dismissed with
     * state loss allowed, which does not throw if the host has already saved its state. Otherwise
     * a permission request starts, and its callback gets this fragment and the type.
     */
    final void handleInviteAction(int type) {
        if (type == 0) {
            if (PermissionUtils.hasLivePermissions(requireHostActivity())) {
                pendingInvite = false;
                if (!skipRecord)
                    LiveMicInviter.notifyInviteSuccess(anchorId, type);
                dismissAllowingStateLoss();
            } else {
                LiveRoomEntry.requestPermissions(requireHostActivity(), new CameraPermissionCallback(this, type));
            }
        } else if (type == 1) {
            if (PermissionUtils.hasMicPermission(requireHostActivity())) {
                pendingInvite = false;
                if (!skipRecord)
                    LiveMicInviter.notifyInviteSuccess(anchorId, type);
                dismissAllowingStateLoss();
            } else {
                LiveRoomEntry.requestPermissions(requireHostActivity(), new MicPermissionCallback(this, type), true);
            }
        }
    }

    public final boolean getSkipRecord() {
        return skipRecord;
    }

    public final String getSourceType() {
        // Source tag for the analytics events: "2" when hosted by VoiceLiveActivity, otherwise
        // "1".
        return getContext() instanceof VoiceLiveActivity ? "2" : "1";
    }

    public final boolean isPageResumed() {
        return resumed;
    }

    public final void setSkipRecord(boolean skipRecord) {
        this.skipRecord = skipRecord;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // A zero dim amount keeps the live room behind fully visible while this full-screen window
        // covers it.
        dialog.getWindow().setDimAmount(0.0F);
        // Because this runs after the outside-touch flag, the dialog ends up non-cancelable, so
        // neither outside touches nor back cancel it; key events go to BackKeyListener.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(BackKeyListener.BACK_KEY_LISTENER);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImFacade.removeChatListener(imListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Playback starts as soon as the view is created.
        super.onViewCreated(view, savedInstanceState);
        ((LottieAnimationView) findCachedView(R.id.lottieDirectInviteAnim)).playAnimation();
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        Bundle arg = getArguments();
        if (arg != null) {
            // Missing arguments leave anchorId at 0 and linkType at -1.
            anchorId = arg.getInt("anchorId", 0);
            linkType = arg.getInt("link_type", -1);
        }
        setStyle(STYLE_NORMAL, R.style.salton_full_screen_dialog);
    }

    @Override
    public void initData() {
        // Access point 5 records that the invitation animation was shown, tagged with the source
        // type.
        AccessPointEvent.create().setResourceKey("SFInvite").setAccessPoint(5).setAccessPointDesc("观众被邀请上麦动画曝光").setExtString1(getSourceType()).send();
        ((LottieAnimationView) findCachedView(R.id.lottieDirectInviteAnim)).enableMergePathsForKitKatAndAbove(true);
        ((LottieAnimationView) findCachedView(R.id.lottieDirectInviteAnim)).addAnimatorListener(new DirectInviteAnimEndListener(this));
        ImFacade.addChatListener(imListener);
    }

    final void showPermissionDeniedDialog(Context context, String message) {
        // A null context skips everything, including the failure report to LiveMicInviter.
        if (context != null) {
            // Access point 6 records that the permission-denied prompt was shown.
            AccessPointEvent.create().setResourceKey("SFInvite").setAccessPoint(6).setAccessPointDesc("观众拒绝权限提示曝光").setExtString1(getSourceType()).send();
            // Shows a long toast saying the needed system permission was not granted, then reports
            // the failed invite for anchorId.
            ToastUtils.show(context, "未获取到所需系统权限，上麦失败了", Toast.LENGTH_LONG);
            LiveMicInviter.notifyInviteFailed(anchorId);

            AppCommonDialog dialog = AppCommonDialog.create(context);
            dialog.setContentText(message);
            dialog.setTitleText(context.getString(R.string.warn_tips));
            // PermissionSettingsListener is given both this fragment and the context.
            dialog.setListener(new PermissionSettingsListener(this, context));
            dialog.show();
        }
    }

    /**
     * Returns null while no view exists, without caching anything. Otherwise the first lookup of
     * an id searches the root and stores the result; a stored null reads as a miss, so that id is
     * searched again next time.
     */
    public View findCachedView(int id) {
        if (viewCache3 == null) {
            viewCache3 = new HashMap();
        }
        View view = (View) viewCache3.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            } else {
                view = root.findViewById(id);
                viewCache3.put(id, view);
                return view;
            }
        } else {
            return view;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache makes later lookups search the next view rather than the destroyed
        // one.
        clearViewCache();
    }

    @Override
    public int getLayoutId() {
        return R.layout.comp_direct_invite_anim_dialog;
    }

    @Override
    public void clearViewCache() {
        if (viewCache3 != null) {
            viewCache3.clear();
        }
    }
}
