/*
 * Base for the app's fragments. It mirrors BaseActivity: onCreateView inflates getLayoutId, binds
 * ButterKnife to that view and calls finishCreateView before returning it. Bindings are released
 * in onDestroyView. The view helpers forward to the host.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId(), binds ButterKnife and hands over to finishCreateView. The host is a
 * BaseActivity, which does the view helpers.
 */
public abstract class BaseFragment extends Fragment {
    public Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle state);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens before finishCreateView, so bound fields are ready inside it.
        unbinder = ButterKnife.bind(this, view);
        finishCreateView(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are released when the fragment's view goes away, even though the fragment itself
        // may live on.
        unbinder.unbind();
    }

    /**
     * requireActivity throws when the fragment is not attached, and the cast needs the host to be
     * a BaseActivity.
     */
    public void setStatusHeight(View view) {
        ((BaseActivity) requireActivity()).setStatusHeight(view);
    }

    public void addScaleTouch(View view) {
        ((BaseActivity) requireActivity()).addScaleTouch(view);
    }
}
