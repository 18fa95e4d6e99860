/*
 * Base fragment that creates its root view once and reuses it each time the view is created again.
 * onCreateView caches the setRootView result in lastView; onViewCreated runs initView, then
 * initData, only on the first pass.
 */
package com.selvibex.ggvoice.ui.message.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseNavFragment extends Fragment {
    public View lastView;
    /**
     * 标志位，标志已经初始化完成
     */
    public boolean isFragmentViewInit = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates; later calls return the same View, so the state held in its
        // widgets survives the view being recreated.
        if (lastView == null) {
            lastView = setRootView(inflater, container, savedInstanceState);
        }
        return lastView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Later passes also skip super.onViewCreated. The flag is set only after initData returns,
        // so if either init step throws, setup runs again next time.
        if (!isFragmentViewInit) {
            super.onViewCreated(view, savedInstanceState);
            initView(view);
            initData();
            isFragmentViewInit = true;
        }
    }


    /**
     * 初始化布局
     */
    public abstract View setRootView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * 初始化控件
     */
    public abstract void initView(View view);

    /**
     * 初始化数据
     */
    public abstract void initData();

}
