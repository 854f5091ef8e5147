/*
 * Inflates the subclass's layout into mContentView without attaching it to the container, then
 * calls initView before handing the view back.
 */
package com.jalnoren.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * 页面片段：内容为 {@link #getLayoutId} 的布局（{@link #mContentView}），创建后调 {@link #initView}
 */
public abstract class BaseFragment extends Fragment {

    protected View mContentView;

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(getLayoutId(), container, false);
        // initView runs before onCreateView returns, so getView() is still null there and
        // mContentView must be used instead.
        initView();
        return mContentView;
    }
}
