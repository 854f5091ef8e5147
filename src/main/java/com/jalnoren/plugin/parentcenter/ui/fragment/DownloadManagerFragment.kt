/*
 * Fragment that lists downloaded sub-packages and a bottom clean bar that slides into view while
 * any package is checked. onCreate sets the layout, initialises, then asks the presenter for data;
 * the view callbacks post their UI work through the handler. The adapter reports check changes
 * through dmInterface, which recomputes the checked count and size read by DeleteClickListener.
 * Confirming a delete calls deleteSonPackageFile, which shows a progress dialog and runs
 * DeleteSonPackageTask on its own thread; DismissProgressRunnable later closes that dialog.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.adapter.DownloadAdapter
import com.jalnoren.plugin.parentcenter.analytics.AnalysisEvents
import com.jalnoren.plugin.parentcenter.base.BaseFragment
import com.jalnoren.plugin.parentcenter.base.SonPackageBean
import com.jalnoren.plugin.parentcenter.callback.DeleteUpdateListener
import com.jalnoren.plugin.parentcenter.dialog.ProgressDialog
import com.jalnoren.plugin.parentcenter.mail.ActionTracker
import com.jalnoren.plugin.parentcenter.ui.presenter.DownloadManagerPresenter
import com.jalnoren.plugin.parentcenter.ui.view.DownloadManagerView
import com.jalnoren.utils.SdUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView

class DownloadManagerFragment : BaseFragment<DownloadManagerView, DownloadManagerPresenter>(), DownloadManagerView {
    companion object {
        fun newInstance(): DownloadManagerFragment {
            return DownloadManagerFragment()
        }
    }

    /**
     * Null until initViews, so dmInterface does nothing before then.
     */
    var mAdapter: DownloadAdapter? = null
    /**
     * Set by deleteSonPackageFile and cleared by DismissProgressRunnable.
     */
    internal var progressDialog: ProgressDialog? = null
    /**
     * Written by dmInterface and read by DeleteClickListener for the dialog text.
     */
    var checkedNum = 0
    var checkedSizeText = ""
    var valueAnimator: ValueAnimator? = null
    /**
     * Handler() binds to the looper of the thread that constructs the fragment.
     */
    internal var handler = Handler()

    /**
     * The totals restart from zero on every call, so repeated callbacks never accumulate. For
     * example, two checked beans of 100 and 300 bytes give checkedNum 2 and a formatted size of
     * 400 bytes.
     */
    var dmInterface: DeleteUpdateListener = object : DeleteUpdateListener {
        override fun updateAkeyToDelete() {
            if (mAdapter != null) {
                checkedNum = 0
                var checkedSize = 0L
                for (bean in mAdapter!!.sonPackages) {
                    if (bean.isChecked) {
                        checkedNum++
                        checkedSize += bean.packSize
                    }
                }
                checkedSizeText = SdUtil.getFormatSize(checkedSize.toDouble())
                requireView().findViewById<AutoTextView>(R.id.tv_delete).text = "一键清理(" + checkedNum + "个，" + checkedSizeText + ")"
                // A non-zero count slides the bar up, and zero slides it back.
                moveDeleteView(checkedNum != 0)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before initialisation and before the presenter loads the list.
        setContentView(R.layout.fragment_download_manager)
        initializationData()
        presenter.initSonPackageData()
    }


    override fun initViews() {

        val holderFrame = holderFrame

        // The adapter starts empty, and real items arrive through initPackList.
        val sonPackageBeen: MutableList<SonPackageBean> = ArrayList()
        mAdapter = DownloadAdapter(holderFrame.context, sonPackageBeen, dmInterface)
        holderFrame.findViewById<RecyclerView>(R.id.recy_view).layoutManager = LinearLayoutManager(holderFrame.context)
        holderFrame.findViewById<RecyclerView>(R.id.recy_view).adapter = mAdapter

        // The empty listener makes the bar consume taps, so they do not fall through to views
        // beneath it.
        holderFrame.findViewById<AutoRelativeLayout>(R.id.rel_bttom).setOnClickListener { }
        holderFrame.findViewById<AutoRelativeLayout>(R.id.rel_delete).setOnClickListener(DeleteClickListener(holderFrame, this))
    }


    override fun initPackList(list: List<SonPackageBean>) {
        handler.post {
            val holderFrame = holderFrame
            // An empty list hides the list and bar and shows the no-data layout, and the adapter
            // is updated either way.
            if (list.isEmpty()) {
                holderFrame.findViewById<RecyclerView>(R.id.recy_view).visibility = View.GONE
                holderFrame.findViewById<AutoRelativeLayout>(R.id.rel_bttom).visibility = View.GONE
                holderFrame.findViewById<AutoRelativeLayout>(R.id.rel_nodata).visibility = View.VISIBLE
            } else {
                holderFrame.findViewById<RecyclerView>(R.id.recy_view).visibility = View.VISIBLE
                holderFrame.findViewById<AutoRelativeLayout>(R.id.rel_bttom).visibility = View.VISIBLE
                holderFrame.findViewById<AutoRelativeLayout>(R.id.rel_nodata).visibility = View.GONE
            }
            mAdapter?.updateSonPackages(list)
        }
    }

    override fun showNoDataView() {

    }

    override fun initPackSize(dataSize: String) {
        handler.post {
            // The used size comes from the caller, while the free size is computed here from the
            // SD card's available bytes.
            mAdapter?.usedSize = dataSize
            mAdapter?.apply {
                freeSize = SdUtil.getFormatSize(SdUtil.getSDAvailableSizeByte().toDouble())
            }
        }
    }

    override fun initPresenter(): DownloadManagerPresenter {
        return DownloadManagerPresenter(this)
    }

    override fun onResume() {
        super.onResume()
        ActionTracker.trackPageResume()
        AnalysisEvents.logNewEvent("子包")
    }

    /**
     * 弹出等待条
     */
    fun deleteSonPackageFile() {
        // context!! throws if the fragment is detached. The dialog cannot be cancelled, so it
        // stays until DismissProgressRunnable closes it.
        progressDialog = ProgressDialog(context!!).apply {
            setCancelable(false)
        }
        progressDialog?.show()
        // The deletion runs off the calling thread on a new Thread.
        Thread(DeleteSonPackageTask(this)).start()
    }


    /**
     * 下方一键清理布局移动；
     */
    fun moveDeleteView(bool: Boolean) {
        handler.post(object : Runnable {
            override fun run() {
                val holderFrame = holderFrame
                // The previous animator is reversed before it is replaced, and the new one starts
                // from the bar's current translationY.
                if (valueAnimator != null) valueAnimator?.reverse()

                // A target of 0 returns the bar to rest; when shown, a bar 120 px tall animates to
                // -120.
                var YTraslation = 0f
                if (bool) {
                    YTraslation = -holderFrame.findViewById<AutoRelativeLayout>(R.id.rel_bttom).height.toFloat()
                }
                valueAnimator =
                    ValueAnimator.ofFloat(holderFrame.findViewById<AutoRelativeLayout>(R.id.rel_bttom).translationY, YTraslation)
                // Each frame goes to MoveDeleteUpdateListener with the root view, over 300 ms.
                valueAnimator?.addUpdateListener(MoveDeleteUpdateListener(holderFrame))
                valueAnimator?.duration = 300
                valueAnimator?.start()
            }
        })
    }
}
