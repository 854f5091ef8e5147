/*
 * Copies an AgreementManager.Builder into mutable fields during construction. Changes made to the
 * builder afterwards are not seen, and the fields can still be changed later on the bean itself.
 */
package com.ralbetec.jalnoren.agreement.core.bean

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager

/**
 * 协议参数配置类
 *
 */
class AgreementInfoBean constructor(builder: AgreementManager.Builder) {
    /**
     * importEnabled, options and extra are never set from the builder here and keep these
     * defaults.
     */
    var importEnabled: Boolean = false
    var options: Array<String?>? = null
    /**
     * Every field from here down is assigned from the builder in init, so these initial values are
     * overwritten before the constructor returns, apart from the color case noted below.
     */
    var agreementType: Int = 0
    var extra: String ?= null
    var useWideViewPort = true
    var titleColor = 0
    var viewType: Int = 0
    var orientation = 0
    var requestCode = 0
    var url: String? = null
    var h5Url: String? = null
    var path: String? = null
    var platformId: String? = null
    var isJumpLinkBySystemBrowser = false
    var confirmStr: String? = null
    var cancelStr: String? = null
    var titleBarColor: Int = 0
    var title: String ?=null

    init {
        agreementType = 1
        // This overwrites the value 1 set just above, so the builder's agreementType always wins.
        agreementType = builder.agreementType
        viewType = builder.viewType
        title = builder.title
        orientation = builder.orientation
        requestCode = builder.requestCode
        url = builder.url
        h5Url = builder.h5Url
        path = builder.path
        platformId = builder.platformId
        useWideViewPort = builder.useWideViewPort
        isJumpLinkBySystemBrowser = builder.isJumpLinkBySystemBrowser
        confirmStr = builder.confirmStr
        cancelStr = builder.cancelStr
        // A failure reading either color is caught and printed, leaving titleColor and
        // titleBarColor at 0 or only titleColor set.
        try {
            titleColor = builder.titleColor
            titleBarColor = builder.titleBarColor
        } catch (e: Throwable) {
            // The stack trace is printed and construction carries on with whatever was copied.
            e.printStackTrace()
        }

    }


}
