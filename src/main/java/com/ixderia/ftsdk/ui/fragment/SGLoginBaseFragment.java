/*
 * The base for the full-page screens shown in SGLoginActivity. onCreateView inflates the
 * subclass's layout id, hands the view to initView, and then returns it. onAttach stores the host
 * activity in mActivity for subclasses to use.
 */
package com.ixderia.ftsdk.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * SGLoginActivity里整页显示的界面：子类给出布局并初始化控件
 */
public abstract class SGLoginBaseFragment extends Fragment {
    protected Activity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view, savedInstanceState);
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View parentView, Bundle savedInstanceState);

    /**
     * 从宿主Activity移除本界面
     */
    protected void removeFragment() {
        // Does nothing when the fragment has no fragment manager, for example before it is added.
        if (getFragmentManager() != null) {
            // commitAllowingStateLoss lets the removal go through even after the host has saved
            // its state, where commit would throw. The removal may then be lost if the activity is
            // recreated.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
