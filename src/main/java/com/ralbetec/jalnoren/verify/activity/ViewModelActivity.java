/*
 * Gives verification screens a fixed creation sequence and a ViewModel taken from the activity's
 * ViewModelProvider, so the same instance is returned when the activity is recreated for a
 * configuration change.
 */
package com.ralbetec.jalnoren.verify.activity;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;

/**
 * 验证页的基类：onPreInit（读参数）→ 布局 getLayoutId → 创建类型参数给出的 ViewModel → initViews → afterInitViews；
 * 第一次 onResume 时 onFirstResume
 */
public abstract class ViewModelActivity<VM extends ViewModel> extends ComponentActivity {

    public VM viewModel;

    /**
     * Kept per instance and not saved, so a recreated activity calls onFirstResume again.
     */
    private boolean resumedOnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPreInit();
        setContentView(getLayoutId());
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(viewModelClass());
        initViews();
        afterInitViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!resumedOnce) {
            resumedOnce = true;
            onFirstResume();
        }
    }

    @SuppressWarnings("unchecked")
    private Class<VM> viewModelClass() {
        // Reads the direct superclass's first type argument, so a subclass must extend
        // ViewModelActivity with a concrete ViewModel type; a deeper subclass or a raw type makes
        // the cast to ParameterizedType fail.
        return (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public abstract int getLayoutId();

    public void onPreInit() {
    }

    public void initViews() {
    }

    public void afterInitViews() {
    }

    public abstract void onFirstResume();
}
