/*
 * View callbacks for the download page: the package list, an empty state and the formatted total
 * size.
 */
package com.jalnoren.plugin.parentcenter.ui.view

import com.jalnoren.plugin.parentcenter.base.SonPackageBean

/**
 * 下载管理页：子包列表和占用的空间
 */
interface DownloadManagerView : BaseView {
    fun initPackList(list: List<SonPackageBean>)

    fun showNoDataView()

    fun initPackSize(dataSize: String)
}
