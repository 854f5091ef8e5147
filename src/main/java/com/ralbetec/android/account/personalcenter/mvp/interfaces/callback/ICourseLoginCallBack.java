/*
 * Delivers the CourseUserBean after a course login, alongside the shared ICallBack hooks.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.bean.CourseUserBean;
import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

public interface ICourseLoginCallBack extends ICallBack {

    void loginSuccess(CourseUserBean courseUserBean);
}
