/*
 * Builds and posts event-bus events that carry a status, a source and a message, and reads those
 * same events back into JSON shaped as code 0 plus a data object. The report methods fill an
 * ItemInfo (with an optional product) or a NamedTextHolder and post it. The build methods then map
 * type to status, title to source and content to msg, and the order variant adds a nested
 * orderInfo.
 */
package com.za.youth.ui.html.mvp;

import com.za.youth.event.EventBusUtil;
import com.za.youth.event.ItemInfo;
import com.za.youth.event.NamedTextHolder;
import com.za.youth.ui.vipcenter.entity.VipCenterData;

import org.json.JSONException;
import org.json.JSONObject;

public class HtmlPayResultHelper {

    public static void reportPayResult(boolean success, String source, String data, VipCenterData.VipProduct product) {
        // Maps the flag to status 1 or -1, the same encoding reportPayStatus uses.
        reportPayResultWithOrder(success ? 1 : -1, source, data, product);
    }

    public static void reportPayResultWithOrder(int status, String source, String content, VipCenterData.VipProduct product) {
        ItemInfo info = new ItemInfo();
        info.type = status;
        info.title = source;
        info.content = content;
        // level carries the product; buildOrderJson later reads its id, cost and amount.
        info.level = product;
        EventBusUtil.post(info);
    }

    /**
     * Posts a result event carrying status 1 on success and -1 on failure.
     */
    public static void reportPayStatus(boolean success, String source, String data) {
        NamedTextHolder holder = new NamedTextHolder();
        holder.type = success ? 1 : -1;
        holder.title = source;
        holder.content = data;
        EventBusUtil.post(holder);
    }

    public static JSONObject buildOrderJson(ItemInfo info) {
        JSONObject root = new JSONObject();
        try {
            root.put("code", 0);
            JSONObject data = new JSONObject();
            data.put("status", info.type);
            data.put("source", info.title);
            data.put("msg", info.content);
            JSONObject orderInfo = new JSONObject();
            // With no product, orderInfo is still added as an empty object, so readers find the
            // key either way.
            if (info.level != null) {
                orderInfo.put("productId", info.level.id);
                orderInfo.put("price", info.level.cost);
                orderInfo.put("count", info.level.amount);
            }
            data.put("orderInfo", orderInfo);
            root.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root;
    }

    public static JSONObject buildStatusJson(NamedTextHolder holder) {
        JSONObject root = new JSONObject();
        try {
            root.put("code", 0);
            JSONObject data = new JSONObject();
            data.put("status", holder.type);
            data.put("source", holder.title);
            data.put("msg", holder.content);
            root.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root;
    }
}
