/*
 * Shows a horizontal list of privilege cards through one PrivilegeAdapter. The adapter starts with
 * four built-in entries. loadPrivileges requests the entitlement list and swaps the adapter's
 * items when the request succeeds. Nothing is requested when the view is created, so the owner has
 * to call loadPrivileges.
 */
package com.jalnoren.plugin.membercenter.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalnoren.plugin.membercenter.R
import com.jalnoren.plugin.membercenter.api.MemberApi
import com.jalnoren.plugin.membercenter.bean.EntitlementImgBean
import com.jalnoren.plugin.membercenter.bean.PrivilegeBean
import com.jalnoren.plugin.membercenter.ui.adapter.PrivilegeAdapter
import com.ralbetec.jalnoren.bbnetwork.BBListResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 会员特权列表：先显示本地的特权，服务端的权益图片列表到达后换成它
 */
class MemberPrivilegeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Built before the init block runs, because Kotlin runs property initializers and init blocks
     * in declaration order, so init can attach the adapter directly.
     */
    private val adapter = PrivilegeAdapter(defaultPrivileges())

    init {
        inflate(context, R.layout.member_layout_privilege, this)
        val list = findViewById<RecyclerView>(R.id.rvPrivilege)
        list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        list.adapter = adapter
    }

    /**
     * 加载服务端的权益（V2/ParentsCenter/getEntitlementImgList）；失败或为空时保留本地的特权
     */
    fun loadPrivileges() {
        MemberApi.ApiHolder.getMemberApi().getEntitlementImgList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BBResponseObserver<BBListResponse<EntitlementImgBean>>() {
                override fun onSuccess(response: BBListResponse<EntitlementImgBean>) {
                    val data = response.data
                    if (response.isSuccess && !data.isNullOrEmpty()) {
                        // Each entitlement becomes a bean with only a name and an icon URL. resId
                        // stays 0, so the URL image is used, and the description and tag are null.
                        // For example, two entitlements replace all four defaults with two cards.
                        adapter.updateBeans(data.map { PrivilegeBean(name = it.name, iconUrl = it.img) })
                    }
                }
            })
    }

    private fun defaultPrivileges(): List<PrivilegeBean> = listOf(
        PrivilegeBean("全部产品", "200+产品通用", "VIP", R.mipmap.member_ic_privilege),
        PrivilegeBean("免广告", "畅玩无打扰", "VIP", R.mipmap.member_ic_privilege),
        PrivilegeBean("专属内容", "会员专属动画与故事", "VIP", R.mipmap.member_ic_privilege),
        PrivilegeBean("多设备", "一个账号多台设备", "VIP", R.mipmap.member_ic_privilege)
    )
}
