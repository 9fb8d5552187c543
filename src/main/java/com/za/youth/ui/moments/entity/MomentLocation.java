/*
 * Location entity with coordinates, city, text fields and selection flags. Its equality depends
 * only on the text fields.
 */
package com.za.youth.ui.moments.entity;

import com.talreren.network.model.UniqueKeyModel;

import java.util.Objects;

public class MomentLocation extends UniqueKeyModel {

    //经度
    public double longitude;
    //纬度
    public double latitude;
    //城市
    public String city = "";
    //位置详细
    public String title = "";
    //位置详细
    public String snippet = "";
    public int workcitySyscode;
    //是否选中
    public boolean isCheck = false;
    //选中的下标
    public int selectedIndex = 0;
    //是否不显示位置
    public boolean notShowLocation = false;
    public boolean onlyShowCity = false;

    /**
     * 比较俩个定位对象
     *
     * @param obj
     * @return
     */
    @Override
    public boolean equals(Object obj) {
        // Two locations are equal when title, snippet and city match. Coordinates, workcitySyscode
        // and the flags are ignored, so two points at different coordinates with the same texts
        // count as equal. Any other type falls back to the superclass.
        if (obj instanceof MomentLocation) {
            MomentLocation item = (MomentLocation) obj;
            return title.equals(item.title) && snippet.equals(item.snippet) && city.equals(item.city);
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, so equal locations hash alike.
        return Objects.hash(title, snippet, city);
    }

    @Override
    public String[] uniqueKey() {
        // An empty key gives every instance the same identity, so none can be told apart by key.
        return new String[0];
    }
}
