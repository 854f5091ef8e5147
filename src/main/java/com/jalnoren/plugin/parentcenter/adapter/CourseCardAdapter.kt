/*
 * Shows a row of course cards, with a start boundary item before them and an end boundary item
 * after them, and keeps exactly one card at full scale while the others are shrunk. RecyclerView
 * positions are shifted by one against courseRooms, and toDataIndex maps them back. Each card's
 * ViewHolder draws its own scale and margins through applyAnimationFrame. It also stores a
 * CardUnfoldListener in its itemView tag, so expanding one card can reach the previously expanded
 * card through the shared expandedView field. selectedPosition and expandedView are adapter-wide
 * state that every holder reads when it is created or bound, so recycled cards come back at the
 * right scale.
 */
package com.jalnoren.plugin.parentcenter.adapter

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.app.App
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.bean.CourseRoomBean
import com.jalnoren.plugin.parentcenter.mail.CourseCardStyles
import com.jalnoren.umeng.UmengAnalytics
import com.jalnoren.widgets.RoundImageView
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView

/**
 * 课程卡片列表(点击展开显示详细内容)
 */
class CourseCardAdapter(context: Context, list: List<CourseRoomBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var context: Context
    var courseRooms: List<CourseRoomBean>

    /**当前展开项的位置(adapter的位置)*/
    var selectedPosition = 1//用adapter的position设置开始默认位置为1
    /**
     * Assigned in init before any holder is created, so the non-null assertions in
     * onCreateViewHolder hold.
     */
    var inflater: LayoutInflater?
    var width = 0f
    /**
     * width and height are recomputed from AutoLayout's unit size by initSizes, at construction
     * and again before every animation frame; height is only written, never read here.
     */
    var height = 0f

    /**当前展开的子View*/
    var expandedView: View? = null
    /**
     * Set by the owner; while it is null, clicks on cards do nothing, and the boundary items never
     * get a click listener.
     */
    var itemClickListener: ItemClickListener? = null

    /**
     * Takes an adapter position, not a data index, so position 1 returns the first course;
     * out-of-range positions are clamped by toDataIndex.
     */
    fun getCourseRoom(position: Int): CourseRoomBean {
        return courseRooms[toDataIndex(position)]
    }

    /**
     * Runs before any ViewHolder exists, so EndBoundaryHolder's init can already read width.
     */
    init {
        this.context = context
        this.courseRooms = list
        inflater = LayoutInflater.from(context)
        initSizes()
    }

    override fun getItemCount(): Int {
        // 包含左右空占位item
        return courseRooms.size + 2
    }

    /**
     * For three courses itemCount is 5: position 0 is the start boundary, position 4 is the end
     * boundary, and positions 1 to 3 are cards.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            //开始
            typeStart
        } else if (position == itemCount - 1) {
            //结束
            typeEnd
        } else {
            typeItem
        }
    }

    /**
     * Boundary holders only get a fixed background, while card holders get their data and, through
     * setCourseRoom, their restored scale.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StartBoundaryHolder) {
            holder.itemView.findViewById<RoundImageView>(R.id.img_start_border).setBackgroundResource(R.mipmap.iv_baby_course_head)
        } else if (holder is EndBoundaryHolder) {
            holder.itemView.findViewById<RoundImageView>(R.id.img_end_border).setBackgroundResource(R.mipmap.iv_baby_course_end)
        } else if (holder is ViewHolder) {
            val roomBean = courseRooms[toDataIndex(position)]
            holder.setCourseRoom(roomBean)
            //绑定数据
            val item = holder.itemView
            // The title, body text, background image and objective background all come from
            // CourseCardStyles, keyed by the same age_text value.
            item.findViewById<AutoTextView>(R.id.tv_cc_age).text = CourseCardStyles.instance.ageTitle(roomBean.age_text)
            item.findViewById<AutoTextView>(R.id.tv_content).text = CourseCardStyles.instance.contentText(roomBean.age_text)
            item.findViewById<RoundImageView>(R.id.img_bg).setImageResource(CourseCardStyles.instance.bgImageRes(roomBean.age_text))
            item.findViewById<AutoLinearLayout>(R.id.lin_educational_objective).setBackgroundResource(
                CourseCardStyles.instance.objectiveBgRes(roomBean.age_text)
            )
            item.findViewById<AutoTextView>(R.id.tv_course_count).text = roomBean.courseNumEx

            //显示当前学习: 
            if (roomBean.is_learning) {
                // is_learning wins over suggest_learn, and when both are false the label is
                // removed with GONE rather than hidden.
                item.findViewById<AutoTextView>(R.id.tv_suggest_learn)
                    .text = context.resources.getText(R.string.txt_is_learning)
                item.findViewById<AutoTextView>(R.id.tv_suggest_learn)
                    .setTextColor(context.resources.getColor(R.color.color_is_learning))
                item.findViewById<AutoTextView>(R.id.tv_suggest_learn).visibility = View.VISIBLE
            } else if (roomBean.suggest_learn) {
                //推荐学习:
                item.findViewById<AutoTextView>(R.id.tv_suggest_learn)
                    .text = context.resources.getText(R.string.txt_suggest_learn)
                item.findViewById<AutoTextView>(R.id.tv_suggest_learn)
                    .setTextColor(context.resources.getColor(R.color.color_suggest_learn))
                item.findViewById<AutoTextView>(R.id.tv_suggest_learn).visibility = View.VISIBLE
            } else {
                item.findViewById<AutoTextView>(R.id.tv_suggest_learn).visibility = View.GONE
            }
            // Every branch sets visibility explicitly because a recycled view keeps the previous
            // card's state.
            if (roomBean.updateCourse) {
                item.findViewById<ImageView>(R.id.img_update).visibility = View.VISIBLE
            } else {
                item.findViewById<ImageView>(R.id.img_update).visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        return if (viewType == typeStart) {
            // Inflated without a parent, so the XML root's layout params are dropped;
            // EndBoundaryHolder assigns its own, and the card width is set later in
            // applyAnimationFrame.
            view = inflater!!.inflate(R.layout.view_course_card_start_boundary, null)
            StartBoundaryHolder(view)
        } else if (viewType == typeEnd) {
            view = inflater!!.inflate(R.layout.view_course_card_end_boundary, null)
            EndBoundaryHolder(view)
        } else {
            //ITEM项
            view = inflater!!.inflate(R.layout.view_course_card, null)
            ViewHolder(view)
        }
    }

    /**将RecylerView的position转为课程数据的position*/
    fun toDataIndex(position: Int): Int {
        // The boundaries clamp onto the ends: position 0 gives 0, and the last position (size + 1)
        // gives size − 1. An empty list yields 0 or −1, neither a valid index, so callers need a
        // non-empty list.
        val dataIndex = position - 1
        if (dataIndex < 0) {
            return 0
        } else if (dataIndex >= courseRooms.size) {
            return courseRooms.size - 1
        }
        return dataIndex
    }

    inner class StartBoundaryHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class EndBoundaryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // The width is the larger of the phone config height minus 1170 units and the card
            // width. For example, with unit 1 and a height of 1920 this is max(750, 414) = 750.
            val bgWidth = App.getPhoneConf().height - 1170f * AutoLayout.getUnitSize()
            val innerWidth = width
            val reWidth = if (bgWidth < innerWidth) innerWidth else bgWidth
            super.itemView.layoutParams = ViewGroup.LayoutParams(reWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * 卡片展开/折叠的回调(保存在卡片itemView的tag中)
     */
    interface CardUnfoldListener {
        /**缩小*/
        fun unfold()

        /**伸展*/
        fun fold()

        /**是否已展开*/
        val isExpanded: Boolean
    }

    /**
     * Holds one card's collapsed or expanded state; a progress value from restScale to 1 drives
     * its scale, margins and width.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 展开状态的动画时长
        val duration = 300L

        // 展开的最终状态
        val expandedState = 1

        // 折叠的最终态
        val collapsedState = 0

        // 当前状态
        var currentState = collapsedState

        // 折叠的缩放系数
        var restScale = 0.9f // 展开/折叠 高度/宽度 变化时监听者

        // 卡片伸展动画帧更新监听者
        var unfoldListener: ValueAnimator.AnimatorUpdateListener =
            object : ValueAnimator.AnimatorUpdateListener {
                // Both listeners pass the animated float straight through, so the progress stays
                // between restScale and 1.
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    val progress = animation.animatedValue as Float
                    applyAnimationFrame(progress)
                }
            }

        // 卡片缩小动画帧更新监听者
        var foldListener: ValueAnimator.AnimatorUpdateListener =
            object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    val progress = animation.animatedValue as Float
                    applyAnimationFrame(progress)
                }
            }
        var courseRoomBean: CourseRoomBean? = null

        /**
         * 设置当前卡片对应的课程数据
         */
        fun setCourseRoom(courseRoomBean: CourseRoomBean) {
            this.courseRoomBean = courseRoomBean
            // 重新绑定时按当前位置恢复展开/折叠状态
            itemView.post {
                // Posted so adapterPosition reflects the new binding. The card at selectedPosition
                // snaps to full scale without animation and becomes expandedView, while every
                // other card snaps to restScale. Unlike init, this path sends no analytics event.
                if (selectedPosition == adapterPosition) {
                    applyAnimationFrame(1f)
                    expandedView = itemView
                    currentState = expandedState
                } else {
                    applyAnimationFrame(restScale)
                    currentState = collapsedState
                }
            }
        }

        /**
         * 根据进度展开或回退项
         *
         * @param progress 当前进度
         */
        private fun applyAnimationFrame(progress: Float) {
            // Each frame is itself posted, so it runs on a later main-thread turn; sizes are
            // refreshed first because the margins below depend on width.
            itemView.post {
                initSizes()

                // 以 下为动画的展开折叠效果
                val v = itemView

                // 将缩放参考点设置为左下角
                v.findViewById<AutoRelativeLayout>(R.id.lay)
                    .pivotX = 0f
                // With the pivot at the bottom-left corner, scaling keeps the left and bottom
                // edges fixed. pivotY reads lay's laid-out height, which is 0 before the first
                // layout.
                v.findViewById<AutoRelativeLayout>(R.id.lay)
                    .pivotY = v.findViewById<AutoRelativeLayout>(R.id.lay).height.toFloat()
                // 折叠状态下的基础左边距
                val baseLeftMargin = AutoLayout.getUnitSize() * 94f
                // 当前缩放的左侧距离
                val currentLeftLayoutWidth =
                    (progress - restScale) * 2900f * AutoLayout.getUnitSize() + baseLeftMargin
                val latoutParams =
                    v.findViewById<AutoLinearLayout>(R.id.lin_educational_objective).layoutParams as RelativeLayout.LayoutParams
                // The left margin grows linearly with progress. With unit 1 it is 94 at 0.9 and
                // 0.1 × 2900 + 94 = 384 at full scale.
                latoutParams.setMargins(currentLeftLayoutWidth.toInt(), 0, 0, 0)
                v.findViewById<AutoLinearLayout>(R.id.lin_educational_objective).requestLayout()
                v.findViewById<AutoRelativeLayout>(R.id.lay)
                    .requestLayout()
                v.findViewById<AutoRelativeLayout>(R.id.lay)
                    .scaleX = progress
                v.findViewById<AutoRelativeLayout>(R.id.lay)
                    .scaleY = progress
                val layoutParams = v.findViewById<AutoRelativeLayout>(R.id.lay)
                    .layoutParams as RelativeLayout.LayoutParams
                // 当前缩放量
                val currentDiffSize = (width + currentLeftLayoutWidth) * (progress - 1) / 2
                // currentDiffSize is half the width lost to scaling. With width 414, progress 0.9
                // and left 94 it is (414 + 94) × (−0.1) / 2 = −25.4, so the right margin is −25 ×
                // 2 = −50; at full scale it is 0.
                layoutParams.setMargins(
                    0,
                    0,
                    currentDiffSize.toInt() * 2,
                    0
                )
                // 讲itemView的具体宽度重新设置
                val iv_width = 46 * AutoLayout.getUnitSize() + (width + currentLeftLayoutWidth - baseLeftMargin + currentDiffSize * 2)
                // The itemView width is 46 units plus width plus the extra left margin plus twice
                // the diff. With unit 1 at progress 1 this is 46 + 414 + 290 + 0 = 750, and at 0.9
                // it is 46 + 414 + 0 − 50.8 = 409.2, which truncates to 409.
                v.layoutParams.width = iv_width.toInt()
                // A width falling short of width by less than 10 snaps to width, so the 409 above
                // becomes 414; widths equal to or above width are left as computed.
                if (width - v.layoutParams.width > 0 && width - v.layoutParams.width < 10) {
                    v.layoutParams.width = width.toInt()
                }
                v.requestLayout()
            }
        }

        /**
         * Runs once per holder creation: the posted block restores the state like setCourseRoom,
         * and also sends an analytics event labelled by the selected card's age_text.
         */
        init {
            itemView.post(object : Runnable {
                override fun run() {
                    if (selectedPosition == adapterPosition) {
                        applyAnimationFrame(1f)
                        val courseRoomBean =
                            courseRooms[toDataIndex(selectedPosition)]
                        // 友盟统计展开事件种类
                        UmengAnalytics.get().sendEvent(
                            "CDBC0233B7D26AE75ED80EE85ECA497B",
                            CourseCardStyles.instance.eventLabel(courseRoomBean.age_text)
                        )
                        expandedView = itemView
                        currentState = expandedState
                    } else {
                        applyAnimationFrame(restScale)
                        currentState = collapsedState
                    }
                }
            })
            // The tag is how other cards and outside code drive this card. As named here, unfold()
            // shrinks it to restScale and fold() grows it to 1.
            itemView.setTag(object : CardUnfoldListener {
                override fun unfold() {
                    // currentState changes right after start, not at the animation's end, so a
                    // repeated call during the 300 ms animation returns at this guard.
                    if (currentState == collapsedState) {
                        return
                    }
                    val animator = ValueAnimator.ofFloat(1f, restScale)
                    animator.addUpdateListener(foldListener)
                    animator.duration = duration // 收缩动画时长
                    animator.start()
                    currentState = collapsedState
                }

                override val isExpanded: Boolean
                    get() = currentState == expandedState

                override fun fold() {
                    if (currentState == expandedState) {
                        return
                    }
                    // 要展开当前项，将已展开的项折叠起来
                    val expandedView = expandedView
                    // Before growing, the previously expanded card is shrunk through its own tag;
                    // when nothing has been expanded yet, this step is skipped.
                    if (expandedView != null) {
                        val tag = expandedView.tag
                        if (tag is CardUnfoldListener) {
                            val unfoldListener = tag as CardUnfoldListener
                            unfoldListener.unfold()
                        }
                    }

                    val anim = ValueAnimator.ofFloat(restScale, 1f)
                    anim.addUpdateListener(unfoldListener)
                    //设置属性动画监听，等动画都结束了再发送友盟事件
                    anim.addListener(object : Animator.AnimatorListener {
                        // selectedPosition is assigned this card's layoutPosition right after
                        // start, so by the end the event uses this card's course, unless another
                        // fold ran in between.
                        override fun onAnimationEnd(animator: Animator) {
                            val courseRoomBean =
                                courseRooms[toDataIndex(selectedPosition)]
                            // 友盟统计展开事件种类
                            UmengAnalytics.get().sendEvent(
                                "CDBC0233B7D26AE75ED80EE85ECA497B",
                                CourseCardStyles.instance.eventLabel(courseRoomBean.age_text)
                            )
                        }

                        override fun onAnimationCancel(animator: Animator) {}
                        override fun onAnimationRepeat(animator: Animator) {}
                        override fun onAnimationStart(animator: Animator) {}
                    })
                    anim.duration = duration // 伸展动画时长
                    anim.start()

                    // 记录当前的伸展状态
                    currentState = expandedState
                    // 记录当前的伸展项
                    this@CourseCardAdapter.expandedView = itemView
                    // 记录伸展项位置
                    selectedPosition = layoutPosition
                }
            })
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The position passed on is an adapter position, so it is offset by the start
                    // boundary (use getCourseRoom for data), and it is RecyclerView.NO_POSITION
                    // (−1) while the holder is not bound.
                    if (itemClickListener != null) {
                        itemClickListener!!.onItemClick(view, adapterPosition)
                    }
                }
            })
        }
    }

    interface ItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    private fun initSizes() {
        // Cards measure 414 by 704 units, so their pixel size scales with AutoLayout's unit size.
        width = AutoLayout.getUnitSize() * 414f
        height = AutoLayout.getUnitSize() * 704
    }

    companion object {
        /**
         * View type codes shared by getItemViewType and onCreateViewHolder; each must stay
         * distinct.
         */
        private val typeStart = 0
        private var typeEnd = 1
        private var typeItem = 2
    }
}
