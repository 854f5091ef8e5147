/*
 * Gson type token for serializing a list of ad config items.
 */
package com.jalnoren.plugin.admanager.test

import com.jalnoren.bean.AdConfigItemBean
import com.google.gson.reflect.TypeToken

class AdListTypeToken : TypeToken<List<AdConfigItemBean>>() {
}
