/*
 * Cache manager for .mp4 files in VIDEO_DIR. loadVideos scans the folder and feeds the adapter.
 * The adapter reports selection changes through deleteUpdate, which keeps the checked snapshot,
 * the button label and the bar position in step. Confirming the dialog deletes the snapshot's
 * files and rescans. The presenter is null, so all of this work happens in the fragment.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.app.C
import com.jalnoren.bean.VideoCacheBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.adapter.VideoCacheAdapter
import com.jalnoren.plugin.parentcenter.base.BaseFragment
import com.jalnoren.plugin.parentcenter.base.BasePresenter2
import com.jalnoren.plugin.parentcenter.callback.DeleteUpdateListener
import com.jalnoren.plugin.parentcenter.dialog.DeleteConfirmDialog
import com.jalnoren.plugin.parentcenter.input.ParentCenterUtil
import com.jalnoren.plugin.parentcenter.ui.view.BaseView
import com.jalnoren.utils.SdUtil
import com.superdo.magina.autolayout.widget.AutoTextView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 视频缓存：在线视频缓存下来的文件（VIDEO_DIR 下的 .mp4），选中的一键清理（确认后删掉文件）
 */
class VideoManagerFragment : BaseFragment<BaseView, BasePresenter2<BaseView>>() {
    companion object {
        @JvmField
        val VIDEO_DIR = C.Path.SDCARD_SELF_PATH + "video/"

        fun newInstance(): VideoManagerFragment {
            return VideoManagerFragment()
        }
    }

    /**
     * Null until initViews creates it, so the ?. calls in loadVideos and deleteUpdate do nothing
     * before then.
     */
    private var adapter: VideoCacheAdapter? = null
    /**
     * Snapshot of the checked videos, taken at the last selection update. The delete button, the
     * dialog text and the deletion all use this list rather than rereading the adapter.
     */
    private var checked: List<VideoCacheBean> = emptyList()

    private val deleteUpdate = object : DeleteUpdateListener {
        override fun updateAkeyToDelete() {
            checked = adapter?.getVideoList()?.filter { it.isChecked } ?: emptyList()
            // With two checked files of 1 MB each, the label shows the count 2 and SdUtil's
            // formatting of their 2 MB total.
            holderFrame.findViewById<AutoTextView>(R.id.tv_delete).text =
                "一键清理(" + checked.size + "个，" + checkedSize() + ")"
            val bar = holderFrame.findViewById<View>(R.id.rel_bttom)
            // The bar slides up by its own height over 300 ms while anything is checked and
            // returns to zero when nothing is. The height is read at call time, so it is 0 if the
            // bar has not been laid out yet.
            bar.animate().translationY(if (checked.isEmpty()) 0f else -bar.height.toFloat()).setDuration(300).start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_download_manager)
        initializationData()
        loadVideos()
    }

    override fun initViews() {
        adapter = VideoCacheAdapter(holderFrame.context, ArrayList(), deleteUpdate)
        holderFrame.findViewById<RecyclerView>(R.id.recy_view).layoutManager = LinearLayoutManager(holderFrame.context)
        holderFrame.findViewById<RecyclerView>(R.id.recy_view).adapter = adapter
        holderFrame.findViewById<TextView>(R.id.tv_nodata).setText(R.string.pc_no_video_cache)
        // The empty click listener makes the bar consume taps, so they don't reach the list
        // underneath.
        holderFrame.findViewById<View>(R.id.rel_bttom).setOnClickListener { }
        holderFrame.findViewById<View>(R.id.rel_delete).setOnClickListener {
            // Rapid repeat taps and taps with nothing checked are ignored, so the dialog never
            // opens for an empty selection.
            if (ParentCenterUtil.isFastClick() || checked.isEmpty()) return@setOnClickListener
            val dialog = DeleteConfirmDialog(holderFrame.context, checked.size.toString(), checkedSize())
            dialog.setOnConfirmClickListener(View.OnClickListener {
                checked.forEach { File(it.path).delete() }
                // The rescan lists whatever files remain in the folder. updateAkeyToDelete then
                // rebuilds the snapshot from the adapter's new list.
                loadVideos()
                deleteUpdate.updateAkeyToDelete()
            })
            dialog.show()
        }
    }

    override fun initPresenter(): BasePresenter2<BaseView>? {
        return null
    }

    /**
     * Formats the total bytes of the snapshot, and an empty snapshot sums to zero.
     */
    private fun checkedSize(): String = SdUtil.getFormatSize(checked.sumOf { it.size }.toDouble())

    /** 读出缓存的视频，新缓存的在前 */
    private fun loadVideos() {
        val format = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
        // A missing folder makes listFiles return null, which becomes an empty list. Only regular
        // files ending in .mp4 are taken, newest modification first.
        val videos = File(VIDEO_DIR).listFiles { file -> file.isFile && file.name.endsWith(".mp4") }
            ?.sortedByDescending { it.lastModified() }
            ?.map {
                // Each entry's title is the file name without .mp4, and its second line gives the
                // cache date and the formatted size.
                VideoCacheBean(it.nameWithoutExtension, "缓存于 " + format.format(Date(it.lastModified())) + "  " +
                        SdUtil.getFormatSize(it.length().toDouble()), "", "", it.path, it.length())
            } ?: emptyList()
        // With no videos, the list and the bottom bar are hidden and the empty view is shown.
        holderFrame.findViewById<View>(R.id.recy_view).visibility = if (videos.isEmpty()) View.GONE else View.VISIBLE
        holderFrame.findViewById<View>(R.id.rel_bttom).visibility = if (videos.isEmpty()) View.GONE else View.VISIBLE
        holderFrame.findViewById<View>(R.id.rel_nodata).visibility = if (videos.isEmpty()) View.VISIBLE else View.GONE
        // Used size is the sum of the listed files and free size comes from SdUtil. Both are set
        // before the list itself is handed over.
        adapter?.setUsedSize(SdUtil.getFormatSize(videos.sumOf { it.size }.toDouble()))
        adapter?.setFreeSize(SdUtil.getFormatSize(SdUtil.getSDAvailableSizeByte().toDouble()))
        adapter?.updateVideoList(videos)
    }
}
