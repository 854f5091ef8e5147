/*
 * Builds lists of verify items whose positions come in groups of seven, where a global position is
 * group times seven plus a local position from 0 to 6. createRandomItems picks distinct positions
 * from one group and marks the items true. createItemsFromList shuffles a given list and takes its
 * leading entries as items marked false. Each label is the icon name of the position.
 * isOutsideGroups tests whether a position falls in neither of two groups.
 */
package com.ralbetec.jalnoren.verify.utils;

import com.ralbetec.jalnoren.verify.bean.VerifyItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VerifyItemUtils {

    public static final String NAME = "a";

    public static String getIconName(int position) {
        // For example, position 9 gives "ic_verify_9".
        return "ic_verify_" + position;
    }

    /**
     * 创建随机验证项列表
     */
    public static List<VerifyItem> createRandomItems(int count, int groupIndex) {
        List<VerifyItem> items = new ArrayList<>();
        List<Integer> positions = new ArrayList<>();

        for (int i = 0; i < 7; i++) {
            positions.add(i); // 每组只有 0~6
        }
        // Shuffling and then taking the first count entries gives distinct positions with no
        // repeats.
        Collections.shuffle(positions);

        // count must be 0 to 7 or positions.get throws.
        for (int i = 0; i < count ; i++) {
            int localPos = positions.get(i);
            // For example, groupIndex 2 and localPos 3 give 17.
            int globalPos = groupIndex * 7 + localPos; // ✅ 计算全局位置
            VerifyItem item = new VerifyItem(true);
            item.setPosition(globalPos);
            item.setLabel(getIconName(globalPos));
            items.add(item);
        }
        return items;
    }
    public static List<VerifyItem> createItemsFromList(List<Integer> positions, int count) {
        List<VerifyItem> items = new ArrayList<>();
        // 打乱顺序
        Collections.shuffle(positions);
        for (int i = 0; i < count; i++) {
            int pos = positions.get(i);
            VerifyItem item = new VerifyItem(false);
            item.setPosition(pos);
            item.setLabel(getIconName(pos));
            items.add(item);
        }
        return items;
    }

    /**
     * 判断当前位置是否不属于两个组（group1 和 group2）
     */
    public static boolean isOutsideGroups(int clickedPos, int group1, int group2) {
        int start1 = group1 * 7;
        int start2 = group2 * 7;

        // For example, group 1 covers 7 to 13, so position 14 is outside group 1.
        boolean inGroup1 = clickedPos >= start1 && clickedPos < start1 + 7;
        boolean inGroup2 = clickedPos >= start2 && clickedPos < start2 + 7;

        return !inGroup1 && !inGroup2;
    }
}
