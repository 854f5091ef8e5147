/*
 * Configures EditText fields for password, verification code and phone entry, and checks the
 * finished text before it is used. Each apply method replaces the field's filters with its own set
 * and sets the keyboard type. Each isValid method checks for empty text first, then length. It
 * shows one short toast for the first rule that fails and returns false, so callers only need to
 * test the Boolean result.
 */
package com.jalnoren.plugin.parentcenter.input

import android.text.InputFilter
import android.text.TextUtils
import android.widget.EditText
import com.jalnoren.utils.ToastUtil

/**
 * 统一管理输入校验逻辑
 */
class InputValidator {

    /**
     * 规则集合，包含密码、验证码及手机号校验
     */
    companion object Rules {
        /**
         * 定义密码输入框行为，并挂载字母数字过滤器
         *
         * 功能：
         * - 设置密码输入类型
         * - 应用过滤器
         */
        fun applyPasswordFilter(et: EditText) {
            // The password variation is a variation of the text class, so both flags are OR-ed
            // together to give a masked text field.
            et.inputType =
                android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD or android.text.InputType.TYPE_CLASS_TEXT
            val filter1 = InputFilters.alphaNumeric()
            val filter2 = InputFilters.noSpace()
            // setFilters replaces any filters already on the field. The length filter stops entry
            // past 16 characters, which matches the upper bound in isValidPassword.
            et.setFilters(arrayOf(filter1, filter2, InputFilter.LengthFilter(16)))
        }

        /**
         * 验证密码字符串
         * 规则：密码不能为空，长度需在 [8, 16] 之间
         * 返回 true 表示通过，false 则会给用户落点 Toast
         */
        fun isValidPassword(password: CharSequence): Boolean {
            if (TextUtils.isEmpty(password)) {
                ToastUtil.toastShort("密码不能为空")
                return false
            }
            // Bounds are inclusive: 7 characters fails, 8 and 16 pass, and 17 fails.
            if (password.length < 8 || password.length > 16) {
                ToastUtil.toastShort("请输入8-16位数字或字母的密码")
                return false
            }
            return true
        }

        /**
         * 验证码输入框只需要数字键盘并限制位数
         */
        fun applyCodeFilter(et: EditText) {
            val filter = InputFilter.LengthFilter(6)
            et.setFilters(arrayOf(filter))
            et.inputType = android.text.InputType.TYPE_CLASS_NUMBER
        }

        /**
         * 验证码长度固定为 6 位
         */
        fun isValidCode(code: CharSequence): Boolean {
            if (TextUtils.isEmpty(code)) {
                ToastUtil.toastShort("验证码不能为空")
                return false
            }
            // Only the length is checked here, so any 6 characters pass. The numeric keyboard from
            // applyCodeFilter is what steers entry towards digits.
            if (code.length != 6) {
                ToastUtil.toastShort("请输入正确的验证码")
                return false
            }
            return true
        }

        /**
         * 手机号输入框使用数字键盘并限制为 11 位
         */
        fun applyPhoneFilter(et: EditText) {
            val filter = InputFilter.LengthFilter(11)
            et.setFilters(arrayOf(filter))
            et.inputType = android.text.InputType.TYPE_CLASS_NUMBER
        }

        /**
         * 验证手机号是否为 11 位
         */
        fun isValidPhone(phone: CharSequence): Boolean {
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.toastShort("手机号不能为空")
                return false
            }
            // Exactly 11 characters are required, and content is not checked. Both 10 and 12
            // characters give the same toast.
            if (phone.length != 11) {
                ToastUtil.toastShort("请输入正确的手机号")
                return false
            }
            return true
        }
    }
}
