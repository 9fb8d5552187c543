/*
 * Bottom sheet dialog fragment base that publishes each lifecycle step to a BehaviorSubject so
 * RxLifecycle can end subscriptions at a chosen event. The view is inflated from getLayoutId at
 * the height from getContentHeight, and onViewCreated then runs initViews, initData, initListeners
 * and loadData in that order. On each resume setupDialog makes the dialog non-cancelable and
 * restores dismissal through back-key and outside-touch listeners. An optional
 * DialogAttachCallback hears when the fragment attaches and detaches.
 */
package com.talreren.base.frame.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.view.BaseView;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;

public abstract class BaseBottomDialogFragment extends BottomSheetDialogFragment implements BaseView, LifecycleProvider<FragmentEvent> {
    protected BaseActivity activity;
    /**
     * Optional; when null, attach and detach are not reported.
     */
    protected DialogAttachCallback callback;

    protected View contentView;
    /**
     * A BehaviorSubject replays its latest event to new subscribers, so a late binder still learns
     * the current lifecycle state.
     */
    private final io.reactivex.subjects.BehaviorSubject<FragmentEvent> lifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();

    @Override
    @CheckResult
    @NonNull
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        // The returned transformer ends the stream when lifecycleSubject emits the given event.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    public final Observable<FragmentEvent> lifecycle() {
        // hide() hands out a read-only view, so callers cannot push events into the subject.
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public Context getContext() {
        // This is the host activity, so it is null before attach and after detach.
        return getActivity();
    }

    protected <T extends View> T findView(int resId) {
        return contentView.findViewById(resId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // ATTACH is emitted from this Activity overload; the Context overload below does not emit
        // it.
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The translucent status flag needs API 19 (KITKAT) and a window to set it on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                dialog.getWindow() != null) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        // Replaces the inflated params with full width and the getContentHeight height, which is
        // WRAP_CONTENT unless a subclass overrides it.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getContentHeight()));
        return contentView;
    }

    @Override
    public void onDestroy() {
        // Teardown events go out before super so bound streams end while the fragment is still
        // intact; creation events go out after super.
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        if (callback != null) {
            callback.notifyDetached();
        }
        super.onDetach();
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("ZACurrentFragment:-----", getClass().getSimpleName());
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        // This runs on every resume, so the listeners are reapplied each time; a subclass returns
        // false from shouldSetupDialog to keep the dialog's default behaviour.
        if (shouldSetupDialog()) {
            setupDialog();
        }
    }

    protected boolean shouldSetupDialog() {
        return true;
    }

    private void setupDialog() {
        final Dialog dialog = getDialog();
        // With no dialog there is nothing to wire, so setup stops here.
        if (dialog == null) {
            return;
        }
        //保证只能点击屏幕四周、或返回键才能关闭对话框
        setCancelable(false);
        //点击返回键的关闭事件
        dialog.setOnKeyListener(new BackKeyDismissListener(this));
        //点击屏幕区域以外,关闭对话框的事件
        if (dialog.getWindow() != null && dialog.getWindow().getDecorView() != null) {
            // touch_outside is the Material bottom sheet's area outside the sheet; R here is the
            // Material library's, not the app's.
            dialog.getWindow().getDecorView()
                    .findViewById(R.id.touch_outside)
                    .setOnClickListener(new DismissClickListener(this, dialog));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // CREATE_VIEW is emitted before the hooks run, so a stream they bind with bindToLifecycle
        // ends at DESTROY_VIEW.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        initViews();
        initData();
        initListeners();
        loadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept only when it is a BaseActivity; otherwise the activity field keeps its
        // previous value.
        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity) context;
        }
        if (callback != null) {
            callback.notifyAttached();
        }
    }

    /**
     * 获取布局Id
     *
     * @return 布局Id
     */
    public abstract int getLayoutId();

    /**
     * 初始化views
     */
    public abstract void initViews();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化事件
     */
    public abstract void initListeners();

    /**
     * 加载数据
     */
    public abstract void loadData();

    /**
     * 获取内容高度，默认为WrapContent，可在子类中通过匹配父布局等分辨率来适配实际高度
     *
     * @return 由子类自己定义的适合的高度
     */
    protected int getContentHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public LifecycleProvider<FragmentEvent> getLifecycleProvider() {
        return this;
    }

    public interface DialogAttachCallback {
        void notifyAttached();

        void notifyDetached();
    }
}
