/*
 * Gives Gson the nullable ADMediaBean list type used to parse startup ad data.
 */
package com.jalnoren.plugin.startupview.hotloading

import com.jalnoren.bean.ADMediaBean
import com.google.gson.reflect.TypeToken

class AdMediaListTypeToken : TypeToken<List<ADMediaBean?>?>()
