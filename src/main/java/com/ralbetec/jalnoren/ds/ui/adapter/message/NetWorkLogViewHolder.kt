/*
 * Binds a NetWorkLog into a collapsible card whose header shows the request URL, coloured by load
 * state, above a tag row with the method, duration and start and end times. Tapping the header
 * switches between a collapsed view with the query-stripped URL and an expanded view with the full
 * URL and a detail panel. The flags isUnfold, isDecryptionDisplay and isFormatting are kept on the
 * NetWorkLog itself, so a recycled view restores the same card state on the next bind. Two buttons
 * flip the decryption and formatting flags and re-render only the detail panel through setContent,
 * which passes every body and header through parsingContent.
 */
package com.ralbetec.jalnoren.ds.ui.adapter.message

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.bbnetwork.NetworkManager
import com.ralbetec.jalnoren.bbnetwork.logging.NetLogging
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter
import com.ralbetec.jalnoren.ds.data.NetWorkLog
import com.ralbetec.jalnoren.ds.ui.adapter.BaseViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.TagManager
import com.ralbetec.jalnoren.ds.ui.widget.SelectableTextView
import com.ralbetec.jalnoren.ds.utils.DateUtil
import com.ralbetec.jalnoren.utils.ToastUtil

class NetWorkLogViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent, R.layout.ds_adapter_network) {
    /**
     * Listeners are set again on every bind so that they capture the current item rather than the
     * one the recycled view last showed.
     */
    override fun bindData(data: IDebugAdapter?) {
        super.bindData(data)
        if (data is NetWorkLog) {
            val netLogging = data.netLogging
            setUrl(true, netLogging.url)
            initState(netLogging.state)
            setTag(netLogging)
            // The stored flag is applied right away, so an expanded card stays expanded after it
            // scrolls off screen and back.
            setUnfoldCard(data, data.isUnfold)
            itemView.findViewById<SelectableTextView>(R.id.tvMsg).setOnClickListener {
                setUnfoldCard(data, !data.isUnfold)
            }
            itemView.findViewById<Button>(R.id.btn1).setOnClickListener {
                data.isDecryptionDisplay = !data.isDecryptionDisplay
                // Only the detail panel is redrawn here, because the URL and tags do not depend on
                // these flags.
                setContent(data)
            }
            itemView.findViewById<Button>(R.id.btn2).setOnClickListener {
                data.isFormatting = !data.isFormatting
                setContent(data)
            }
            itemView.findViewById<Button>(R.id.btn3).setOnClickListener {
                ToastUtil.showToastShort("未开发")
            }
        }
    }

    /**
     * Content is built only when the card expands, and collapsing just hides it. The flag is saved
     * last so the model matches what is on screen.
     */
    private fun setUnfoldCard(data: NetWorkLog, isUnfold: Boolean) {
        if (isUnfold) {
            setContent(data)
            setUrl(false, data.netLogging.url)
            itemView.findViewById<LinearLayout>(R.id.llContent).visibility =
                View.VISIBLE
        } else {
            setUrl(true, data.netLogging.url)
            itemView.findViewById<LinearLayout>(R.id.llContent).visibility =
                View.GONE
        }
        data.isUnfold = isUnfold
    }

    private fun setUrl(isFilter: Boolean, url: String?) {
        if (isFilter) {
            itemView.findViewById<SelectableTextView>(R.id.tvMsg).text =
                filterUrl(url)
        } else {
            itemView.findViewById<SelectableTextView>(R.id.tvMsg).text = url
        }
    }

    // 1: success, 2: error, anything else: still loading
    private fun initState(state: Int) {
        when (state) {
            1 -> {
                itemView.findViewById<SelectableTextView>(R.id.tvMsg).setTextColor(
                    itemView.resources.getColor(R.color.ds_color_http_load_success)
                )
            }
            2 -> {
                itemView.findViewById<SelectableTextView>(R.id.tvMsg).setTextColor(
                    itemView.resources.getColor(R.color.ds_color_http_load_error)
                )
            }
            else -> {
                itemView.findViewById<SelectableTextView>(R.id.tvMsg).setTextColor(
                    itemView.resources.getColor(R.color.ds_color_http_loading)
                )

            }
        }
    }

