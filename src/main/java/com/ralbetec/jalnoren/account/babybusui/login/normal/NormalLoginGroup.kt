package com.ralbetec.jalnoren.account.babybusui.login.normal

import com.ralbetec.jalnoren.account.jalnoren.manager.AutoLoginManager
import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin
import com.ralbetec.jalnoren.account.babybusui.interfaces.ILoginDialogGroup
import com.ralbetec.jalnoren.account.core.bean.jalnoren.ThirdLoginDataBean

/**
 * Each dialog opens only while JalnorenLogin.activity is non-null. Otherwise the request is
 * silently dropped.
 */
class NormalLoginGroup : ILoginDialogGroup {

	override fun showAutoLogin() {
		val activity = JalnorenLogin.activity ?: return
		// JalnorenLogin callbacks are passed as fallbacks. AutoLoginManager chooses which one to
		// open.
		AutoLoginManager.autoLogin(
			activity, 1,
			JalnorenLogin::showLogin,
			JalnorenLogin::showSmsLogin,
			JalnorenLogin::huaweiLogin,
			JalnorenLogin::xiaomiLogin
		)
	}

	override fun showThirdBind(data: ThirdLoginDataBean) {
		JalnorenLogin.activity?.let {
			BindThirdAccountDialog(it, data).show()
		}
	}

	override fun showSmsCheck(phone: String) {
		JalnorenLogin.activity?.let {
			SmsCheckDialog(it, phone).show()
		}
	}

	override fun showLogin() {
		JalnorenLogin.activity?.let {
			LoginDialog(it).show()
		}
	}

	override fun showForgetPassword() {
		JalnorenLogin.activity?.let {
			ForgetPasswordDialog(it).show()
		}
	}

	/**
	 * A new dialog is created on every call. Nothing here prevents stacking two instances.
	 */
	override fun showSmsLogin() {
		JalnorenLogin.activity?.let {
			LoginSmsDialog(it).show()
		}
	}

}
