/*
 * Maps each debug item model to an integer view type, and maps that view type to the view holder
 * that renders it. A RecyclerView adapter can call getItemViewType for an item and pass the result
 * to onCreateViewHolder. View types are grouped in blocks of 256, one block for each family:
 * widgets, messages, pages and controllers. An item or view type with no mapping ends in a
 * fallback holder that shows only a class name.
 */
package com.ralbetec.jalnoren.ds.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.base.base.IDebugAdapter
import com.ralbetec.jalnoren.ds.base.controller.ControllerMessages
import com.ralbetec.jalnoren.ds.base.controller.ControllerModule
import com.ralbetec.jalnoren.ds.base.controller.ControllerRadioButton
import com.ralbetec.jalnoren.ds.base.controller.ControllerSwitch
import com.ralbetec.jalnoren.ds.base.page.PageFragment
import com.ralbetec.jalnoren.ds.base.page.PageView
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup
import com.ralbetec.jalnoren.ds.base.widget.WidgetButton
import com.ralbetec.jalnoren.ds.base.widget.WidgetSwitch
import com.ralbetec.jalnoren.ds.data.MessageLog
import com.ralbetec.jalnoren.ds.data.NetWorkLog
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerMessagesViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerModuleViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerRadioButtonViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.controller.ControllerSwitchViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.message.MessageLogViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.message.NetWorkLogViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.page.PageViewViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.page.PageWidgetGroupViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetButtonViewHolder
import com.ralbetec.jalnoren.ds.ui.adapter.widget.WidgetSwitchViewHolder

 annotation class DebugType {

    companion object {

        /**
         * Zero is kept for items that no branch recognises, and it sits below every family block.
         */
        const val UnknownType = 0

        // widget
        const val ButtonType = 256
        /**
         * Each family starts at a multiple of ButtonType (256, 512, 768, 1024) and its members
         * count up from there, so SwitchType is 257.
         */
        const val SwitchType = ButtonType + 1

        // message
        const val MessageLogType = 2 * ButtonType
        const val NetWorkLogType = MessageLogType + 1
        // page
        const val WidgetGroupType = 3 * ButtonType
        /**
         * ViewType is 769 and FragmentType is 770, one and two past the widget-group base of 768.
         */
        const val ViewType = WidgetGroupType + 1
        const val FragmentType = WidgetGroupType + 2


        // controller
        const val ControllerRadioButtonType = 4 * ButtonType
        const val ControllerMessagesType = ControllerRadioButtonType + 1
        const val ControllerSwitchType = ControllerMessagesType + 1
        /**
         * ControllerSwitchType and ControllerModuleType both count from ControllerMessagesType,
         * giving 1026 and 1027, so the four controller types stay distinct from 1024 to 1027.
         */
        const val ControllerModuleType = ControllerMessagesType + 2


         /**
          * Returns the first branch whose type check matches, so a model that is an instance of
          * more than one listed type gets the earliest one; null matches no branch and yields
          * UnknownType.
          */
         fun getItemViewType(data: IDebugAdapter?): Int {
            return when (data) {
                is WidgetButton -> ButtonType
                is WidgetSwitch -> SwitchType
                is MessageLog -> MessageLogType
                is NetWorkLog -> NetWorkLogType
                is PageWidgetGroup -> WidgetGroupType
                is PageView -> ViewType
                is PageFragment -> FragmentType
                is ControllerRadioButton -> ControllerRadioButtonType
                is ControllerMessages -> ControllerMessagesType
                is ControllerSwitch -> ControllerSwitchType
                is ControllerModule -> ControllerModuleType
                else -> UnknownType
            }
        }



         /**
          * The viewType is expected to come from getItemViewType, and each case builds a holder
          * against parent.
          */
         fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return when (viewType) {
                ButtonType -> WidgetButtonViewHolder(parent)
                SwitchType -> WidgetSwitchViewHolder(parent)
                MessageLogType -> MessageLogViewHolder(parent)
                NetWorkLogType -> NetWorkLogViewHolder(parent)
                WidgetGroupType -> PageWidgetGroupViewHolder(parent)
                ViewType -> PageViewViewHolder(parent)
                ControllerRadioButtonType -> ControllerRadioButtonViewHolder(parent)
                ControllerMessagesType -> ControllerMessagesViewHolder(parent)
                ControllerSwitchType -> ControllerSwitchViewHolder(parent)
                ControllerModuleType -> ControllerModuleViewHolder(parent)
                else -> object : BaseViewHolder(parent, R.layout.ds_adapter_unknown) {
                    override fun bindData(data: IDebugAdapter?) {
                        super.bindData(data)
                        val tv = itemView.findViewById<TextView>(R.id.tvName)
                        // Shows the superclass name of the item's runtime class, or an empty
                        // string when the item is null.
                        tv.text = data?.javaClass?.superclass?.name ?: ""
                    }
                }
            }
        }
}
}
