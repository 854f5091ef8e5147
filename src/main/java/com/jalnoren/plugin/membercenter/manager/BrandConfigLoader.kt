/*
 * Fetches the brand configuration list from the member API and turns it into a vertical stack of
 * MemberJalnorenLayout views. loadBrandConfig checks connectivity, runs the request on an IO
 * thread and delivers the result on the main thread through BrandConfigObserver, which calls
 * either the success or the fail callback. renderBrands takes what the success callback receives,
 * or null after a failure, and then shows one fixed default entry.
 */
package com.jalnoren.plugin.membercenter.manager

import android.widget.LinearLayout
import com.jalnoren.plugin.membercenter.api.MemberApi
import com.jalnoren.plugin.membercenter.bean.BrandConfigBean
import com.jalnoren.plugin.membercenter.ui.widget.MemberJalnorenLayout
import com.jalnoren.utils.NetUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object BrandConfigLoader {

    fun loadBrandConfig(funSuccess: (List<BrandConfigBean>) -> Unit, funFail: () -> Unit) {
        // When offline, funFail runs at once on the caller's thread and no request is made.
        if (!NetUtil.isNetActive()) {
            funFail.invoke()
            return
        }
        val observable = MemberApi.ApiHolder.getMemberApi()
                .getBrandConfig()
        // Results arrive on the main thread, so the callbacks may touch views directly, for
        // example by calling renderBrands.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BrandConfigObserver(funSuccess, funFail))
    }


    fun renderBrands(layout: LinearLayout, list: List<BrandConfigBean>?) {
        // Old children are removed first, so calling this again replaces the entries instead of
        // adding more.
        layout.removeAllViews()
        // A null or empty list shows a single built-in entry whose description contains font-color
        // markup.
        if (list.isNullOrEmpty()) {
            val jalnorenLayout = MemberJalnorenLayout(layout.context)
            layout.addView(jalnorenLayout)
            jalnorenLayout.setContent("彩虹乐园快乐启蒙",
                    "彩虹乐园超级VIP服务包含<font color=#FE9E49>200+</font>益智互动产品，<font color=#FE9E49>2500+</font>儿童动画，<font color=#FE9E49>3000+</font>音频故事，是孩子兴趣启蒙的好帮手",
                    ""
            )
        } else {
            // Each element gets one view, in list order, and the view is attached to the layout
            // before its content is set.
            for (element in list) {
                val jalnorenLayout = MemberJalnorenLayout(layout.context)
                layout.addView(jalnorenLayout)
                jalnorenLayout.setContent(element.title,
                        element.title_f,
                        element.img
                )
            }
        }
    }
}
