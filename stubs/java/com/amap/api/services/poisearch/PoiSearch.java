/*
 * Stand-in for AMap's search SDK (com.amap.api.services), whose place search asks AMap's web
 * service, which can't be reached here. It asks the same API (v3/place/around: keywords, location
 * "lng,lat", radius in m, offset and page) of the host that youth.api.otherHosts names, where every
 * other host that the app names is reached (restapi.amap.com while it is unset), and hands the
 * page it gets to the listener on the main thread, with AMapException's result code.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * searchPOIAsyn runs search() on a new thread, which turns the JSON page into PoiItems by
 * splitting each "lng,lat" location into a LatLonPoint, and posts it to the listener on the main
 * looper; any failure, including a bad reply, gives an empty page with code 1802, whereas AMap's
 * SDK gives codes that tell failures apart.
 */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        final String keyword;
        final String type;
        final String city;
        int pageSize = 20;
        int pageNum = 1;
        /**
         * Kept but never sent, so results are not held to the query's city, unlike AMap's SDK,
         * where this limits them to it.
         */
        boolean cityLimit;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.type = type == null ? "" : type;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            PoiResult result;
            int code = AMapException.CODE_AMAP_SUCCESS;
            try {
                result = search();
            } catch (Exception e) {
                result = new PoiResult(query, new ArrayList<>());
                code = AMapException.CODE_AMAP_CLIENT_IO_EXCEPTION;
            }
            PoiResult answer = result;
            int answerCode = code;
            main.post(() -> {
                if (listener != null) {
                    listener.onPoiSearched(answer, answerCode);
                }
            });
        }, "amap-poi-search").start();
    }

    private PoiResult search() throws Exception {
        String hosts = System.getProperty("youth.api.otherHosts");
        Uri.Builder uri = Uri.parse(hosts == null || hosts.isEmpty() ? "https://restapi.amap.com" : "http://" + hosts)
                .buildUpon().appendEncodedPath("v3/place/around")
                .appendQueryParameter("keywords", query.keyword)
                .appendQueryParameter("types", query.type)
                .appendQueryParameter("city", query.city)
                .appendQueryParameter("offset", String.valueOf(query.pageSize))
                .appendQueryParameter("page", String.valueOf(query.pageNum));
        if (bound != null) {
            uri.appendQueryParameter("location", bound.center.getLongitude() + "," + bound.center.getLatitude())
                    .appendQueryParameter("radius", String.valueOf(bound.radius));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            JSONObject answer = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
            if (!"1".equals(answer.optString("status"))) {
                throw new AMapException(answer.optString("info"));
            }
            ArrayList<PoiItem> pois = new ArrayList<>();
            JSONArray found = answer.optJSONArray("pois");
            for (int i = 0; found != null && i < found.length(); i++) {
                JSONObject poi = found.getJSONObject(i);
                String[] location = poi.getString("location").split(",");
                PoiItem item = new PoiItem(poi.optString("id"), new LatLonPoint(Double.parseDouble(location[1]),
                        Double.parseDouble(location[0])), poi.optString("name"), poi.optString("address"));
                item.setProvinceName(poi.optString("pname"));
                item.setCityName(poi.optString("cityname"));
                item.setAdName(poi.optString("adname"));
                pois.add(item);
            }
            return new PoiResult(query, pois);
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
