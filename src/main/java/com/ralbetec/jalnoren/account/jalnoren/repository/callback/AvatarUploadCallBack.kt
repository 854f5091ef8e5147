/*
 * Avatar upload callback with an empty success hook that subclasses can override.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository.callback

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IAvatarUploadCallBack

open class AvatarUploadCallBack : CommonCallback(), IAvatarUploadCallBack {
    override fun onUploadSuccess(url: String) {
    }
}
