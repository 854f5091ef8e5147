package com.jalnoren.plugin.parentcenter.ui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jalnoren.plugin.parentcenter.R
import com.jalnoren.plugin.parentcenter.mail.EyeCareOverlay
import com.jalnoren.utils.SpUtil

/**
 * 护眼模式：关闭或选一个模式（1 推荐、2 户外、3 睡眠）；选中的模式记下来，首页盖上它的护眼遮罩
 */
class EyeCareFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context)
        list.orientation = LinearLayout.VERTICAL
        resources.getStringArray(R.array.pc_eye_care_models).forEachIndexed { index, name ->
            val item = TextView(inflater.context)
            item.text = name
            item.gravity = Gravity.CENTER_VERTICAL
            item.minHeight = resources.getDimensionPixelSize(R.dimen.pc_eye_care_item_height)
            item.setOnClickListener {
                select(if (index == 0) "" else index.toString())
                paint(list)
            }
            list.addView(item)
        }
        paint(list)
        return list
    }

    private fun paint(list: LinearLayout) {
        val model = model()
        for (i in 0 until list.childCount) {
            val checked = model == (if (i == 0) "" else i.toString())
            (list.getChildAt(i) as TextView).setCompoundDrawablesWithIntrinsicBounds(
                if (checked) R.mipmap.icon_eyecare_model_selected else R.mipmap.icon_eyecare_model_uncheck, 0, 0, 0)
        }
    }

    companion object {
        private const val KEY = "pc_eye_care_model"

        /** 选中的护眼模式，关闭时为空 */
        fun model(): String = SpUtil.getString(KEY, "")

        fun select(model: String) {
            SpUtil.putString(KEY, model)
            if (model.isEmpty()) EyeCareOverlay.hide() else EyeCareOverlay.showOverlay(model)
        }
    }
}
