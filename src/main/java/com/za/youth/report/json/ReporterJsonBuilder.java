package com.za.youth.report.json;

import android.text.TextUtils;

import com.za.youth.statistics.bean.ReporterBean;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReporterJsonBuilder {

    public static String toJson(ReporterBean bean) {
        return buildJsonObject(bean).toString();
    }

    /**
     * 构建单条reporter的json对象
     */
    private static JSONObject buildJsonObject(ReporterBean bean){
        JSONObject item = new JSONObject();
        StringBuilder sb = new StringBuilder(bean.getCommonValue());
        for (int i = 1; i <= 20; i++) {
            sb.append(getFieldValue(bean, ReporterBean.DATA_PREFIX + i));
        }
        try {
            item.put("headers", buildHeaders(bean));
            item.put("body", trimTrailingDelimiters(sb.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }


    private static JSONObject buildHeaders(ReporterBean bean){
        JSONObject headers = new JSONObject();
        try {
            headers.put("iid", bean.getIid());
            headers.put("biz", bean.getBiz());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return headers;
    }

    private static String trimTrailingDelimiters(String line) {
        if (!TextUtils.isEmpty(line)) {
            int l = line.lastIndexOf(DELIMITER_STRING);
            while (l > 0 && l == line.length() - 1) {
                line = line.substring(0, l);
                l = line.lastIndexOf(DELIMITER_STRING);
            }
        }
        return line;
    }

    private static final String DELIMITER_STRING = "\u0001";

    /**
     * 构造reporter列表的json数组
     */
    public static String toJsonArray(List<ReporterBean> reporterBeans){
        JSONArray array = new JSONArray();
        if(reporterBeans != null){
            for(ReporterBean bean : reporterBeans){
                array.put(buildJsonObject(bean));
            }
        }
        return array.toString();
    }

    private static String getFieldValue(ReporterBean bean, String fieldName) {
        try {
            Field field = bean.getClass().getDeclaredField(fieldName);
            if (field != null) {
                field.setAccessible(true);
                String value = (String) field.get(bean);
                if (!TextUtils.isEmpty(value)) {
                    return value + DELIMITER_STRING;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DELIMITER_STRING;
    }
}
