/*
 * Stand-in for the outside library's base fragment, which can't be had here. Written from its
 * callers: it sets mContext, inflates getLayoutRes() into mView, then calls init(), initUI(),
 * initAdapter() and initListener() in that order.
 */
package com.bestmafen.baseactivity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mView = inflater.inflate(getLayoutRes(), container, false);
        init();
        initUI();
        initAdapter();
        initListener();
        return mView;
    }

    protected abstract int getLayoutRes();

    protected abstract void init();

    protected abstract void initUI();

    protected abstract void initAdapter();

    protected abstract void initListener();
}
