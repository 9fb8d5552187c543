/*
 * Builds and shows wheel pickers fed by the dictionary JSON that DictionaryHelper loads: a
 * year-month-day date picker, single-wheel option pickers, and a linked province/city/district
 * picker. The region lists are built separately from the "province" array and its nested "city"
 * and "district" arrays. In limit modes 2 and 3, each level gets a leading placeholder with key -1
 * so that position i in one list still matches position i in the next level. createRegionPicker
 * finds wheel positions for a key by scanning those lists. The date range lives in two static
 * fields that updateYearRange must set before a date picker uses them.
 */
package com.za.youth.widget.address;

import android.content.Context;
import android.text.TextUtils;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.framework.picker.PickerItem;
import com.talreren.base.widget.picker.DatePicker;
import com.talreren.base.widget.picker.LinkagePicker;
import com.talreren.base.widget.picker.SinglePicker;
import com.talreren.base.widget.picker.base.BasePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地域选择和下拉框选择工具包，包括以下功能：
 * <ul>
 * <li>日期选择器</li>
 * <li>单级下拉框</li>
 * <li>省市区三级地域选择</li>
 * </ul>
 */

public class AddressPickerFactory {
    /**
     * Earliest and latest selectable years, shared by all date pickers; both stay 0 until
     * updateYearRange runs.
     */
    private static int minYear;
    private static int maxYear;

