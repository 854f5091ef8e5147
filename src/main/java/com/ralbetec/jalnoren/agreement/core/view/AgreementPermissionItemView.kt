/*
 * Shows one permission as a row with an icon, a title and a description. Every constructor
 * inflates the same row layout into this view, so setPermission can look up its three children by
 * id. setPermission maps a permission string to a fixed icon and fixed Chinese text. Both external
 * storage permissions share one entry, and any other string, or null, matches no branch and leaves
 * the row as it was.
 */
package com.ralbetec.jalnoren.agreement.core.view

import android.Manifest
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.ralbetec.jalnoren.agreement.core.R

/**
 * Desc: 协议权限item
 */
class AgreementPermissionItemView : RelativeLayout {
    constructor(context: Context?) : super(context) {
        initView()
    }

    /**
     * Passes 0 as the default style attribute.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs, 0) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyling: Int)
            : super(context, attrs, defStyling) {
        initView()
    }

    private fun initView() {
        View.inflate(context, R.layout.agreement_permission_item, this)
    }

    /**
     * A repeat call replaces the icon and texts only when the new value matches a branch;
     * otherwise the earlier values stay on screen.
     */
    fun setPermission(permission: String?) {
        val icon = findViewById<ImageView>(R.id.iv_icon)
        val title = findViewById<TextView>(R.id.tv_title)
        val des = findViewById<TextView>(R.id.tv_des)
        when (permission) {
            // Only the coarse permission is matched, so ACCESS_FINE_LOCATION falls through and
            // changes nothing.
            Manifest.permission.ACCESS_COARSE_LOCATION -> {
                icon.setImageResource(R.mipmap.agreement_permission_icon_local)
                title.text = "位置权限"
                des.text = "用于进行个性化推荐、促销活动服务。"
            }
            Manifest.permission.READ_PHONE_STATE -> {
                icon.setImageResource(R.mipmap.agreement_permission_icon_phone)
                title.text = "电话权限"
                des.text = "用于确认您的身份，以方便我们为您提供一致的服务。"
            }
            // Both storage permissions give the same icon and text, so the row cannot tell them
            // apart.
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                icon.setImageResource(R.mipmap.agreement_permission_icon_sd)
                title.text = "储存权限"
                des.text = "用于储存您在产品使用过程中产生的数据。"
            }
            Manifest.permission.RECORD_AUDIO -> {
                icon.setImageResource(R.mipmap.agreement_permission_icon_audio)
                title.text = "录音权限"
                des.text = "如您使用互动对话功能，我们会请求您的录音权限。"
            }
            Manifest.permission.CAMERA -> {
                icon.setImageResource(R.mipmap.agreement_permission_icon_camera)
                title.text = "相机权限"
                des.text = "用于产品使用过程中的拍照互动环节"
            }
            "com.android.permission.GET_INSTALLED_APPS" -> {
                // This branch is matched on a literal string rather than a Manifest constant.
                icon.setImageResource(R.mipmap.agreement_permission_icon_installed_list)
                title.text = "获取已安装应用列表"
                des.text = "用于跳转至其他应用，以及打开第三方支付和分享。"
            }
        }
    }
}
