package com.renvovia.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talreren.base.util.ToastUtils;

/**
 * The work that BasicFragment and BasicPopupFragment share: it runs the host's BasicContract
 * steps (onPreCreate, the layout, initData and initListeners), keeps the root view for
 * findView, and creates and shows fragments.
 */
public class FragmentDelegate {

    /** A delegate without a host, for the static helpers. */
    public static final FragmentDelegate instance = new FragmentDelegate(null);

    private final Fragment host;
    private View rootView;

    public FragmentDelegate(Fragment host) {
        this.host = host;
    }

    private BasicContract contract() {
        return (BasicContract) host;
    }

    public void onCreate(Bundle savedInstanceState) {
        contract().onPreCreate(savedInstanceState);
    }

    /**
     * Inflates the host's layout without a parent, so its root's layout attributes are dropped.
     */
    public View onCreateView() {
        rootView = LayoutInflater.from(contract().context()).inflate(contract().getLayoutId(), null);
        return rootView;
    }

    public void onViewCreated() {
        contract().initData();
        contract().initListeners();
    }

    public void onDestroy() {
        rootView = null;
    }

    @SuppressWarnings("unchecked")
    public <VT extends View> VT findView(int id) {
        return rootView == null ? null : (VT) rootView.findViewById(id);
    }

    public void showToast(String toast) {
        ToastUtils.show(contract().context(), toast);
    }

    /**
     * A new fragment of the class, made with its no-argument constructor.
     */
    public static <T extends Fragment> T newInstance(Class<T> fragmentClass) {
        try {
            return fragmentClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + fragmentClass.getName(), e);
        }
    }

    public static <T extends Fragment> T create(Class<T> fragmentClass) {
        return newInstance(fragmentClass);
    }

    public static void show(DialogFragment dialog, FragmentManager manager, String tag) {
        DialogFragmentHelper.INSTANCE.show(dialog, manager, tag);
    }
}
