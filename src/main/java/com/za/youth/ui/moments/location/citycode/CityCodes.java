/*
 * Maps an AMap location fix to a numeric region key, and maps a key back to its display name. Both
 * directions match against the province list and the per-province city lists that
 * AddressPickerFactory builds with argument 1. getCityCode cleans the province and city text,
 * finds the province's key and its list index, then uses that index to pick the matching city
 * sublist, so the two lists must stay parallel. getCityName searches the province keys first and
 * then every city sublist. Any exception is caught and turned into -1 or an empty string.
 */
package com.za.youth.ui.moments.location.citycode;

import com.amap.api.location.AMapLocation;
import com.za.youth.framework.picker.PickerItem;
import com.za.youth.widget.address.AddressPickerFactory;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.StringUtils2;

import java.util.ArrayList;

public class CityCodes {

    // 城市code
    public static int getCityCode(AMapLocation locationInfo) {
        if (locationInfo == null) {
            return 0;
        }

        ArrayList<PickerItem> provinceList;
        ArrayList<ArrayList<PickerItem>> cityList;
        String strProvince = null;
        String strCity = null;
        try {
            if (locationInfo.getProvince() != null) {
                // Strips the province and municipality suffixes so the text can equal a picker
                // value; for example, a name ending in 省 loses that character.
                strProvince = locationInfo.getProvince().replace("省", "").replace("市", "");

                // Autonomous-region names are cut to the short forms listed below; any other name
                // containing 自治区 keeps its text.
                if (strProvince.contains("自治区")) {
                    if (strProvince.contains("内蒙古")) {
                        strProvince = "内蒙古";
                    } else if (strProvince.contains("新疆")) {
                        strProvince = "新疆";
                    } else if (strProvince.contains("广西")) {
                        strProvince = "广西";
                    } else if (strProvince.contains("西藏")) {
                        strProvince = "西藏";
                    } else if (strProvince.contains("宁夏")) {
                        strProvince = "宁夏";
                    }
                }
            }

            // A city name without 市 leaves strCity null, and the method then returns the province
            // key alone.
            if (locationInfo.getCity() != null && locationInfo.getCity().contains("市")) {
                strCity = locationInfo.getCity().replace("市", "");
            }

            int provinceId = -1;
            // 省份在列表中的位置，用来取对应的城市列表
            int provinceIndex = -1;
            int cityId = -1;
            provinceList = AddressPickerFactory.getProvinceItems(1);
            cityList = AddressPickerFactory.buildCityList(1);

            if (StringUtils2.isEmpty(strProvince)) {
                return -1;
            }

            // Linear scan in which the first item whose value equals the cleaned name wins;
            // provinceIndex records where it sat.
            for (int i = 0; provinceList != null && i < provinceList.size(); i++) {
                if (strProvince.equals(provinceList.get(i).value)) {
                    provinceId = provinceList.get(i).key;
                    provinceIndex = i;
                    break;
                }
            }

            if (CollectionUtils.isEmpty(cityList)) {
                return -1;
            }

            // Relies on cityList being indexed like provinceList. When no province matched,
            // provinceIndex is still -1, get throws, and the catch returns -1.
            ArrayList<PickerItem> cityItemList = cityList.get(provinceIndex);

            if (StringUtils2.isEmpty(strCity)) {
                return provinceId;
            }

            for (int i = 0; cityItemList != null && i < cityItemList.size(); i++) {

                if (strCity.equals(cityItemList.get(i).value)) {
                    cityId = cityItemList.get(i).key;
                    break;
                }
            }
            // Example: province key 11 found and city key 1101 matched gives 1101; with no city
            // match, cityId stays -1 and the result is 11.
            return cityId > 0 ? cityId : provinceId;

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    // 获取城市名
    public static String getCityName(int cityCode) {
        if (cityCode == 0) {
            return "";
        }

        ArrayList<PickerItem> provinceList;
        ArrayList<ArrayList<PickerItem>> cityList;
        String strProvince = null;
        String strCity = "";

        try {
            provinceList = AddressPickerFactory.getProvinceItems(1);
            cityList = AddressPickerFactory.buildCityList(1);

            // 在省份列表查找
            for (int i = 0; provinceList != null && i < provinceList.size(); i++) {
                // Province keys are checked before city keys, so a key present in both lists
                // resolves to the province name.
                if (cityCode == provinceList.get(i).key) {
                    strProvince = provinceList.get(i).value;
                    return strProvince;
                }
            }

            if (CollectionUtils.isEmpty(cityList)) {
                return "";
            }

            //  在城市列表查找
            for (int i = 0; i < cityList.size(); i++) {
                ArrayList<PickerItem> area = cityList.get(i);
                // The break leaves only the inner loop and the scan goes on through later
                // sublists, so when several cities share the key, the last one found wins.
                for (int j = 0; j < area.size(); j++) {
                    if (cityCode == area.get(j).key) {
                        strCity = area.get(j).value;
                        break;
                    }
                }
            }

            return strCity;

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
