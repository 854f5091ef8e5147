/*
 * Shows a RecyclerView list of SonPackageBean entries between one header row and one footer row,
 * so adapter positions run one ahead of list indices. The header shows the usedSize and freeSize
 * strings, and each item row shows a name, a description and an icon loaded from a local file
 * path. Tapping an item's background image toggles that bean's isChecked flag. Check state lives
 * on the beans rather than in the adapter, so it survives rebinds and list swaps through
 * updateSonPackages. Every toggle, and selectAll, reports to the DeleteUpdateListener through
 * updateAkeyToDelete.
 */
package com.jalnoren.plugin.parentcenter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.SonPackageBean
import com.jalnoren.plugin.parentcenter.callback.DeleteUpdateListener
import com.jalnoren.plugin.parentcenter.input.ParentCenterUtil
import com.jalnoren.plugin.parentcenter.mail.ActionTracker
import com.jalnoren.utils.ApkUtil
import com.jalnoren.widgets.RoundImageView
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.superdo.magina.autolayout.widget.AutoTextView
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 描述：下载的子包适配器
 */
class DownloadAdapter(var context: Context, var sonPackages: List<SonPackageBean>, var controller: DeleteUpdateListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Row types returned by getItemViewType and checked in onCreateViewHolder to pick the layout
     * and holder.
     */
    companion object {
        private val TYPE_HEAD = 0 //头部
        private val TYPE_ITEM = 1 //子包 Item
        private val TYPE_BOTTOM = 2 //底部
    }

    private val inflater: LayoutInflater//布局填充器
    private val dateFormat: SimpleDateFormat
    /**
     * Display strings that already include their unit suffix. They are read only when the header
     * is bound, so new values appear after the header row is rebound.
     */
    var usedSize = "0M" //已使用的空间
    var freeSize = "0M" //可用空间

    init {
        inflater = LayoutInflater.from(context)
        dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
    }


    /**
     * Two extra rows are added for the header at the start and the footer at the end, so three
     * packages give a count of 5.
     */
    override fun getItemCount(): Int {
        return sonPackages.size + 2
    }

    /**
     * 返回item的类型
     */
    override fun getItemViewType(position: Int): Int {
        var type = TYPE_ITEM
        if (position == 0) {
            type = TYPE_HEAD
        } else if (position == sonPackages.size + 1) {
            type = TYPE_BOTTOM
        }
        return type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderViewHolder) {
            holder.itemView.findViewById<AutoTextView>(R.id.tv_sd_size).setText("存储空间:已用" + usedSize + "/剩余" + freeSize)
        } else if (holder is ItemViewHolder) {
            // The header takes position 0, so item positions are shifted by one: position 1 maps
            // to sonPackages[0]. The footer has nothing to bind.
            holder.bindData(sonPackages[position - 1])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == TYPE_HEAD) {
            val view = inflater.inflate(R.layout.item_game_son_package_head, parent, false)
            holder = HeaderViewHolder(view)
        } else if (viewType == TYPE_BOTTOM) {
            val view = inflater.inflate(R.layout.item_game_son_package_bottom, parent, false)
            holder = FooterViewHolder(view)
        } else {
            val view: View
            // Which item layout is used depends on ApkUtil.isTalk2kiki(). Both layouts must
            // contain every id that bindData and updateCheckState look up.
            if (ApkUtil.isTalk2kiki()) {
                view = inflater.inflate(R.layout.item_game_son_package_talk2kiki, parent, false)
            } else {
                view = inflater.inflate(R.layout.item_game_son_package, parent, false)
            }
            holder = ItemViewHolder(view)
        }
        return holder
    }

    /**
     * 更新数据
     */
    fun updateSonPackages(sonPackages: List<SonPackageBean>) {
        // Only the list reference is replaced. The beans keep their isChecked values, and every
        // row is rebound.
        this.sonPackages = sonPackages
        notifyDataSetChanged()
    }

    /**
     * 全选子包
     */
    fun selectAll() {
        for (bean in sonPackages) {
            bean.isChecked = true
        }
        // Rebinds every row so the new marks show, then tells the listener that the selection
        // changed.
        notifyDataSetChanged()
        controller.updateAkeyToDelete()
    }

    /**
     * 头部ViewHolder
     */
    private inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 底部 ViewHolder
     */
    private inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 子包ViewHolder
     */
    private inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Bean of the current binding. The click listener reads this field at click time, so a
         * recycled holder toggles the bean it is showing now.
         */
        var bean: SonPackageBean? = null

        fun bindData(data: SonPackageBean) {
            this.bean = data
            itemView.findViewById<AutoTextView>(R.id.tv_name).setText(data.name)
            itemView.findViewById<AutoTextView>(R.id.tv_describe).setText(data.describe)
            val placeHolderResId = if (ApkUtil.isTalk2kiki()) R.mipmap.ic_default_video_cache else R.mipmap.default_icon
            ImageLoaderManager.getInstance().loadImage(itemView.findViewById<ImageView>(R.id.img_app), "file://" + data.iconPath, ImageLoadConfig.Builder().setAsBitmap(true).setPlaceHolderResId(placeHolderResId)
                    .setErrorResId(placeHolderResId).build())

            // Each bind installs a fresh listener, replacing the one from the holder's previous
            // binding.
            itemView.findViewById<RoundImageView>(R.id.img_bg).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Rapid repeat taps are dropped before any tracking or toggling takes place.
                    if (ParentCenterUtil.isFastClick()) return

                    ActionTracker.trackClick("check_box")

                    bean?.let {
                        it.isChecked = !it.isChecked
                        updateCheckState(it.isChecked)
                        controller.updateAkeyToDelete()
                    }
                }
            })
            // Applies the stored state so a recycled view does not keep the previous bean's
            // checked look.
            if (bean != null) {
                updateCheckState(bean!!.isChecked)
            }
        }

        /**
         * 更新图片的选中状态
         * @param isChecked 是否选中
         */
        fun updateCheckState(isChecked: Boolean) {
            // The check-mark image and the row background always change together, between the
            // selected and normal resources.
            if (isChecked) {
                itemView.findViewById<ImageView>(R.id.cb_son_package).setBackgroundResource(R.mipmap.icon_eyecare_model_selected)
                itemView.findViewById<RoundImageView>(R.id.img_bg).setBackgroundResource(R.color.selected_son_package_color)
            } else {
                itemView.findViewById<ImageView>(R.id.cb_son_package).setBackgroundResource(R.mipmap.icon_eyecare_model_uncheck)
                itemView.findViewById<RoundImageView>(R.id.img_bg).setBackgroundResource(R.color.normal_son_package_color)
            }
        }
    }
}
