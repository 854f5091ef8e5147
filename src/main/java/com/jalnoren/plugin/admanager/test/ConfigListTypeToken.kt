/*
 * Gson type token used to parse stored JSON into ad config items.
 */
package com.jalnoren.plugin.admanager.test

import com.jalnoren.bean.AdConfigItemBean
import com.google.gson.reflect.TypeToken

class ConfigListTypeToken : TypeToken<List<AdConfigItemBean>>()
