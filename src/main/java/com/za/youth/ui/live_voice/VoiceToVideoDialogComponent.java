/*
 * Shows a centered, non-cancelable dialog with close, exit and open-now buttons and a
 * once-per-second countdown. onCreate reads toastDuration from the arguments, and onCreateDialog
 * sizes and locks the window. onViewCreated wires the buttons and starts the Rx interval, and
 * onDestroy disposes it. Ticks go to PayTimerConsumer on the main thread, and
 * getCountdownDisposable exposes the subscription to classes in this package. Open-now posts an
 * IntHolder(0) on the default EventBus before dismissing; close and exit only dismiss.
 */
package com.za.youth.ui.live_voice;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.ui.live_video.entity.IntHolder;
import com.talreren.base.util.DimensionUtils;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class VoiceToVideoDialogComponent extends DialogFragment implements View.OnClickListener {

    /**
     * Set by startCountdown and null until the view is created, which is why onDestroy checks it.
     */
    private io.reactivex.disposables.Disposable countdownDisposable;

    /**
     * The default is replaced in onCreate by the argument, which is 0 if the key is absent.
     */
    private int toastDuration = 10;

    public final int getToastDuration() {
        return toastDuration;
    }


    /**
     * interval emits 0, 1, 2 and so on, one value per second. It is delivered on the main thread
     * so the consumer can touch views, and it runs until disposed.
     */
    private final void startCountdown() {
        countdownDisposable = io.reactivex.Flowable
                .interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PayTimerConsumer(this));
    }

    private final void sendOpenNowAndDismiss() {
        // The event is posted while the fragment is still attached, before the dismissal.
        org.greenrobot.eventbus.EventBus.getDefault().post(new IntHolder(0));
        dismissAllowingStateLoss();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intrinsics.checkParameterIsNotNull(v, "v");
        // Views are matched against the cached lookups; a click from any other view is ignored.
        if (Intrinsics.areEqual(v, (Button) _$_findCachedViewById(R.id.btnOpenNow))) {
            sendOpenNowAndDismiss();
            dismissAllowingStateLoss();
        } else if (Intrinsics.areEqual(v, (ImageView) _$_findCachedViewById(R.id.ivClose)) || Intrinsics.areEqual(v, (Button) _$_findCachedViewById(R.id.btnExit))) {
            dismissAllowingStateLoss();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen);
        Bundle arguments = this.getArguments();
        // Arguments are required; a missing Bundle throws a NullPointerException here.
        if (arguments == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        this.toastDuration = arguments.getInt("toastDuration");
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog superDialog = super.onCreateDialog(savedInstanceState);
        Intrinsics.checkExpressionValueIsNotNull(superDialog, "super.onCreateDialog(savedInstanceState)");
        Dialog dialog = superDialog;
        // Outside touches don't dismiss the dialog. Together with setCancelable(false) and the
        // back-key listener below, only the buttons close it.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        Window currentWindow = window;
        currentWindow.setBackgroundDrawableResource(R.color.transparent);
        int displayWidth = DimensionUtils.getDisplayWidth(this.getContext());
        byte marginDp = 35;
        Context context = this.getContext();

        int marginPx = DimensionUtils.dpToPx(context, (float) marginDp);
        // Width is the screen width minus 35dp on each side. For example, at 1080px and density 3,
        // 35dp is 105px, so 1080 - 210 = 870px. Height -2 is WRAP_CONTENT.
        int horizontalMargin = marginPx * 2;
        currentWindow = dialog.getWindow();
        if (currentWindow == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        currentWindow.setLayout(displayWidth - horizontalMargin, -2);
        currentWindow = dialog.getWindow();
        if (currentWindow == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, which hides the status bar while the
        // dialog shows.
        currentWindow.setFlags(1024, 1024);
        currentWindow = dialog.getWindow();
        if (currentWindow == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        currentWindow.setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(BackKeyListener.BACK_KEY_LISTENER);
        return dialog;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // Uses a null root with attachToRoot false; DialogFragment puts the returned view into its
        // dialog.
        return inflater.inflate(R.layout.comp_voice_to_video_dialog, null, false);
    }

    public void onDestroy() {
        super.onDestroy();
        // Stops the interval so no ticks arrive after destruction. This is skipped if the
        // countdown never started or is already disposed.
        if (this.countdownDisposable != null) {
            if (this.countdownDisposable == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            if (!this.countdownDisposable.isDisposed()) {
                if (this.countdownDisposable == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                this.countdownDisposable.dispose();
            }
        }

    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The countdown starts only after all three buttons are found and wired; a missing view
        // throws a NullPointerException before any timer exists.
        ImageView ivClose = (ImageView) this._$_findCachedViewById(R.id.ivClose);
        if (ivClose == null) {
            Intrinsics.throwNpe();
            throw null;
        } else {
            ivClose.setOnClickListener(this);
            Button btnOpenNow = (Button) this._$_findCachedViewById(R.id.btnOpenNow);
            if (btnOpenNow == null) {
                Intrinsics.throwNpe();
                throw null;
            } else {
                btnOpenNow.setOnClickListener(this);
                Button btnExit = (Button) this._$_findCachedViewById(R.id.btnExit);
                if (btnExit == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    btnExit.setOnClickListener(this);
                    this.startCountdown();
                }
            }
        }
    }

    /**
     * Static accessor that lets tick consumers in this package check and dispose the subscription.
     */
    public static final io.reactivex.disposables.Disposable getCountdownDisposable(VoiceToVideoDialogComponent component) {
        return component.countdownDisposable;
    }

    private HashMap _$_findViewCache;

    /**
     * Returns null before the view exists or after teardown. A miss stores null, which the next
     * call treats as a miss again and retries.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(viewId);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops references to the destroyed hierarchy, so a recreated view is never
        // served stale widgets.
        this._$_clearFindViewByIdCache();
    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }
}