    /**
     * 日期选择器，日期为空时显示当前日期
     *
     * @param context
     * @param date                 起始日期字符串，格式为yyyy-MM-dd
     * @param onDateSelectListener 日期选择回调
     * @return 返回一个日期选择器对象
     */
    public static BasePickerView createDatePicker(Context context, String date,
                                                  DatePicker.OnDateSelectListener onDateSelectListener) {
        // Recomputed on every call, so the range follows the current year rather than the year the
        // class was loaded.
        updateYearRange(); // 更新年份范围

        DatePicker dpd = new DatePicker(context, DatePicker.Type.YEAR_MONTH_DAY);
        dpd.setRange(minYear, maxYear);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Default shown date; it is kept when the string is empty or fails to parse.
        Date d = new Date();
        if(TextUtils.isEmpty(date)) {
            d = new Date(System.currentTimeMillis());
        } else {
            try {
                // A string that can't be parsed throws, is only printed, and leaves d as the
                // current time from the default above.
                d = df.parse(date);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        dpd.setOnDateSelectListener(onDateSelectListener);
        dpd.setDate(d);
        dpd.setCyclic(false);

        // Shown before returning, so the caller receives an already visible picker.
        dpd.show();

        return dpd;
    }

    /**
     * 构造区域列表
     *
     * @param limitMode 地域限制模式，2时表示不限，3时表示请选择，其他时表示不需要
     * @return 各省各市对应的区县列表
     */
    public static ArrayList<ArrayList<ArrayList<PickerItem>>> buildRegionTree(int limitMode) {
        // Outer index is the province position, the middle index is the city position, and the
        // innermost list holds that city's districts. The positions line up with getProvinceItems
        // and buildCityList built with the same mode.
        ArrayList<ArrayList<ArrayList<PickerItem>>> fullTree = new ArrayList<>();
        JSONArray provinceArr = DictionaryHelper.getDictionaryArray("province");
        String please_select = getAppContext().getString(R.string.please_select);
        String no_limit = getAppContext().getString(R.string.no_limit);
        if (provinceArr != null) {
            try {
                int i;
                for (i = 0; i < provinceArr.length(); i++) {
                    JSONObject province = provinceArr.getJSONObject(i);
                    JSONArray cityArr = province.getJSONArray("city");
                    ArrayList<ArrayList<PickerItem>> cityList = new ArrayList<>();
                    for (int j = 0; j < cityArr.length(); j++) {
                        // A city whose "district" key is missing or JSON null still gets a list,
                        // either holding a single placeholder or empty, so that city indexes stay
                        // aligned.
                        if (cityArr.getJSONObject(j).has("district") && !cityArr.getJSONObject(j).isNull("district")) {
                            ArrayList<PickerItem> districtList = DictionaryHelper.parseItems(cityArr.getJSONObject(j)
                                    .getJSONArray("district"), limitMode);
                            // parseItems only adds a placeholder to a non-empty list, so an empty
                            // district array ends up here and gets one in modes 2 and 3.
                            if (districtList.size() <= 0) {
                                if (limitMode == 3) {
                                    districtList.add(new PickerItem(please_select, -1));
                                } else if (limitMode == 2) {
                                    districtList.add(new PickerItem(no_limit, -1));
                                }
                            }
                            cityList.add(districtList);
                        } else {
                            if (limitMode == 3) {
                                ArrayList<PickerItem> districtList = new ArrayList<>();
                                districtList.add(new PickerItem(please_select, -1));
                                cityList.add(districtList);
                            } else if (limitMode == 2) {
                                ArrayList<PickerItem> districtList = new ArrayList<>();
                                districtList.add(new PickerItem(no_limit, -1));
                                cityList.add(districtList);
                            } else {
                                cityList.add(new ArrayList<PickerItem>());
                            }
                        }
                    }
                    // This placeholder district list sits at index 0 to pair with the placeholder
                    // city that parseItems puts first in each province's city list.
                    if (limitMode == 3) {
                        PickerItem allItem = new PickerItem(please_select, -1);
                        ArrayList<PickerItem> allItemList = new ArrayList<>();
                        allItemList.add(allItem);
                        cityList.add(0, allItemList);
                    } else if (limitMode == 2) {
                        PickerItem allItem = new PickerItem(no_limit, -1);
                        ArrayList<PickerItem> allItemList = new ArrayList<>();
                        allItemList.add(allItem);
                        cityList.add(0, allItemList);
                    }
                    fullTree.add(cityList);
                }

                // This extra entry covers the placeholder province at index 0. For example, with
                // 34 provinces in mode 3, fullTree ends with 35 entries and fullTree[0] is
                // [[please_select]].
                if (limitMode == 3) {
                    PickerItem allItem = new PickerItem(please_select, -1);
                    ArrayList<PickerItem> allItemList = new ArrayList<>();
                    ArrayList<ArrayList<PickerItem>> newFullTree = new ArrayList<>();
                    allItemList.add(allItem);
                    newFullTree.add(allItemList);
                    fullTree.add(0, newFullTree);
                } else if (limitMode == 2) {
                    PickerItem allItem = new PickerItem(no_limit, -1);
                    ArrayList<PickerItem> allItemList = new ArrayList<>();
                    ArrayList<ArrayList<PickerItem>> newFullTree = new ArrayList<>();
                    allItemList.add(allItem);
                    newFullTree.add(allItemList);
                    fullTree.add(0, newFullTree);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }

        return fullTree;
    }

    /**
     * 获取省列表
     *
     * @param mode 地域限制模式，2时表示不限，3时表示请选择，其他时表示不需要
     * @return 省级项目
     */
    public static ArrayList<PickerItem> getProvinceItems(int mode) {
        // A missing dictionary gives a null array, and parseItems passes that null through.
        JSONArray array = DictionaryHelper.getDictionaryArray("province");
        try {
            return DictionaryHelper.parseItems(array, mode);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 更新选择范围，距当前时刻最小为18岁，距今最大为99岁
     */
    public static void updateYearRange() {
        // If the current year is Y, the range is Y-99 to Y-18, so the latest pickable birth year
        // is 18 years back.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        minYear = year - 99;
        maxYear = year - 18;
    }

    /**
     * 创建省市对应表，该表保存了所有省级地域对应的城市列表
     *
     * @param mode 地域限制模式，2时表示不限，3时表示请选择，其他时表示不需要
     * @return 省级代码对应的二级地域名称列表
     */
    public static ArrayList<ArrayList<PickerItem>> buildCityList(int mode) {
        // Entry i holds the cities of dictionary province i until the placeholder is inserted,
        // which shifts every entry by one to match getProvinceItems.
        JSONArray array = DictionaryHelper.getDictionaryArray("province");
        if (array == null) {
            return null;
        }
        try {
            ArrayList<ArrayList<PickerItem>> cityList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                cityList.add(DictionaryHelper.parseItems(array.getJSONObject(i).getJSONArray("city"), mode));
            }

            // 这里直接取巧，在最前面添加一项
            if (mode == 3) {
                // This single-item list stands for the cities of the placeholder province.
                String please_select = getAppContext().getString(R.string.please_select);
                PickerItem allItem = new PickerItem(please_select, -1);
                ArrayList<PickerItem> allItemList = new ArrayList<>();
                allItemList.add(allItem);
                cityList.add(0, allItemList);
            } else if (mode == 2) {
                String no_limit = getAppContext().getString(R.string.no_limit);
                PickerItem allItem = new PickerItem(no_limit, -1);
                ArrayList<PickerItem> allItemList = new ArrayList<>();
                allItemList.add(allItem);
                cityList.add(0, allItemList);
            }
            return cityList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据类型查找键对对象的数组
     *
     * @param type      Picker集合类型，如省市、户口等
     * @param limitMode 限制模式，2时表示不限，3时表示请选择，其他时表示不需要
     * @return 由type指定的集合
     */
    public static ArrayList<PickerItem> getItemsFor(String type, int limitMode) {
        // An unknown type makes getDictionaryArray return null, and the result is then null rather
        // than an empty list.
        JSONArray array = DictionaryHelper.getDictionaryArray(type);
        try {
            return DictionaryHelper.parseItems(array, limitMode);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 查找一级列表中键对应的位置，如果没有找到则说明没有有效的值，返回0
     *
     * @param type      类型
     * @param limitMode 限制模式，2时表示不限，3时表示请选择，其他时表示不需要
     * @param key       查找键值对对应到键值
     * @return 键值所对应到在一级列表中的位置
     */
    public static int findPosition(String type, int limitMode, int key) {
        // The list is rebuilt with the same type and mode as the picker's items, so the returned
        // index matches the wheel.
        ArrayList<PickerItem> items = getItemsFor(type, limitMode);
        if (items == null) {
            return 0;
        }
        // Example: in mode 2 with items [no_limit(-1), A(5), B(7)], key 7 gives 2.
        for (int i = 0; i < items.size(); i++) {
            if (key == items.get(i).key) {
                return i;
            }
        }
        // An unmatched key falls back to index 0, which is the placeholder in modes 2 and 3 and
        // the first real item in other modes.
        return 0;
    }

    /**
     * 创建单级选择框，如学历、户口等
     *
     * @param context
     * @param limitMode               未使用
     * @param type                    数据类型 -- 键
     * @param level                   限制模式，2时表示不限，3时表示请选择，其他时表示不需要
     * @param selection               需要选定的项目键
     * @param onSelectListener        回调监听
     * @param pickerEventDispatchable 所有事件派发监听
     * @return 该选择框对象
     */
    public static BasePickerView createSingleWheelPicker(Context context, int limitMode, String type,
                                                         int level, int selection, ItemCallback onSelectListener, PickerCallback pickerEventDispatchable) {
        // limitMode is not used; level is passed on as the limit mode, and the title is empty.
        return createOptionPicker(context, "", type, level, selection, onSelectListener, pickerEventDispatchable);
    }

    /**
     * Shows a single-wheel picker for one dictionary type. Its items and its start position come
     * from the same type and mode. The selection is reported through ItemCallback with only the
     * first item. pickerEventDispatchable receives the picker before it is shown, so it can still
     * configure it.
     */
    public static BasePickerView createOptionPicker(Context context, CharSequence title, String type,
                                                    int level, int selection, ItemCallback onSelectListener, PickerCallback pickerEventDispatchable) {
        SinglePicker op = new SinglePicker<>(context);
        op.setItems(getItemsFor(type, level));
        op.setSelection(findPosition(type, level, selection));
        op.setTitle(title);
        op.setCyclic(false);
        // The adapter forwards only the first of the picker's three items to the callback.
        op.setOnOptionsSelectListener(new SelectListenerAdapter(onSelectListener));
        if (pickerEventDispatchable != null) {
            pickerEventDispatchable.onPicker(op);
        }
        op.show();

        return op;
    }

    /**
     * 创建省市区三级地区选择框，并选中selection对应的项
     *
     * @param context
     * @param limitMode               地域限制模式，2时表示不限，3时表示请选择，其他时表示不需要
     * @param selection               选择项
     * @param onSelectListener        回调监听
     * @param pickerEventDispatchable 所有事件分发监听
     * @return 该选择框对象
     */
    public static BasePickerView createRegionPicker(Context context, int limitMode, int selection,
                                                    LinkagePicker.OnOptionsSelectListener<PickerItem> onSelectListener, PickerCallback pickerEventDispatchable) {
        // All three levels are built with the same mode, so their placeholder entries line up by
        // index.
        ArrayList<PickerItem> provinceArr = getProvinceItems(limitMode);
        ArrayList<ArrayList<PickerItem>> cityArr = buildCityList(limitMode);
        ArrayList<ArrayList<ArrayList<PickerItem>>> districtArr = buildRegionTree(limitMode);

        // The value -1 marks a level with no match. A key found at city level leaves d at -1.
        int p = -1, c = -1, d = -1;
        // The value -1 is the placeholder key, so no search runs for it. Placeholders can't match
        // a real key here either.
        if (selection != -1) {
            for (int i = 0; provinceArr != null && i < provinceArr.size(); i++) {
                if (selection == provinceArr.get(i).key) {
                    p = i;
                    break;
                }
            }

            // 在城市列表中查找，找到时同时确定省和市的位置
            for (int i = 0; cityArr != null && i < cityArr.size(); i++) {
                ArrayList<PickerItem> cl = cityArr.get(i);
                for (int j = 0; cl != null && j < cl.size(); j++) {
                    if (selection == cl.get(j).key) {
                        p = i;
                        c = j;
                        break;
                    }
                }
            }

            // 区县选择同城市列表
            for (int i = 0; districtArr != null && i < districtArr.size(); i++) {
                ArrayList<ArrayList<PickerItem>> dl = districtArr.get(i);
                for (int j = 0; dl != null && j < dl.size(); j++) {
                    ArrayList<PickerItem> dll = dl.get(j);
                    for (int k = 0; dll != null && k < dll.size(); k++) {
                        if (selection == dll.get(k).key) {
                            p = i;
                            c = j;
                            d = k;
                            break;
                        }
                    }
                }
            }
        }
        LinkagePicker<PickerItem>
                rp = new LinkagePicker<>(context);
        rp.setPicker(provinceArr, cityArr, districtArr, true);
        rp.setCyclic(false, false, false);
        rp.setSelectOptions(p, c, d);
        rp.setOnOptionsSelectListener(onSelectListener);
        // Called before show, with the same timing as in createOptionPicker.
        if (pickerEventDispatchable != null) {
            pickerEventDispatchable.onPicker(rp);
        }
        rp.show();

        return rp;
    }

    /**
     * Receives only the first-wheel item, passed along by SelectListenerAdapter.
     */
    public interface ItemCallback {
        void onItemSelected(PickerItem item);
    }

    /**
     * Receives the picker after it is configured and before it is shown.
     */
    public interface PickerCallback {
        void onPicker(BasePickerView dialog);
    }

    /**
     * Resource strings are read from the application context, so the builders need no Context
     * argument.
     */
    private static Context getAppContext() {
        return App.getAppContext();
    }
}
