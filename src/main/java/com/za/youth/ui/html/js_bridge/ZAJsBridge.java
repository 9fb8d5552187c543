/*
 * Dispatches bridge URLs from a WebView to native handlers. register scans a class once per module
 * name and keeps its matching methods in a shared static map. callJava parses
 * /module/method?p={json}, looks up the method and invokes it with a Callback named by the JSON's
 * "__callbackName". A module must be registered before its calls succeed.
 */
package com.za.youth.ui.html.js_bridge;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;
import com.talreren.base.frame.activity.BaseListenerActivity;
import com.za.youth.framework.network.AppNetworkConfig;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ZAJsBridge {
    // <模块名, <方法名, 方法>>
    private static Map<String, HashMap<String, Method>> exposedMethods = new HashMap<>();
    /**
     * Returns the Callback given to the handler. It returns null when the page is not the app's
     * own, when the module or method is unknown, or when parsing or the call throws.
     */
    public static Callback callJava(WebView view, String url, BaseListenerActivity activity) {
        // Only the app's own pages reach the bridge; a page of another site that the view went to
        // is refused.
        if (view == null || !AppNetworkConfig.isOwnPage(view.getUrl())) {
            return null;
        }

        String methodName = "";
        String modularName = "";
        String params = "{}";
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // A URL without "p" leaves params null, which is then treated as an empty object.
            params = uri.getQueryParameter("p");
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path) && path.contains("/")) {
                // The leading "/" makes the first element empty, so "/user/setLogin" splits into
                // ["", "user", "setLogin"]. Shorter paths match nothing.
                String[] pathfirst = path.split("/");
                if (pathfirst.length > 2) {
                    modularName = pathfirst[1];
                    methodName = pathfirst[2];
                }
            }
        }
        if (exposedMethods.containsKey(modularName)) {
            HashMap<String, Method> methodHashMap = exposedMethods.get(modularName);
            if(methodHashMap == null || methodHashMap.size() == 0) {
                return null;
            }
            if (methodHashMap.containsKey(methodName)) {
                Method method = methodHashMap.get(methodName);
                if (method != null) {
                    try {
                        JSONObject jsonObject = TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params);
                        String callbackName = jsonObject.optString("__callbackName");
                        Callback callback = new Callback(view, callbackName);
                        // The receiver is null because only static methods are registered.
                        method.invoke(null, view, jsonObject, callback, activity);
                        return callback;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return null;
    }

    private static HashMap<String, Method> getAllMethod(Class jsbridge) throws Exception {
        HashMap<String, Method> methodHashMap = new HashMap<>();

        for (Method method : jsbridge.getDeclaredMethods()){
            // The modifiers must be exactly public and static, so a method that is also final or
            // synchronized is skipped.
            if (method.getModifiers() != (Modifier.PUBLIC|Modifier.STATIC)) {
            } else {
                String methodName = method.getName();
                if (methodName != null) {
                    Class<?>[] methodParams = method.getParameterTypes();
                    if (methodParams != null && methodParams.length == 4 &&
                            methodParams[0] == WebView.class &&
                            methodParams[1] == JSONObject.class &&
                            methodParams[2] == Callback.class &&
                            methodParams[3] == BaseListenerActivity.class) {
                        methodHashMap.put(methodName, method);
                    }
                }
            }
        }

        return methodHashMap;
    }

    public static void register(String modularName, Class<? extends IBridge> jsbridge) {
        // The first class registered under a name is kept; later ones under that name are ignored.
        if (!exposedMethods.containsKey(modularName)) {
            try {
                exposedMethods.put(modularName, getAllMethod(jsbridge));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
