/*
 * Loads the data dictionary JSON and turns its arrays into PickerItem lists for the pickers.
 * loadCachedDictionary first tries the downloaded file, unwrapping its "data" object and recording
 * its "version" in shared preferences, and then falls back to the bundled asset, which is used
 * without unwrapping. The parsed object is held through a SoftReference, so it is read from disk
 * again once the collector clears it. getDictionaryArray picks a named array from the "dictionary"
 * object, and parseItems applies the limit-mode placeholder rule. loadDictionary starts the
 * download that DictionaryDownloadCallback saves to the file read here.
 */
package com.za.youth.widget.address;

import android.text.TextUtils;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.framework.picker.PickerItem;
import com.za.youth.ui.main.view.MainPageView;
import com.talreren.log.Logger;
import com.talreren.base.util.IoUtils;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.network.NetworkManager;
import com.talreren.network.fileLoad.service.FileLoadService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载字典
 */

public class DictionaryHelper {

    /**
     * 缓存字典内容，使用软引用，因为这一部分实惠内存比较大，内存不足时直接回收
     */
    private static SoftReference<JSONObject> cachedDictionary;

    /**
     * 获取某一类的类别数据，如省、职业、教育状态等
     *
     * @param type 字典数据类型
     * @return 字典值
     */
    public static JSONArray getDictionaryArray(String type) {
        // Null when neither source parsed. A missing "dictionary" object or missing type also ends
        // in null, through the caught JSONException.
        JSONObject dictionary = loadCachedDictionary();
        try {
            if (dictionary != null)
                return dictionary.getJSONObject("dictionary").getJSONArray(type);
            else return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据某个json array 将其转换为picker item集合，方便使用
     *
     * @param array     {@link JSONArray}对象
     * @param limitMode 限制模式，2时表示不限，3时表示请选择，其他时表示不需要
     * @return picker item集合，array为null时返回null
     */
    public static ArrayList<PickerItem> parseItems(JSONArray array, int limitMode) throws JSONException {
        // Null stays null rather than becoming an empty list, and callers rely on this to detect a
        // missing dictionary.
        if (array == null) {
            return null;
        }

        ArrayList<PickerItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            // Each entry needs "value" and "key". If either is missing, the JSONException goes to
            // the caller.
            list.add(new PickerItem(obj.getString("value"), obj.getInt("key")));
        }

        // Placeholders are recognised only by comparing the first entry's text with these two
        // labels.
        String no_limit = App.getInstance().getResources().getString(R.string.no_limit);
        String please_select = App.getInstance().getResources().getString(R.string.please_select);

        // 地域模式特殊性，所有的组合中第一项必须是 "无限"
        if (limitMode == 2 && list.size() > 0) {
            // In mode 2, a leading please_select entry is relabelled and keeps its own key.
            // Otherwise no_limit is added with key -1; for example, [A, B] becomes [no_limit(-1),
            // A, B].
            if (list.get(0).value.equals(please_select)) {
                list.get(0).value = no_limit;
            } else if (!list.get(0).value.equals(no_limit)) {
                list.add(0, new PickerItem(no_limit, -1));
            }
        } else if (limitMode == 3 && list.size() > 0) { // 选择地域模式，也要参加无限，但是文字变为"请选择"
            // Mirror of the mode 2 rule with the two labels swapped.
            if (list.get(0).value.equals(no_limit)) {
                list.get(0).value = please_select;
            } else if (!list.get(0).value.equals(please_select)) {
                list.add(0, new PickerItem(please_select, -1));
            }
        } else if (list.size() > 0 && (list.get(0).value.equals(no_limit) || list.get(0).value.equals(please_select))) {
            // 普通下拉框
            list.remove(0);
        }

        // In other modes, a leading placeholder was dropped above; only the first entry is checked
        // for this.
        return list;
    }

    /**
     * 加载字典并执行回调方法
     *
     * @param version  版本号
     * @param wrefPage 字典更新时，需要局部刷新的页面
     */
    public static void loadDictionary(String version, WeakReference<MainPageView> wrefPage) {
        // The version is appended without URL encoding.
        String url = buildUrl(NetworkManager.getBaseUrl() + "system/getDictionary.do", "version", version);
        // The page must still be reachable at this point. The request follows the page's
        // lifecycle, and only the weak reference is handed on to the callback.
        NetworkManager.newLifecycleRequestBuilder(wrefPage.get().getLifecycleProvider())
                .createCall(NetworkManager.createServiceForUrl(FileLoadService.class, url).download(url))
                .subscribe(new DictionaryDownloadCallback(wrefPage));
    }

    /**
     * 根据url和参数，构建真实的url
     *
     * @param url      服务器请求的url，不带参数
     * @param paramKey 请求的参数
     * @param paramVal 请求的参数值
     * @return 新提交的请求地址，带有参数值
     */
    public static String buildUrl(String url, String paramKey, String paramVal) {
        // A null url becomes "null". The "?" is always added, so the url must not already carry a
        // query.
        StringBuilder sb = new StringBuilder(String.valueOf(url));
        sb.append("?");
        sb.append(paramKey);
        sb.append("=");
        sb.append(paramVal);

        return sb.toString();
    }

    private static JSONObject loadCachedDictionary() {
        // A cache hit skips both the disk read and the version write.
        if (cachedDictionary != null && cachedDictionary.get() != null) {
            return cachedDictionary.get();
        }
        InputStream inputStream = null;
        JSONObject content = null;
        //读取本地存储的字典
        try {
            // A missing file makes FileInputStream throw, and the empty catch moves silently to
            // the asset.
            File localDictionary = new File(App.getInstance().getFilesDir() + "/dic/temp_dictionary.json");
            inputStream = new FileInputStream(localDictionary);
            // Unparseable content, which comes back as null, or a missing "data" key throws here,
            // and both fall through to the asset.
            content = parseDictionary(inputStream).getJSONObject("data");
            cachedDictionary = new SoftReference<JSONObject>(content);
            // The version is recorded only when the downloaded file loads.
            String dicVersion = cachedDictionary.get().optString("version");
            if (!TextUtils.isEmpty(dicVersion)) {
                SpUtils.put(App.getInstance(), "dic_data_version", dicVersion);
            }
            return content;
        } catch (Exception e) {
        } finally {
            IoUtils.close(inputStream);
        }
        //读取assets中内置的字典
        try {
            // The asset is used whole, so its "dictionary" object must sit at the top level.
            inputStream = App.getInstance().getAssets().open("data_dictionary.json");
            content = parseDictionary(inputStream);
            cachedDictionary = new SoftReference<JSONObject>(content);
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        } finally {
            IoUtils.close(inputStream);
        }
        // May be null. A null result is also wrapped in the SoftReference above, so the next call
        // tries both sources again.
        return content;
    }

    /**
     * 从输入流解析JSON，内容为空或格式错误时返回null
     */
    private static JSONObject parseDictionary(InputStream inputStream) throws Exception {
        // Empty or malformed JSON yields null instead of an exception.
        String data = IoUtils.readToString(inputStream);
        JSONObject content = null;
        if (!StringUtils2.isEmpty(data)) {
            try {
                content = new JSONObject(data);
            } catch (JSONException e) {
            }
        }
        return content;
    }
}
