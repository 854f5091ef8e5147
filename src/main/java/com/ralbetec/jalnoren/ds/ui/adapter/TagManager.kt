/*
 * Supports the debug panel's tag lists and search. It builds or refreshes a horizontal tag list on
 * a RecyclerView and highlights the shared keyword inside bound text. It also tests strings
 * against a given keyword and turns stack traces and log priorities into display strings. The
 * keyword lives in mKeyWord, which initKeyword reads at each bind, so it must be set before
 * binding for highlighting to appear.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.BaseAdapter
import java.util.Locale

object TagManager {
    /**
     * Search keyword shared by all callers; null or empty turns highlighting off.
     */
    var mKeyWord: String? = null

     /**
      * Returns the vararg strings first, followed by second, and a null second counts as empty;
      * for example, second ["x"] with "a", "b" gives ["a", "b", "x"].
      */
     fun mergeTag(second: Array<String?>?, vararg  first: String): Array<out String?> {
        val sec = second ?: arrayOf()
        // copyOf pads the array with nulls to the combined length, and copyInto then fills those
        // slots starting at index first.size.
        val ss = arrayOf(*first).copyOf(first.size + sec.size)
        sec.copyInto(ss, first.size)
        return ss
    }





     @JvmStatic
     fun initTagRv(
        rv: RecyclerView,
        listener: BaseAdapter.OnRecyclerViewItemDataClickListener<String>?,
        vararg tag: String
    ) {
        initTagRv(rv, listener, tag.toList())
    }

     @JvmStatic
     fun initTagRv(
        rv: RecyclerView,
        listener: BaseAdapter.OnRecyclerViewItemDataClickListener<String>?,
        list: List<String?>
    ) {
        // The adapter is cached in the RecyclerView's tag, so a repeat call finds it and only
        // swaps the data; the listener is applied only when the adapter is first created.
        var adapter = if (rv.tag != null && rv.tag is BaseAdapter<*>) rv.tag as BaseAdapter<String?> else null
        if (adapter == null) {
            adapter = object : BaseAdapter<String?>(R.layout.ds_adapter_tag, list) {

                override fun convert(holder: com.ralbetec.jalnoren.ds.base.BaseViewHolder, item: String?) {
                    initKeyword(holder.getView(R.id.tv_tag) as TextView, item)
                }
            }

            // The layout manager, adapter and tag are set only on the first call for this
            // RecyclerView.
            rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.HORIZONTAL, false)
            rv.adapter = adapter
            rv.tag = adapter

            adapter.itemDataClickListner = listener
        } else {
            adapter.data = list
        }
    }

     @JvmStatic
     fun initKeyword(tvContent: TextView, content: String?) {
        // Unless there is a non-empty keyword that occurs in content, ignoring case, the text is
        // shown unchanged.
        if (TextUtils.isEmpty(content) || (TextUtils.isEmpty(mKeyWord) || !content!!.lowercase(Locale.getDefault())
                .contains(mKeyWord!!.lowercase(Locale.getDefault())))
        ) {
            tvContent.text = content
            return
        }
        // Only the first match is highlighted; for example, keyword "err" in "MyError" gives i = 2
        // and the parts "My", "Err" and "or", keeping the content's own casing.
        val i = content!!.indexOf(mKeyWord!!, ignoreCase = true)
        if (i == -1) {
            return
        }
        val s1 = content.substring(0, i)
        val s2 = content.substring(i, i + mKeyWord!!.length)
        val s3 = content.substring(i + mKeyWord!!.length)
        // Each part is HTML-escaped, so markup characters in the content show literally and only
        // the added font tag colours the match red.
        tvContent.text =
            Html.fromHtml("${TextUtils.htmlEncode(s1)}<font color=#FF0000>${TextUtils.htmlEncode(s2)}</font>${TextUtils.htmlEncode(s3)}")
    }

     fun transformStackTrace(stackTraceElements: Array<StackTraceElement>?): Array<String?>? {
        // Null or empty input yields null rather than an empty array.
        return if (stackTraceElements.isNullOrEmpty()) {
            null
        } else Array(stackTraceElements.size) { stackTraceElements[it].toString() }
    }


     fun showStackTrace(
        drawerLayout: DrawerLayout?,
        rvStackTrace: RecyclerView?,
        stackTraceElements: Array<StackTraceElement>?
    ) {
        // Does nothing.
    }


     /**
      * The first argument is the keyword and the rest are candidates. An empty keyword matches
      * everything; otherwise the result is true if any non-empty candidate contains the keyword
      * ignoring case, so ("net", "Network") gives true.
      */
     fun isContains(vararg msg: String): Boolean {
        try {
            val s1 = msg[0]
            if (TextUtils.isEmpty(s1)) return true
            for (i in 1 until msg.size) {
                val s2 = msg[i]
                if (!TextUtils.isEmpty(s2) && s2.lowercase(Locale.getDefault()).contains(
                        s1.lowercase(Locale.getDefault())
                    )
                ) {
                    return true
                }
            }
        } catch (e: Exception) {
            // With no arguments, msg[0] throws, the exception lands here, and the result is false.
            e.printStackTrace()
        }
        return false
    }


     /**
      * Maps an android.util.Log priority to its one-letter tag; VERBOSE and any unlisted value
      * give "v".
      */
     fun getLogType(type: Int): String {
        return when (type) {
            Log.DEBUG -> "d"
            Log.INFO -> "i"
            Log.WARN -> "w"
            Log.ERROR -> "e"
            Log.ASSERT -> "a"
            else -> "v"
        }
    }
}