    private fun setTag(netLogging: NetLogging) {
        // A zero value means the field is not filled yet. For example, timeConsuming 120 shows
        // "耗时120ms", and zero start or end times show placeholder labels instead of a formatted
        // time.
        val time = if (netLogging.timeConsuming == 0L) "加载中" else "耗时${netLogging.timeConsuming}ms"
        val startTime =
            if (netLogging.startTime != 0L) DateUtil.formatTime(netLogging.startTime) else "开始时间"
        val endTime = if (netLogging.endTime != 0L) DateUtil.formatTime(netLogging.endTime) else "结束时间"
        TagManager.initTagRv(
            itemView.findViewById<RecyclerView>(R.id.rvTag),
            null, netLogging.method, time, startTime, endTime
        )

    }

    /**
     * Draws the request parameters, response body, errors and headers, then relabels the two
     * toggle buttons to match the current flags.
     */
    private fun setContent(data: NetWorkLog) {
        val netLogging = data.netLogging
        itemView.findViewById<NetworkContentView>(R.id.viewRequestParameters)
            .setData(
                "请求参数",
                parsingContent(
                    netLogging.getRequestParameters(),
                    data.isDecryptionDisplay,
                    data.isFormatting
                )
            )
        // A null or empty response shows a fixed placeholder and skips parsing.
        if (netLogging.responseContent.isNullOrEmpty()) {
            itemView.findViewById<NetworkContentView>(R.id.viewResponseContent)
                .setData("请求结果", "无")

        } else {
            itemView.findViewById<NetworkContentView>(R.id.viewResponseContent)
                .setData(
                    "请求结果",
                    parsingContent(
                        netLogging.responseContent,
                        data.isDecryptionDisplay,
                        data.isFormatting
                    )
                )
        }
        itemView.findViewById<NetworkContentView>(R.id.viewResponseError)
            .setData("请求异常", JsonUtil.toJson(netLogging.errors))
        // The old header rows are cleared first so that repeated toggles do not add duplicate
        // rows, and null headers leave the list empty.
        itemView.findViewById<LinearLayout>(R.id.llHeaders)
            .removeAllViews()
        netLogging.headers?.forEach { i ->
            val header = NetworkContentView(itemView.findViewById<LinearLayout>(R.id.llHeaders).context)
            itemView.findViewById<LinearLayout>(R.id.llHeaders).addView(header)
            // Only the ClientHeaderInfo header is encrypted
            if (data.isDecryptionDisplay && "ClientHeaderInfo" == i.key) {
                header.setData(i.key, parsingContent(i.value, true, data.isFormatting))
            } else {
                header.setData(i.key, parsingContent(i.value, false, data.isFormatting))

            }

        }
        // Each label names the view that the next tap switches to.
        itemView.findViewById<Button>(R.id.btn1)
            .text = if (data.isDecryptionDisplay) "密文" else "原文"
        itemView.findViewById<Button>(R.id.btn2)
            .text = if (data.isFormatting) "精简" else "格式化"

    }

    /**
     * Decryption runs before formatting so the decrypted text is what gets pretty-printed. Only a
     * JSON object is reformatted: '{"a":1}' becomes indented output, while '[1]' or plain text
     * makes asJsonObject or the parser throw, and the text is returned unchanged.
     */
    private fun parsingContent(
        content: String,
        isDecryptionDisplay: Boolean,
        isFormatting: Boolean
    ): String {
        var c = content
        if (isDecryptionDisplay) {
            c = decryption(c)
        }
        if (isFormatting) {
            try {
                val jsonObject: JsonObject = JsonParser().parse(c).asJsonObject
                val gson = GsonBuilder().setPrettyPrinting().create()
                return gson.toJson(jsonObject)
            } catch (e: Exception) {
            }
        }
        return c
    }

    /**
     * Any failure falls back to the raw input, so a card still shows something when decryption
     * cannot be done.
     */
    private fun decryption(data: String): String {
        try {
            return NetworkManager.getInstance().loggingController.decryption(1, data)
        } catch (e: Exception) {
            return data
        }
    }

    /**
     * When split finds no "?" it returns the whole URL as its only element, so list[0] is the URL
     * itself. A null URL gives null.
     */
    private fun filterUrl(url: String?): String? {
        if (url != null) {
            try {
                val list = url.split("?")
                return list[0]
            } catch (e: Exception) {
                return ""
            }
        }
        return null
    }


}
