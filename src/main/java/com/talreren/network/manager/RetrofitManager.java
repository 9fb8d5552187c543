/*
 * Singleton that holds four lazily built Retrofit clients, one for each mix of http or https and
 * normal or long timeout; createService chooses one by these flags. checkSpareDomain pings the
 * backup hosts in order and moves all four clients to the first one that answers. It then starts a
 * timer that pings the base host every five minutes, so PingTask can switch back once that host
 * answers. Reachability comes from running the system ping command, limited by the config's retry
 * delay.
 */
package com.talreren.network.manager;

import android.text.TextUtils;
import android.util.Log;

import com.talreren.network.NetworkManager;
import com.talreren.network.dns.HttpDns;
import com.talreren.network.download.DownloadInterceptor;
import com.talreren.network.logging.LoggingInterceptor;
import com.talreren.network.logging.RequestInterceptor;
import com.talreren.network.ssl.SslHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    /**
     * Read once when the class is initialized, so a later change to the configured base URL does
     * not reach the getters below.
     */
    private static final String baseHost = NetworkManager.getConfig().getBaseUrl();

    /**
     * Set here and cleared by PingTask on the timer thread. It stops checkSpareDomain from
     * starting a second timer while one is still running.
     */
    boolean pinging = false;

    private Retrofit httpRetrofit;

    private Retrofit httpsRetrofit;

    /**
     * The long clients use the write timeout for connect, read and write alike; see createClient.
     */
    private Retrofit httpLongRetrofit;

    private Retrofit httpsLongRetrofit;

    private static final String LOG_TAG = "c";


    private RetrofitManager() {
    }


    /**
     * volatile lets the double-checked locking in getInstance publish only a fully built instance.
     */
    private static volatile RetrofitManager instance = null;

    /**
     * Returns the first backup host whose ping succeeds. It returns null when no backups are
     * configured or none answers. Pings run one after another on the calling thread, each waiting
     * up to the retry delay.
     */
    private String chooseSpareDomain() {
        String[] backupHosts = NetworkManager.getConfig().getBackupHosts();
        String spareDomain = null;
        if (backupHosts == null || backupHosts.length == 0) {
            return spareDomain;
        }
        for (String host : backupHosts) {
            boolean ok = pingHost(host);
            if (ok) {
                spareDomain = host;
                break;
            }
        }
        //输出备用域名
        if (!TextUtils.isEmpty(spareDomain)) {
            if (NetworkManager.getConfig().isShowLog()) {
                Log.i(LOG_TAG, "execute chooseSpareDomain() and return spareDomain=" + spareDomain);
            }
        }
        //否则返回null
        return spareDomain;
    }


    /**
     * Built against baseHost on first use; switchServer replaces it.
     */
    private Retrofit getHttpRetrofit() {
        if (httpRetrofit == null) {
            httpRetrofit = createRetrofit(false, baseHost, false);
        }
        return httpRetrofit;
    }

    private Retrofit getHttpsRetrofit() {
        if (httpsRetrofit == null) {
            httpsRetrofit = createRetrofit(true, baseHost, false);
        }
        return httpsRetrofit;
    }

    private Retrofit getHttpLongRetrofit() {
        if (httpLongRetrofit == null) {
            httpLongRetrofit = createRetrofit(false, baseHost, true);
        }
        return httpLongRetrofit;
    }

    private Retrofit getHttpsLongRetrofit() {
        if (httpsLongRetrofit == null) {
            httpsLongRetrofit = createRetrofit(true, baseHost, true);
        }
        return httpsLongRetrofit;
    }

    /**
     * Example: backups are "a" and "b", "a" fails and "b" answers. All four clients are rebuilt
     * for "b", and if no timer is running, baseHost is pinged after 1 s and then every 5 min. When
     * no backup answers, nothing changes.
     */
    public void checkSpareDomain() {
        String spareDomain = chooseSpareDomain();
        if (TextUtils.isEmpty(spareDomain)) {
            return;
        }
        switchServer(spareDomain);
        if (!pinging) {
            pinging = true;
            schedulePing(baseHost);
        }
    }


    /**
     * Returns the shared instance, creating it on first use.
     */
    public static RetrofitManager getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from creating two instances.
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    /**
     * All four clients are rebuilt at once, so later createService calls use the new host.
     * Services created earlier keep their old Retrofit.
     */
    final void switchServer(String host) {
        if (NetworkManager.getConfig().isShowLog()) {
            Log.i(LOG_TAG, "switch back up server:" + host);
        }
        httpRetrofit = createRetrofit(false, host, false);
        httpsRetrofit = createRetrofit(true, host, false);
        httpLongRetrofit = createRetrofit(false, host, true);
        httpsLongRetrofit = createRetrofit(true, host, true);
    }

    /**
     * True only for a ping exit code of 0. A timeout, an I/O error or an interruption gives false;
     * after an interruption the thread's interrupt flag, set again in ping, stays set.
     */
    final boolean pingHost(String host) {
        boolean res = false;
        try {
            Integer exitValue = ping(host, NetworkManager.getConfig().getRetryDelay());
            res = exitValue != null && exitValue == 0;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Runs first after 1000 ms and then every 300000 ms (5 min). new Timer() uses a non-daemon
     * thread, which lives until PingTask cancels it.
     */
    private void schedulePing(String host) {
        Timer timer = new Timer();
        timer.schedule(new PingTask(this, host, timer), 1000, 1000 * 60 * 5);
    }

    /**
     * get the retrofit with special parameters.
     *
     * @param isHttps should use https protocol.
     * @param isLong if the request time should be long.
     * @return retrofit with special parameters.
     */
    private Retrofit createRetrofit(boolean isHttps, String host, boolean isLong) {
        // buildBaseUrl always ends with "/", which Retrofit requires of a base URL.
        return new Retrofit.Builder()
                .baseUrl(buildBaseUrl(host, isHttps))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createClient(isHttps, isLong))
                .build();
    }

    public OkHttpClient createClient(boolean isHttps, boolean isLong) {
        // The chosen value applies to all three timeouts. For example, with isLong and a write
        // timeout of 60000, connect, read and write are each 60 s.
        int timeout = isLong ? NetworkManager.getConfig().getWriteTimeout() : NetworkManager.getConfig().getConnectTimeout();
        // Application interceptors run in the order added, so LoggingInterceptor sees the request
        // as RequestInterceptor left it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .dns(new HttpDns())
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(new LoggingInterceptor());
        // The SslHelper factory is installed only for https clients while retry is disabled; a
        // null factory leaves OkHttp's default.
        if (!NetworkManager.getConfig().isRetryEnabled() && isHttps) {
            SSLSocketFactory sslSocketFactory = SslHelper.getSslSocketFactory();
            if (sslSocketFactory != null) {
                builder.sslSocketFactory(sslSocketFactory);
            }
        }
        // Full-body logging is added only for normal-timeout clients, and only when logging is
        // enabled.
        if (NetworkManager.getConfig().isShowLog() && !isLong) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        return builder.build();
    }

    public static String buildBaseUrl(String baseHost, boolean isHttps) {
        return isHttps ? "https://" + baseHost + "/" : "http://" + baseHost + "/";
    }

    public <T> T createService(Class<T> clz, boolean https, boolean isLong) {
        if (https) {
            if (isLong) {
                return getHttpsLongRetrofit().create(clz);
            }
            return getHttpsRetrofit().create(clz);
        }
        if (isLong) {
            return getHttpLongRetrofit().create(clz);
        }
        return getHttpRetrofit().create(clz);
    }

    /**
     * Only the scheme prefix of url is used, to choose the https or http client; its host and path
     * are not applied. A null or empty url gives null.
     */
    public <T> T createServiceForUrl(Class<T> clz, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("https://")) {
            return getHttpsRetrofit().create(clz);
        }
        return getHttpRetrofit().create(clz);
    }

    public static Retrofit createDownloadRetrofit(DownloadInterceptor interceptor, String absUrl, int timeout) {
        int time = timeout <= 0 ? NetworkManager.getConfig().getCacheMaxAge() : timeout;
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(time, TimeUnit.MILLISECONDS)
                .readTimeout(time, TimeUnit.MILLISECONDS)
                .writeTimeout(time, TimeUnit.MILLISECONDS);
        if (interceptor != null) {
            client.addInterceptor(interceptor);
        }
        if (!NetworkManager.getConfig().isRetryEnabled() && isHttps(absUrl)) {
            SSLSocketFactory sslSocketFactory = SslHelper.getSslSocketFactory();
            if (sslSocketFactory != null) {
                client.sslSocketFactory(sslSocketFactory);
            }
        }
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.build())
                .baseUrl(buildBaseUrl(NetworkManager.getConfig().getBaseUrl(), true))
                .build();
    }

    public static boolean isHttps(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("https://");
    }

    /**
     * @param ipAddress    ip地址
     * @param pingTimeOut  超时时间
     * @return ping进程的退出码
     * @throws IOException
     * @throws InterruptedException
     */
    private Integer ping(String ipAddress, long pingTimeOut) throws IOException, InterruptedException, TimeoutException {
        // ping一次，地址作为单独参数传入
        Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-w", "100", String.valueOf(ipAddress)});
        // The worker thread blocks on waitFor, so the wait here can be bounded by join.
        PingThread pingThread = new PingThread(process);
        pingThread.start();
        try {
            // join waits at most pingTimeOut ms, and a value of 0 means wait forever. A null
            // exitCode afterwards means the process has not ended, which is treated as a timeout.
            pingThread.join(pingTimeOut);
            if (pingThread.exitCode == null) {
                throw new TimeoutException();
            }
            return pingThread.exitCode;
        } catch (InterruptedException ex) {
            // Stops the worker and sets the caller's interrupt flag again before rethrowing, so
            // the interruption is not lost.
            pingThread.interrupt();
            Thread.currentThread().interrupt();
            throw ex;
        } finally {
            // Runs on every path, including a timeout, so no ping process is left running; ending
            // the process also releases the worker's waitFor.
            process.destroy();
        }
    }

    class PingThread extends Thread {
        private final Process process;
        private String pingResult;
        private Integer exitCode;

        public PingThread(Process process) {
            this.process = process;
        }

        @Override
        public void run() {
            BufferedReader reader = null;
            try {
                // exitCode becomes non-null only once the process has ended, and ping relies on
                // this to tell completion from timeout.
                exitCode = process.waitFor();
                if (exitCode == 0) {
                    reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    StringBuilder pingStr = new StringBuilder();
                    String line;
                    while (null != (line = reader.readLine())) {
                        pingStr.append(line);
                    }
                    // 提取第一对括号中的内容
                    String regex = "\\((.*?)\\)";
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(pingStr.toString());
                    if (matcher.find()) {
                        pingResult = matcher.group(1);
                    }

                } else {
                    pingResult = "";
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                if (null != reader) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

}
