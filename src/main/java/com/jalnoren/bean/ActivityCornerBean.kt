/*
 * Holds the optional corner, banner and activity parts of the activity corner data. Each part is
 * an inner class with an id and an image string, and the activity part also carries a url and a
 * view type.
 */
package com.jalnoren.bean

class ActivityCornerBean {

    var corner: Corner? = null
    var banner: Banner? = null
    var activity: Activity? = null

    inner class Corner {
        var id: Int = 0
        var img: String? = null
    }

    inner class Banner {
        var id: Int = 0
        var img: String? = null
    }

    inner class Activity {
        var id: Int = 0
        var url: String? = null
        var img: String? = null
        var view_type: Int = 0
    }
}
