/*
 * Listener told of course tab switches, with status code, tab id and fragment data, and of
 * requests to close a fragment.
 */
package com.jalnoren.plugin.parentcenter.callback;

import androidx.fragment.app.Fragment;

import com.jalnoren.plugin.parentcenter.bean.LoadFramgentBean;

/**
 * Describe：课程类TAB切换时的监听
 */
public interface CourseTabListener {
    void tabSelect(int statusCode, int tabID, LoadFramgentBean loadFramgentBean);

    void closeCourseIntroduce(Fragment fragment);
}
