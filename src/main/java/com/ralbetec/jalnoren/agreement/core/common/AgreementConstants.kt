/*
 * Holds shared string constants for the agreement component: the KEY_ values, reached as
 * AgreementKeys.KEY_..., and a bracketed TAG string.
 */
package com.ralbetec.jalnoren.agreement.core.common

object AgreementConstants {

    class AgreementKeys {
        companion object {
            const val KEY_PROTOCOL_UPDATE_USER = "PROTOCOL_UPDATE_USER"
            const val KEY_PROTOCOL_UPDATE_PRIVACY = "PROTOCOL_UPDATE_PRIVACY"
            const val KEY_LAST_OPEN_VERSION_CODE = "LAST_OPEN_VERSION_CODE"
            const val KEY_PROTOCOL_INFO_USER = "PROTOCOL_INFO_USER"
            const val KEY_PROTOCOL_INFO_PRIVACY = "PROTOCOL_INFO_PRIVACY"
            const val KEY_ENABLE_USER_INFO = "ENABLE_USER_INFO"
        }
    }


    const val TAG = "[agreement]"
}
