/*
 * Feeds a RecyclerView with a storage header row, one row per cache entry and a footer row.
 * Position 0 is the header, positions 1 to items.size show items[position - 1], and position
 * items.size + 1 is the footer; getItemViewType picks the type and onCreateViewHolder inflates the
 * matching layout. Tapping an entry's background flips that bean's isChecked, redraws the row and
 * calls listener.updateAkeyToDelete(); selectAll checks every bean the same way. The checked state
 * lives in the beans, so it survives recycling and rebinding. Each method and setter first offers
 * the call to PatchProxy and returns early, or returns the patch's result, when isSupported is
 * true.
 */
package com.jalnoren.plugin.parentcenter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.base.KikiCacheInfoBean
import com.jalnoren.plugin.parentcenter.callback.DeleteUpdateListener
import com.jalnoren.plugin.parentcenter.input.ParentCenterUtil
import com.jalnoren.utils.ApkUtil
import com.jalnoren.widgets.RoundImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * Describe: 选择删除页面的RecycleView的Adapter
 */
class CacheAdapter(context: Context, list: List<KikiCacheInfoBean>, dmif: DeleteUpdateListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * In each setter here, a supported PatchProxy result skips the assignment, so the field keeps
     * its old value.
     */
    var context: Context = context
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, "do(Context)", arrayOf<Class<*>>(Context::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var items: List<KikiCacheInfoBean> = list
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, "if(List)", arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    /**
     * Called after any change to check state, so its owner can recount or refresh whatever depends
     * on the selection.
     */
    var listener: DeleteUpdateListener = dmif
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, "do(e)", arrayOf<Class<*>>(DeleteUpdateListener::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    /**
     * Built once in init from the constructor's context, so later assignments to context do not
     * change which inflater is used.
     */
    private val inflater: LayoutInflater
    /**
     * Shown verbatim in the header text; setting it does not redraw, so the header shows the new
     * value only on its next bind.
     */
    var usedSize: String = "0M"
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, "if(String)", arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }
    var freeSize: String = "0M"
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, "do(String)", arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * Replaces the whole list and redraws every row, header and footer included.
     */
    fun updateItems(list: List<KikiCacheInfoBean>) {
        if (PatchProxy.proxy(arrayOf<Any>(list), this, changeQuickRedirect, false, "do(List)", arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
            return
        }
        items = list
        notifyDataSetChanged()
    }

    /**
     * Marks every bean, rebinds all rows so each ItemViewHolder redraws its check state, then
     * notifies the listener once; with an empty list nothing changes but the listener is still
     * called.
     */
    fun selectAll() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, "case()", emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        for (bean in items) {
            bean.isChecked = true
        }
        notifyDataSetChanged()
        listener.updateAkeyToDelete()
    }

    /**
     * Example: 3 items give 5 rows; an empty list still gives 2, the header and the footer.
     */
    override fun getItemCount(): Int {
        val patchProxyResult = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, "getItemCount()", emptyArray<Class<*>>(), Int::class.java)
        // 头部与底部各占一项
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Int
        } else items.size + 2
    }

    /**
     * With 3 items: 0 is the header, 1 to 3 are items, 4 is the footer; with an empty list,
     * position 1 is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, "getItemViewType(int)", arrayOf<Class<*>>(Int::class.java), Int::class.java)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as Int
        } else when (position) {
            0 -> TYPE_HEAD
            items.size + 1 -> TYPE_BOTTOM
            else -> TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(holder, position), this, changeQuickRedirect, false, "onBindViewHolder(RecyclerView\$ViewHolder,int)", arrayOf<Class<*>>(RecyclerView.ViewHolder::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        // The header text is rebuilt from usedSize and freeSize on each bind; footer rows are not
        // bound at all.
        if (holder is HeadViewHolder) {
            val tvSize = holder.itemView.findViewById<AutoTextView>(R.id.tv_sd_size)
            tvSize.text = "存储空间:已用$usedSize/剩余$freeSize"
        } else if (holder is ItemViewHolder) {
            // Offset by one for the header row, so position 1 binds items[0].
            holder.bind(items[position - 1])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(parent, viewType), this, changeQuickRedirect, false, "onCreateViewHolder(ViewGroup,int)", arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java), RecyclerView.ViewHolder::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as RecyclerView.ViewHolder
        }
        var viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            TYPE_HEAD -> {
                val view = inflater.inflate(R.layout.item_game_son_package_head, parent, false)
                viewHolder = HeadViewHolder(view)
            }
            TYPE_BOTTOM -> {
                val view = inflater.inflate(R.layout.item_game_son_package_bottom, parent, false)
                viewHolder = BottomViewHolder(view)
            }
            else -> {
                // ApkUtil.isTalk2kiki() picks the entry layout when the holder is created, not
                // when it is bound.
                val view = inflater.inflate(if (ApkUtil.isTalk2kiki()) R.layout.item_game_son_package_talk2kiki else R.layout.item_game_son_package, parent, false)
                viewHolder = ItemViewHolder(view)
            }
        }
        return viewHolder
    }

    private inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set on every bind; the click listener reads this field, so a recycled holder toggles
         * whichever bean it currently shows.
         */
        var bean: KikiCacheInfoBean? = null
        fun bind(data: KikiCacheInfoBean) {
            if (PatchProxy.proxy(arrayOf<Any>(data), this, changeQuickRedirect, false, "do(KikiCacheInfoBean)", arrayOf<Class<*>>(KikiCacheInfoBean::class.java), Void.TYPE).isSupported) {
                return
            }
            this.bean = data
            // 应用名称
            val tvName = itemView.findViewById<AutoTextView>(R.id.tv_name)
            tvName.text = data.name
            // 应用详情
            val tvDescribe = itemView.findViewById<AutoTextView>(R.id.tv_describe)
            tvDescribe.text = data.describe
            /* 图标路径 */
            val iconPath = "file://" + data.getIconPath()
            val defaultRes = if (ApkUtil.isTalk2kiki()) {
                R.mipmap.ic_default_video_cache
            } else {
                R.mipmap.default_icon
            }
            // 加载图标
            ImageLoaderManager.getInstance().loadImage(
                itemView.findViewById<ImageView>(R.id.img_app),
                iconPath, ImageLoadConfig.Builder()
                .setAsBitmap(true)
                .setPlaceHolderResId(defaultRes)
                .setErrorResId(defaultRes)
                .build()
            )
            // 添加点击事件
            val imgBg = itemView.findViewById<RoundImageView>(R.id.img_bg)
            // A new listener is set on each bind, replacing the one left by the previous bean.
            imgBg.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (PatchProxy.proxy(arrayOf<Any>(v), this, changeQuickRedirect, false, "onClick(View)", arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    // 快速点击后不执行后面逻辑
                    if (ParentCenterUtil.isFastClick()) {
                        return
                    }
                    bean?.let { bean ->
                        bean.isChecked = !bean.isChecked
                        updateCheckState(bean.isChecked)
                        listener.updateAkeyToDelete()
                    }
                }
            })
            // Drawing the state on every bind stops a recycled view from keeping the look of the
            // bean it showed before.
            updateCheckState(data.isChecked)
        }

        /**
         * 更新选中状态
         */
        fun updateCheckState(isChecked: Boolean) {
            // The boolean reaches PatchProxy as a byte, 1 for checked and 0 for unchecked.
            if (PatchProxy.proxy(arrayOf<Any>((if (isChecked) 1 else 0).toByte()), this, changeQuickRedirect, false, "do(boolean)", arrayOf<Class<*>>(Boolean::class.java), Void.TYPE).isSupported) {
                return
            }
            // The check icon and the background change together, so both always match the same
            // state.
            if (isChecked) {
                // 选中
                val cbSonPackage = itemView.findViewById<ImageView>(R.id.cb_son_package)
                cbSonPackage.setBackgroundResource(R.mipmap.icon_eyecare_model_selected)
                val imgBg = itemView.findViewById<RoundImageView>(R.id.img_bg)
                imgBg.setBackgroundResource(R.color.selected_son_package_color)
            } else {
                // 未选中
                val cbSonPackage = itemView.findViewById<ImageView>(R.id.cb_son_package)
                cbSonPackage.setBackgroundResource(R.mipmap.icon_eyecare_model_uncheck)
                val imgBg = itemView.findViewById<RoundImageView>(R.id.img_bg)
                imgBg.setBackgroundResource(R.color.normal_son_package_color)
            }
        }
    }

    private inner class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    private inner class BottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        /**
         * Exposed as a plain static field for PatchProxy to read; while it stays null, no patch is
         * set on this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Returned by getItemViewType and matched in onCreateViewHolder, where any value other
         * than head or bottom inflates an entry row.
         */
        private const val TYPE_HEAD = 0
        private const val TYPE_ITEM = 1
        private const val TYPE_BOTTOM = 2
    }

    init {
        // Runs after the property initializers above, using the constructor's context.
        inflater = LayoutInflater.from(context)
    }
}
