/*
 * Both fields start null and stay mutable, so either may be missing.
 */
package com.jalnoren.plugin.membercenter.bean

/**
 * 会员常见问题：一问一答
 */
class VipQuestionBean {
    var question: String? = null
    var answer: String? = null
}
