/*
 * Every lookup calls init first to reload the file, so values that another app wrote since the
 * last read are seen.
 */
package com.jalnoren.plugin.parentcenter.cache

/**
 * 几个应用共用的其他应用得分文件（os.b）：每次读都重新载入，读到的是最后写它的一方写下的
 */
internal object SharedKeyChainStore : XmlKeyChainCache(XmlKeyChainCache.OS_CACHE_FILE) {

    override fun getKeyChain(keyChain: String?, defaultVal: String?): String? {
        init()
        return super.getKeyChain(keyChain, defaultVal)
    }
}
