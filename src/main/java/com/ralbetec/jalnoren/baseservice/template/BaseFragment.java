package com.ralbetec.jalnoren.baseservice.template;

import androidx.fragment.app.Fragment;

/**
 * 组件页面片段的基类
 */
public abstract class BaseFragment extends Fragment {
}
