/*
 * Shows a network-failure screen for the agreement flow, picking one of two ViewStub layouts by
 * whether the default locale is Chinese language with China country. The constructor inflates the
 * base layout, inflates the chosen stub, and for the non-China case sets the error image's top
 * offset by screen orientation through LayoutUtil. Click handling follows the same locale test:
 * the China layout makes the whole view clickable, and the other layout passes the listener to its
 * vClickBtn child.
 */
package com.ralbetec.jalnoren.agreement.core.view

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub

import com.ralbetec.jalnoren.agreement.core.R
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

import java.util.Locale

/**
 * Desc: 协议网络连接失败的view
 */
class AgreementNetErrorView : AutoRelativeLayout {
    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyling: Int = 0)
            : super(context, attrs, defStyling) {
        View.inflate(context, R.layout.agreement_net_error_view, this)
        // Read once so that the stub choice and the offset step below use the same result.
        val isLocaleChina = isChinaLocale()
        val vsViewStub: ViewStub = if (isLocaleChina) {
            findViewById(R.id.vsNetErrorInland)
        } else {
            findViewById(R.id.vsNetErrorOversea)
        }
        // Only the chosen stub is inflated, and the other stays an empty ViewStub.
        vsViewStub.inflate()
        if (!isLocaleChina) {
            // Without a configuration the landscape layout is assumed
            val orientation = context?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_LANDSCAPE
            // The error image sits 70 from the top in landscape and 379 otherwise.
            val topLand = 70f
            val top = 379f
            LayoutUtil.adapterView4RL(findViewById(R.id.iv_error),
                0f,
                0f,
                0f,
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) topLand else top,
                0f, 0f)
        }
    }

    /**
     * 是否为中国地区
     */
    private fun isChinaLocale(): Boolean {
        val curLocale = Locale.getDefault()
        // Both language and country must match, so zh-TW, or zh with an empty country, counts as
        // non-China.
        return TextUtils.equals(Locale.CHINA.language, curLocale.language) && TextUtils.equals(
            Locale.CHINA.country,
            curLocale.country)
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        // The locale is read again at call time rather than taken from the constructor.
        if (isChinaLocale()) {
            super.setOnClickListener(l)
        } else {
            findViewById<View>(R.id.vClickBtn).setOnClickListener(l)
        }
    }
}
