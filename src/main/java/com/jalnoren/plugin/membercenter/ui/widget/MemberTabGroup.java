/*
 * Shows three coupon tabs (available, used, expired), inflated from a layout, and tracks the
 * selected one in selectedIndex. A tap goes through onClick to setSelectedIndex. That method
 * restyles the old tab as unselected, restyles the new one as selected, and then notifies the
 * registered listener. All colors, heights and background drawables are built once in initViews
 * from the AutoLayout unit size, and updateTabStyle swaps between these two styles.
 */
package com.jalnoren.plugin.membercenter.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.membercenter.R;
import com.jalnoren.utils.DrawableUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.superdo.magina.autolayout.AutoLayout;

/**
 * 描述：我的会员，卡券列表Tab组件
 */
public class MemberTabGroup extends RelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "MemberTabGroup";

    /**
     * TabView
     */
    private TextView availableTab;
    private TextView usedTab;
    private TextView expiredTab;

    /**
     * Tab样式相关
     */
    private float unitSize;
    private float cornerRadius;
    private int selectedBgColor;
    private int selectedTextColor;
    private int unselectedBgColor;
    private int unselectedTextColor;
    /**
     * Heights are in pixels and set in initViews, with the selected tab taller (72 units against
     * 63); at a unit size of 1.5 they are 108 and 94 px after truncation to int.
     */
    private int selectedHeight;
    private int unselectedHeight;
    /**
     * One Drawable instance of each kind is shared by every tab that shows it; there is no copy
     * per tab.
     */
    private Drawable selectedBg;
    private Drawable unselectedBg;

    /**
     * 当前Tab，默认为可用Tab
     */
    private int selectedIndex;

    /**
     * Called with the new index after the tabs have been restyled; setting the same index again
     * does not call it.
     */
    public interface OnTabChangeListener {
        void onTabChanged(int position);
    }

    private OnTabChangeListener tabChangeListener;

    public MemberTabGroup(Context context) {
        // Both shorter constructors chain to the three-argument one, so initViews runs once per
        // instance.
        this(context, null);
    }

    public MemberTabGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberTabGroup(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // When the patch proxy reports the call as supported, the whole setup is skipped,
        // including inflation and click listeners.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], void.class).isSupported) {
            return;
        }
        // Inflating with this group as root attaches the layout's children to it, which lets the
        // findViewById calls below find the tabs.
        inflate(getContext(), R.layout.member_layout_tab_group, this);

        // 获取Tab样式数据
        unitSize = AutoLayout.getUnitSize();
        // The radius scales with the unit size; for example, 20 × 1.5 gives 30 px.
        cornerRadius = 20 * unitSize;

        // 初始化引用
        availableTab = findViewById(R.id.tvAvailable);
        usedTab = findViewById(R.id.tvUsed);
        expiredTab = findViewById(R.id.tvExpired);

        // 初始化Tab样式
        selectedBgColor = Color.parseColor("#515F7E");
        unselectedBgColor = Color.parseColor("#40935A2D");
        selectedTextColor = Color.parseColor("#FFFFFF");
        unselectedTextColor = Color.parseColor("#935A2D");
        selectedHeight = (int) (72 * unitSize);
        unselectedHeight = (int) (63 * unitSize);
        selectedBg = DrawableUtil.getRoundCornerBg(selectedBgColor, cornerRadius, cornerRadius, 0, 0);
        unselectedBg = DrawableUtil.getRoundCornerBg(unselectedBgColor, cornerRadius, cornerRadius, 0, 0);

        // 触发样式更新
        availableTab.setBackground(selectedBg);
        usedTab.setBackground(unselectedBg);
        expiredTab.setBackground(unselectedBg);

        // 设置Tab点击监听
        availableTab.setOnClickListener(this);
        usedTab.setOnClickListener(this);
        expiredTab.setOnClickListener(this);

        // 刷新选中数组下表
        selectedIndex = 0;
    }

    /**
     * 选中Tab
     *
     * @param position 选中Tab的下标，0：可用卡券，1：已使用卡券，2：已失效卡券
     */
    private void selectTab(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "if(int)",
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Any position other than 0 or 1 falls through to the expired tab, so 5, for example,
        // styles that tab as well.
        switch (position) {
            case 0:
                updateTabStyle(availableTab, true);
                break;
            case 1:
                updateTabStyle(usedTab, true);
                break;
            default:
                updateTabStyle(expiredTab, true);
                break;
        }
    }

    /**
     * 取消Tab的选中状态
     *
     * @param position Tab下标，0：可用卡券，1：已使用卡券，2：已失效卡券
     */
    private void deselectTab(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "do(int)",
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Uses the same mapping as selectTab, so an index outside 0 and 1 restyles the expired
        // tab.
        switch (position) {
            case 0:
                updateTabStyle(availableTab, false);
                break;
            case 1:
                updateTabStyle(usedTab, false);
                break;
            default:
                updateTabStyle(expiredTab, false);
                break;
        }
    }

    /**
     * 更新指定Tab的样式
     *
     * @param tab      目标Tab
     * @param selected Tab是否被选中
     */
    private void updateTabStyle(TextView tab, boolean selected) {
        if (PatchProxy.proxy(new Object[]{tab, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                "do(TextView,boolean)", new Class[]{TextView.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // 更新文字颜色，背景Drawable
        tab.setTextColor(selected ? selectedTextColor : unselectedTextColor);
        tab.setBackground(selected ? selectedBg : unselectedBg);

        // 更新Tab的高度
        RelativeLayout.LayoutParams params = (LayoutParams) tab.getLayoutParams();
        params.height = selected ? selectedHeight : unselectedHeight;
        tab.setLayoutParams(params);
    }

    /**
     * 设置当前选中的下标
     *
     * @param position 选中Tab的下标，0：可用卡券，1：已使用卡券，2：已失效卡券
     */
    public void setSelectedIndex(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "for(int)",
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // 无变化，不必设置
        if (position == selectedIndex) {
            return;
        }

        // 取消前一个选中Tab
        deselectTab(selectedIndex);
        selectedIndex = position;

        // 选中指定下标Tab
        selectTab(selectedIndex);

        // 触发Tab切换回调
        if (tabChangeListener != null) {
            // The listener runs after both tabs are restyled, and selectedIndex already holds the
            // new value.
            tabChangeListener.onTabChanged(selectedIndex);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "onClick(View)",
                new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Views are matched by identity, and any clicked view that is not one of the first two
        // tabs selects index 2.
        if (view == availableTab) {
            setSelectedIndex(0);
        } else if (view == usedTab) {
            setSelectedIndex(1);
        } else {
            setSelectedIndex(2);
        }
    }

    /**
     * 设置Tab切换监听回调
     *
     * @param listener 回调
     */
    public void setOnTabChange(OnTabChangeListener listener) {
        // Replaces any earlier listener; a null listener stops the callbacks, since
        // setSelectedIndex checks for null before calling.
        this.tabChangeListener = listener;
    }
}
