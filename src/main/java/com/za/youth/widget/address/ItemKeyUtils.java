/*
 * Turns the items chosen in up to three picker wheels into one key or one label, treating key -1,
 * the placeholder key, as "nothing chosen" below the first level.
 */
package com.za.youth.widget.address;

import com.za.youth.framework.picker.PickerItem;

/**
 * 要根据picker返回的item获取当前选择的值
 */

public class ItemKeyUtils {
    /**
     * 从picker选择的最多三级项中获取有效的键值。
     *
     * @param first  一级项
     * @param second 二级项
     * @param third  三级项
     * @return 最深一级有效（key不为-1）的键值；二、三级都无效时返回一级的键值，一级为空时返回-1。
     * 例如河南、郑州、二七区，则返回二七区的key。
     */
    public static int getFirstValidKey(PickerItem first, PickerItem second, PickerItem third) {
        if (third != null && third.key != -1) { // 有三级，且选择了有效值
            return third.key;
        } else if (second != null && second.key != -1) { // 没有三级或者第三级无效，且二级存在，则直接返回二级
            return second.key;
        } else if (first != null) {
            // The first level is returned even when its own key is -1, so a placeholder province
            // yields -1.
            return first.key;
        } else {
            return -1;
        }
    }

    /**
     * Example: first "A", second "B" with key 5, and third with key -1 give "A-B". The first item
     * is always included, even as a placeholder, and a null first with a valid second gives "-B".
     */
    public static String joinNames(PickerItem first, PickerItem second, PickerItem third) {
        StringBuilder sb = new StringBuilder();
        if (first != null) {
            sb.append(first.getText());
        }
        if (second != null && second.key != -1) {
            sb.append("-");
            sb.append(second.getText());
        }
        if (third != null && third.key != -1) {
            sb.append("-");
            sb.append(third.getText());
        }

        return sb.toString();
    }
}
