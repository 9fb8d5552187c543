/*
 * Runs NetworkManager's Retrofit services against the shared BackendServer. AccountService
 * declares the two calls used. run subscribes a Recorder through a lifecycle request builder with
 * no owner, then waits for onFinish, so each test reads the callbacks in the order they ran. The
 * other tests send a download to a port with nothing listening and expect a ConnectException in
 * onError. They also download a file through enqueue, checking its bytes and its progress reports.
 */
package com.za.youth.framework.network;

import com.talreren.network.ApiCallback;
import com.talreren.network.NetworkManager;
import com.talreren.network.download.callback.DownloadCallback;
import com.talreren.network.fileLoad.service.FileLoadService;
import com.talreren.network.progress.ApiRequest;
import com.za.youth.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import stubs.backend.BackendServer;
import stubs.backend.SharedBackend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    /**
     * The tests read memberID and nickname from the data of each answer.
     */
    public static class Profile extends ApiResponse.ApiResponseData {
        public long memberID;
        public String nickname;
    }

    /**
     * createService turns this interface into calls. login posts three form fields; appConfig
     * posts with no fields, so anything member-specific in its answer must come from the session.
     */
    interface AccountService {
        @FormUrlEncoded
        @POST("account/userLogin.do")
        Observable<ApiResponse<Profile>> login(@Field("account") String account, @Field("password") String password, @Field("loginType") int loginType);

        @POST("system/getAppConfig.do")
        Observable<ApiResponse<Profile>> appConfig();
    }

    /**
     * Logs one entry per callback, in order; run waits for "finish". onFailure calls super so
     * ResponseCallback's own failure handling still runs, and the failure test's toast check
     * relies on it.
     */
    static class Recorder<T extends ApiResponse> extends ResponseCallback<T> {
        final List<String> events = new ArrayList<>();
        T success;
        Throwable error;

        @Override
        public void onSuccess(T response) {
            success = response;
            events.add("success");
        }

        @Override
        public void onFailure(String code, String msg) {
            super.onFailure(code, msg);
            events.add("failure " + code);
        }

        @Override
        public void onError(Throwable e) {
            error = e;
            events.add("error");
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }
    }

    private BackendServer backend;
    private AccountService service;

    @Before
    public void setUp() {
        backend = SharedBackend.get();
        service = NetworkManager.createService(AccountService.class);
    }

    /**
     * Passes null as the lifecycle owner. If "finish" does not arrive within AppHost.await's ten
     * seconds, the assertion fails here, whichever path the call took.
     */
    private <T extends ApiResponse> Recorder<T> run(Observable<T> observable) {
        Recorder<T> recorder = new Recorder<>();
        NetworkManager.newLifecycleRequestBuilder(null).createCall(observable).subscribe(recorder);
        assertTrue(AppHost.await(() -> recorder.events.contains("finish")));
        return recorder;
    }

    @Test
    public void answerIsParsedToTheCallbackAndTheLoginCookieRidesOnLaterRequests() {
        // The nickname in the answer is expected to equal the account given.
        Recorder<ApiResponse<Profile>> login = run(service.login("amy", "secret", 0));
        assertEquals("[success, finish]", login.events.toString());
        Profile profile = login.success.data;
        assertEquals("amy", profile.nickname);

        Recorder<ApiResponse<Profile>> config = run(service.appConfig());
        // appConfig sends no account, so a matching memberID shows that the session from the login
        // went with the later request.
        assertEquals(profile.memberID, config.success.data.memberID);
    }

    @Test
    public void failedAnswerGoesToOnFailureAndShowsTheServersMessage() {
        // A first login with "right" comes before the wrong one, so bob is already known when the
        // wrong password arrives.
        run(service.login("bob", "right", 0));
        Recorder<ApiResponse<Profile>> login = run(service.login("bob", "wrong", 0));
        // The failure callback gets the server's code, then finish runs; no success or error entry
        // is logged.
        assertEquals("[failure -1050101, finish]", login.events.toString());
        assertNull(login.success);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedConnectionReachesTheErrorPath() throws Exception {
        int closedPort;
        // Port 0 lets the system pick a free port. Closing the socket leaves nothing listening
        // there, so a connection to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        List<Throwable> errors = new ArrayList<>();
        Observable<ResponseBody> download = NetworkManager.createService(FileLoadService.class)
                .download("http://127.0.0.1:" + closedPort + "/files/x");
        // With a retry count of 0, the first refused connection goes straight to onError.
        NetworkManager.newRequestBuilder().createCall(download).setRetryCount(0)
                .subscribe(new ApiCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody result) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        errors.add(e);
                    }
                });
        assertTrue(AppHost.await(() -> !errors.isEmpty()));
        assertTrue(errors.get(0) instanceof ConnectException);
    }

    @Test
    public void downloadWritesTheFileAndReportsProgress() throws Exception {
        byte[] bytes = new byte[100_000];
        // A fixed seed gives the same 100,000 bytes on every run; the test expects more than one
        // progress report while they download.
        new Random(1).nextBytes(bytes);
        backend.state.files.put("song.bin", bytes);
        ApiRequest request = new ApiRequest("song", "http://" + backend.address() + "/files/song.bin", "song.bin",
                Files.createTempDirectory("download").toString());
        List<long[]> progress = new ArrayList<>();
        List<String> done = new ArrayList<>();
        NetworkManager.enqueue(request, new DownloadCallback() {
            @Override
            public void onProgress(String url, long current, long total, boolean finished) {
                progress.add(new long[]{current, total, finished ? 1 : 0});
            }

            @Override
            public void onSuccess(String path) {
                done.add(path);
            }

            @Override
            public void onError(String msg) {
                done.add("error " + msg);
            }
        });
        assertTrue(AppHost.await(() -> !done.isEmpty()));
        File file = new File(request.fileSavePath, "song.bin");
        // onSuccess gets the path under fileSavePath with the file name given as the request's
        // third argument.
        assertEquals(file.getPath(), done.get(0));
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        assertTrue(progress.size() > 1);
        // The last report must have current and total both equal to the file's length, with the
        // finished flag set (1).
        assertArrayEquals(new long[]{bytes.length, bytes.length, 1}, progress.get(progress.size() - 1));
    }
}
