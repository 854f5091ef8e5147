/*
 * Shows cached videos in a RecyclerView with a header row for storage usage and a footer row, so
 * every video row sits one position after its index in videoList. Each video row shows a title, a
 * description and a thumbnail, and tapping it flips the isChecked flag stored on the bean itself.
 * After any change to a flag, the adapter calls callback.updateAkeyToDelete so the owner can
 * refresh its delete action. setVideoList, setUsedSize and setFreeSize only store values, while
 * updateVideoList and selectAll also call notifyDataSetChanged.
 */
package com.jalnoren.plugin.parentcenter.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.bean.VideoCacheBean
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.callback.DeleteUpdateListener
import com.jalnoren.plugin.parentcenter.input.ParentCenterUtil
import com.jalnoren.utils.UrlUtil
import com.jalnoren.widgets.RoundImageView
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.superdo.magina.autolayout.widget.AutoTextView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 描述：缓存视频Adapter类
 */
class VideoCacheAdapter(context: Context, videoList: List<VideoCacheBean>, callback: DeleteUpdateListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var context: Context
    private var videoList: List<VideoCacheBean>
    private var callback: DeleteUpdateListener

    private val inflater: LayoutInflater
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
    /**
     * The header reads these strings only when it is bound, so a new value appears after the
     * header row is rebound.
     */
    private var usedSize = "0M"
    private var freeSize = "0M"


    // 全选
    fun selectAll() {

        // The flags are set on the bean objects passed in, so whoever holds those beans sees them
        // as checked too.
        for (info in videoList) {
            info.isChecked = true
        }
        notifyDataSetChanged()
        // Runs after notifyDataSetChanged so the listener is told once, after every row is marked.
        callback.updateAkeyToDelete()
    }

    init {
        this.context = context
        this.videoList = videoList
        this.callback = callback
        // The inflater is built once from the constructor context, and setContext does not rebuild
        // it.
        inflater = LayoutInflater.from(context)
    }

    fun getContext(): Context {
        return context
    }

    fun setContext(context: Context) {
        this.context = context
    }

    /**
     *
     * @return videoList
     */
    fun getVideoList(): List<VideoCacheBean> {
        return videoList
    }

    /**
     * @param videoList
     * 要设置的 videoList
     */
    fun setVideoList(videoList: List<VideoCacheBean>) {
        this.videoList = videoList
    }

    /**
     * @return usedSize
     */
    fun getUsedSize(): String {
        return usedSize
    }

    /**
     * @param usedSize
     * 要设置的 usedSize
     */
    fun setUsedSize(usedSize: String) {
        this.usedSize = usedSize
    }

    fun getFreeSize(): String {
        return freeSize
    }

    fun setFreeSize(freeSize: String) {
        this.freeSize = freeSize
    }

    fun getCallback(): DeleteUpdateListener {
        return callback
    }

    fun setCallback(callback: DeleteUpdateListener) {
        this.callback = callback
    }

    /**
     * With 3 videos there are 5 positions: 0 is the header, 1 to 3 are videos, and 4 (size + 1) is
     * the footer.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return headType
        } else if (position == videoList.size + 1) {
            return bottomType
        } else {
            return itemType
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val holder: RecyclerView.ViewHolder

        if (viewType == headType) {
            val v = inflater.inflate(R.layout.item_video_cache_head, parent, false)
            holder = HeadHolder(v)
        } else if (viewType == bottomType) {
            val v = inflater.inflate(R.layout.item_video_cache_bottom, parent, false)
            holder = BottomHolder(v)
        } else {
            val v = inflater.inflate(R.layout.item_video_cache, parent, false)
            holder = VideoCacheItemHolder(v)
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is HeadHolder) {
            val tvSize = holder.itemView.findViewById<AutoTextView>(R.id.tv_sd_size)!!
            tvSize.setText("存储空间:已用" + usedSize + "/剩余" + freeSize)
        } else if (holder is VideoCacheItemHolder) {
            // Shifts past the header, so position 1 reads index 0.
            val videoBean = videoList[position - 1]

            holder.bindData(videoBean)
        }
    }

    override fun getItemCount(): Int {
        // Adds 2 for the header and footer, so an empty list still shows both rows.
        return videoList.size + 2
    }

    /**
     * Adapter条目对应的ViewHolder对象 持有View控件
     */
    private inner class VideoCacheItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var bean: VideoCacheBean? = null

        fun bindData(data: VideoCacheBean) {
            bean = data

            itemView.findViewById<AutoTextView>(R.id.tv_name)!!.setText(data.title)
            itemView.findViewById<AutoTextView>(R.id.tv_describe)!!.setText(data.describe)

            // Uses the local thumbnail only when imgPath is non-empty and the file exists.
            // Otherwise it joins the resource base URL with imgUrl.
            val imgUrl = if (!TextUtils.isEmpty(data.imgPath) && File(data.imgPath).exists()) {
                "file://" + data.imgPath
            } else {
                UrlUtil.getUrl4ResourceUrl() + data.imgUrl
            }
            // The same default image serves as both placeholder and error image.
            ImageLoaderManager.getInstance().loadImage(itemView.findViewById(R.id.img_app) as RoundImageView?, imgUrl,
                    ImageLoadConfig.Builder()
                            .setAsBitmap(true)
                            .setPlaceHolderResId(R.mipmap.ic_default_video_cache).setErrorResId(R.mipmap.ic_default_video_cache)
                            .build())

            // A new listener is set on each bind. It reads the holder's bean field when clicked,
            // so a recycled holder acts on the bean it was last bound to.
            itemView.findViewById<RoundImageView>(R.id.img_bg)!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // When isFastClick() is true, the tap is dropped and the flag is not toggled.
                    if (ParentCenterUtil.isFastClick()) return
                    val videoInfo = bean
                    if (videoInfo != null) {
                        videoInfo.isChecked = !videoInfo.isChecked
                        // Redraws only this row's check state, not the whole list, before
                        // notifying the listener.
                        updateCheckState(videoInfo.isChecked)

                        callback.updateAkeyToDelete()
                    }
                }
            })

            // A local copy lets the compiler smart-cast the mutable bean property to non-null.
            val bean = bean
            if (bean != null) {
                updateCheckState(bean.isChecked)
            }
        }

        /**
         * Switches both the checkbox icon and the row background colour, so the two always match
         * the flag passed in.
         */
        fun updateCheckState(check: Boolean) {
            if (check) {
                itemView.findViewById<ImageView>(R.id.cb_son_package)!!.setBackgroundResource(R.mipmap.icon_eyecare_model_selected)
                itemView.findViewById<RoundImageView>(R.id.img_bg).setBackgroundResource(R.color.selected_son_package_color)
            } else {
                itemView.findViewById<ImageView>(R.id.cb_son_package)!!.setBackgroundResource(R.mipmap.icon_eyecare_model_uncheck)
                itemView.findViewById<RoundImageView>(R.id.img_bg)!!.setBackgroundResource(R.color.normal_son_package_color)
            }
        }
    }

    private inner class HeadHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private inner class BottomHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 更新数据列表
     *
     * @param videoList
     */
    fun updateVideoList(videoList: List<VideoCacheBean>) {
        /**
         * Replaces the list reference and redraws every row, header and footer included.
         */
        this.videoList = videoList
        notifyDataSetChanged()
    }

    companion object {
        /**
         * getItemViewType and onCreateViewHolder compare against these values to tell the three
         * row kinds apart.
         */
        private val headType = 0
        private var itemType = 1
        private var bottomType = 2
    }
}
