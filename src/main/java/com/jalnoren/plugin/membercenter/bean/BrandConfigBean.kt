package com.jalnoren.plugin.membercenter.bean

/**
 * 品牌配置
 */
class BrandConfigBean {

    /**
     * 品牌图片
     */
    var img: String? = null

    /**
     * 品牌标题
     */
    var title: String? = null

    /**
     * 品牌标题字体资源
     */
    var title_f: String? = null

}
