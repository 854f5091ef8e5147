/*
 * Scans SON_PACKAGE_DIR once per call and pushes the list and the formatted total to the view. It
 * reads the disk on whichever thread calls it.
 */
package com.jalnoren.plugin.parentcenter.ui.presenter

import com.jalnoren.plugin.parentcenter.base.BasePresenter2
import com.jalnoren.plugin.parentcenter.base.SonPackageBean
import com.jalnoren.plugin.parentcenter.ui.view.DownloadManagerView
import com.jalnoren.utils.SDCardUtil
import com.jalnoren.utils.SdUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 下载管理：子包目录（SON_PACKAGE_DIR）下每个目录是一个下载的子包（名称是目录名，图标是其中的 icon.png），
 * 列出它们和共占的空间
 */
class DownloadManagerPresenter(view: DownloadManagerView) : BasePresenter2<DownloadManagerView>() {

    init {
        mView = view
    }

    fun initSonPackageData() {
        // A missing folder gives an empty list. Only directories count, and they are sorted by
        // name.
        val dirs = File(SON_PACKAGE_DIR).listFiles { file -> file.isDirectory }?.sortedBy { it.name } ?: emptyList()
        val format = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
        val list = dirs.map {
            // The icon path is built whether or not icon.png exists.
            SonPackageBean(it.name, "下载于 " + format.format(Date(it.lastModified())), File(it, "icon.png").path, it.path, size(it))
        }
        mView.initPackList(list)
        mView.initPackSize(SdUtil.getFormatSize(list.sumOf { it.packSize }.toDouble()))
    }

    /**
     * Size is summed recursively: a folder holding 3-byte and 5-byte files plus a subfolder with a
     * 2-byte file gives 10. A folder that cannot be listed counts as 0.
     */
    private fun size(file: File): Long = if (file.isDirectory) file.listFiles()?.sumOf { size(it) } ?: 0L else file.length()

    companion object {
        @JvmField
        val SON_PACKAGE_DIR = SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/son_package/"
    }
}
