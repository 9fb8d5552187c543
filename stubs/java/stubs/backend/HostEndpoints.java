/*
 * Part of the backend stand-in (see BackendServer): the other hosts that the app names, which the
 * app's youth.api.otherHosts setting points here. The log collector (framework/log: log batches,
 * log files, whether an upload is asked for, from state.logUploadAsked), the analytics collector
 * (analytics2/ReportSender), the API monitor (framework/report/ReportHelper), the H5 URL list
 * (ui/h5list, its URLs pointing at the pages served here), the web pages, and the crash reporter
 * (Bugly's uploads, kept as they come: their encoding is Bugly's own, so they are answered with no
 * strategy and Bugly counts them as not delivered). What comes is kept in BackendState.
 */
package stubs.backend;

import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class HostEndpoints implements Endpoints {

    /**
     * The pages that the H5 URL list names, by the keys that the app reads (ui/h5list/H5UrlKeys).
     */
    private static final String[] PAGES = {"register", "tags", "tagsToLogin", "tagsToLive", "tagsFav",
            "resetPwd", "live", "agreementUser", "agreementPrivacy", "agreementMember", "agreementMonthlyFee",
            "agreementLive", "privilegeShield", "guide", "privilegePriority", "privilegeSeet", "privilegeTag",
            "privilegeGift", "privilegeAnimation", "privilegeService", "agreementAdministration", "wardrobe",
            "fashion_mall", "illustration", "drag_cloth", "live_show_placeholder_v2", "wardrobe_v1",
            "playgroundRank", "chessRank", "castleRank"};
    private static final String[] MONITOR_FIELDS = {"dtype", "url", "platform", "rate", "type", "delay", "code", "msg"};

    @Override
    public void register(BackendServer server) {
        server.route("monitor/batchCollect.do", call -> {
            call.state.logBatches.add(new String(call.body, StandardCharsets.UTF_8));
            return null;
        });
        server.route("monitor/upload.do", HostEndpoints::logFile);
        server.route("admin/checkIfToUploadLog.do", HostEndpoints::checkUpload);
        server.route("log/logTransferDc.do", HostEndpoints::analytics);
        server.route("web_monitor", HostEndpoints::monitor);
        server.route("client/config/youth.json", HostEndpoints::urlList);
        server.routePrefix("h5/", HostEndpoints::page);
        server.route("rqd/async", call -> {
            call.state.crashReports.add(call.body);
            return new BackendServer.Raw(200, "application/octet-stream", new byte[0]);
        });
    }

    private static Object logFile(Call call) throws ApiError {
        Map<String, byte[]> parts = CosEndpoints.parts(call.body, call.header("Content-Type"));
        if (parts.get("file") == null) {
            throw new ApiError("-1", "no log file");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, byte[]> part : parts.entrySet()) {
            fields.put(part.getKey(), new String(part.getValue(), StandardCharsets.UTF_8));
        }
        call.state.logFiles.add(fields);
        return null;
    }

    /**
     * content: the days asked for, as the JSON that the app's UploadLogFileEntity reads; null when
     * no upload is asked for.
     */
    private static Map<String, Object> checkUpload(Call call) {
        call.state.logUploadChecks.incrementAndGet();
        long[] days = call.state.logUploadAsked;
        Map<String, Object> answer = new LinkedHashMap<>();
        if (days != null) {
            Map<String, Object> range = new LinkedHashMap<>();
            range.put("startTimestamp", days[0]);
            range.put("endTimestamp", days[1]);
            answer.put("content", BackendServer.GSON.toJson(range));
        } else {
            answer.put("content", null);
        }
        return answer;
    }

    /**
     * data: a JSON array of reports ({headers: {iid, biz}, body}).
     */
    private static Object analytics(Call call) throws ApiError {
        String data = call.param("data");
        if (data == null || data.isEmpty()) {
            throw new ApiError("-1", "no data");
        }
        List<Map<String, Object>> reports = BackendServer.GSON.fromJson(data,
                new TypeToken<List<Map<String, Object>>>() {
                }.getType());
        call.state.analyticsReports.addAll(reports);
        return null;
    }

    private static Object monitor(Call call) {
        Map<String, String> report = new LinkedHashMap<>();
        for (String field : MONITOR_FIELDS) {
            if (call.param(field) != null) {
                report.put(field, call.param(field));
            }
        }
        call.state.monitorReports.add(report);
        return null;
    }

    /**
     * The list itself, not in the envelope: {url_key: {key: URL}}, each URL a page of this server
     * at the address that the app reached it by.
     */
    private static BackendServer.Raw urlList(Call call) {
        String host = call.header("Host") == null ? call.server.address() : call.header("Host");
        Map<String, String> urls = new LinkedHashMap<>();
        for (String page : PAGES) {
            urls.put(page, "http://" + host + "/h5/" + page);
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("url_key", urls);
        return new BackendServer.Raw(200, "application/json; charset=utf-8",
                BackendServer.GSON.toJson(list).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A plain page, titled by its name.
     */
    private static BackendServer.Raw page(Call call) {
        String name = call.path.substring("h5/".length());
        call.state.pagesServed.add(call.path);
        String html = "<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>";
        return new BackendServer.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
