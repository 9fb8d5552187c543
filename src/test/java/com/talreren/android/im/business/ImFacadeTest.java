/*
 * Before each test, starts a local IM server on two loopback addresses and initializes ImFacade
 * with a config that points at it, recording every login-state callback. Tests log in by setting
 * the user id, then polling until a successful login is recorded. They cover a first login, a
 * start with a default config before the real one, a chat message from a second bare connection,
 * heartbeats against an idle timeout, and reconnection to the second address. After each test, the
 * client and any peer are released before the server stops.
 */
package com.talreren.android.im.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.talreren.android.im.business.callback.ValueCallback;
import com.talreren.android.im.business.callback2.EventListener;
import com.talreren.android.im.business.config.DefaultImConfig;
import com.talreren.android.im.business.config.ImConfig;
import com.talreren.android.im.business.dispatch.MessageDispatcher;
import com.talreren.android.im.business.manager.ImManager;
import com.talreren.android.im.business.model.ServerConfig;
import com.talreren.android.im.business.model.message.BaseMessage;
import com.talreren.android.im.business.model.message.ChatMessage;
import com.talreren.android.im.business.presenter.MessagePresenter;
import com.talreren.android.im.business.session.ChatSession;
import com.talreren.im.api.state.ConnectionState;
import com.talreren.im.api.state.DataMessage;
import com.talreren.im.api.state.LoginInfo;
import com.talreren.im.api.state.Response;
import com.talreren.im.api.state.ServerInfo;
import com.talreren.im.connection.ImConnectionManager;
import com.talreren.im.util.JsonUtil;
import com.za.youth.host.ShadowApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.im.ImServer;

/**
 * The IM client as the app starts it (ImFacade.init with its config, then the login user), against
 * the IM server's stand-in on two loopback addresses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImFacadeTest {

    /**
     * USER is the app's logged-in user; PEER sends to it in the chat test over a connection made
     * outside the facade.
     */
    private static final long USER = 2002;
    private static final long PEER = 1001;

    private ImServer server;
    private ImConnectionManager peer;
    /**
     * Written by the login-state callback and read by await's polling; a copy-on-write list lets
     * the two run on different threads.
     */
    private final List<Boolean> loginStates = new CopyOnWriteArrayList<>();

    /**
     * Like the app's IMBusinessImpl: the login user's LoginInfo, and the server list the backend
     * hands out, as JSON.
     */
    private class Config implements ImConfig {
        @Override
        public LoginInfo getLoginInfo() {
            return loginInfo(USER);
        }

        @Override
        public void fetchServerConfig(ValueCallback<ServerConfig> callback) {
            // Port and key come from the running server, so this relies on setUp having started
            // it. The first login is expected at the first ipList address, and a reconnect at the
            // second.
            callback.onResult(JsonUtil.fromJson("{\"ipList\":[\"127.0.0.1\",\"127.0.0.2\"],\"port\":" + server.getPort()
                    + ",\"secritKey\":\"" + server.getSecretKey() + "\",\"serverName\":\"im\"}", ServerConfig.class));
        }

        @Override
        public void showMessagePush(ChatMessage chatMessageEntity) {
        }

        @Override
        public void onKickedOut(String auth) {
        }

        @Override
        public boolean isDebug() {
            return false;
        }

        @Override
        public String getDbName() {
            return "im_test_db";
        }

        @Override
        public String getDbPassword() {
            return "";
        }

        @Override
        public boolean isMonitorEnabled() {
            return false;
        }

        @Override
        public int getPlatform() {
            // The same platform value that loginInfo passes.
            return 17;
        }

        @Override
        public long getUserId() {
            return USER;
        }
    }

    private static LoginInfo loginInfo(long uid) {
        // Token and sign are derived from the uid, so the two users' credentials differ.
        LoginInfo info = new LoginInfo(uid, "token-" + uid, "sign-" + uid, 17, "1.0", "device");
        info.businessId = 2;
        return info;
    }

    @Before
    public void setUp() throws Exception {
        server = new ImServer("0123456789abcdef");
        // Started before init so the config can read the server's port and key.
        server.start("127.0.0.1", "127.0.0.2");
        Application app = RuntimeEnvironment.getApplication();
        ShadowApp.bindImService(app);
        ImFacade.init(app, new Config(), new EventListener() {
            @Override
            public void onReconnectStarted() {
            }

            @Override
            public void onSessionClosed(String domain) {
            }

            @Override
            public void onLoginState(boolean isSuccess) {
                // Both failures and successes are recorded; logIn waits only for a true.
                loginStates.add(isSuccess);
            }

            @Override
            public void onConnected(int code, String response) {
            }

            @Override
            public void onConnectFailed(String response) {
            }
        });
    }

    /**
     * The IM threads outlive a test, and Robolectric's clock starts again with the next one: each
     * client is released here, before its messages could wait on a clock that went back.
     */
    @After
    public void tearDown() throws Exception {
        // The server is stopped only after the client, and any peer, report RELEASE.
        ImFacade.logout();
        await("release", () -> ImManager.getInstance().getConnectStatus() == ConnectionState.RELEASE);
        if (peer != null) {
            peer.release();
            await("release of the peer", () -> peer.getState() == ConnectionState.RELEASE);
        }
        server.stop();
    }

    /**
     * Waits with Robolectric's clock kept in step with the real one: the IM threads' delayed
     * messages follow the former, the sockets the latter.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long start = System.currentTimeMillis();
        long last = start;
        while (!condition.getAsBoolean()) {
            long now = System.currentTimeMillis();
            // fail throws, which ends the loop after 15 s.
            if (now - start > 15000) {
                fail("timed out waiting for " + what);
            }
            // Advances Robolectric's main-looper clock by the real time since the last poll, about
            // 20 ms per round, so delayed messages come due as they would in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            Thread.sleep(20);
        }
    }

    private void logIn() throws InterruptedException {
        // The tests start the login by setting the user id after init.
        ImFacade.setLoginUserId(USER);
        await("login", () -> loginStates.contains(true));
    }

    @Test
    public void userConnectsAndLogsIn() throws Exception {
        logIn();
        // The server records logins as "uid@address"; the first must be at the first address.
        assertEquals(USER + "@127.0.0.1", server.logins().get(0));
        assertEquals(ConnectionState.LOGIN_IM_SERVER_SUCCESS,
                ImManager.getInstance().getConnectStatus());
    }

    @Test
    public void aStartBeforeTheConfigIsSetDoesNotKeepTheNextOneFromLoggingIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is the ImManager of the business package, not the imported manager.ImManager. The
        // test passes if the login still succeeds after a re-init with the real config.
        com.talreren.android.im.business.ImManager.getInstance().init(app, new DefaultImConfig());
        ImFacade.setLoginUserId(USER);
        com.talreren.android.im.business.ImManager.getInstance().init(app, new Config());
        logIn();
    }

    @Test
    public void chatMessageReachesTheOtherUsersListenerAndIsStored() throws Exception {
        logIn();
        List<ChatMessage> received = new CopyOnWriteArrayList<>();
        MessagePresenter presenter = new MessagePresenter();
        presenter.setListener(new MessagePresenter.Listener() {
            @Override
            public void onEmpty() {
            }

            @Override
            public void onItem(long uid, ChatMessage message) {
                received.add(message);
            }
        });
        // Registered before the peer connects, so the listener is in place when the message
        // arrives.
        presenter.register();

        // A bare connection with its own dispatcher, which collects every response the server
        // sends the peer.
        peer = new ImConnectionManager(RuntimeEnvironment.getApplication());
        MessageDispatcher peerEvents = new MessageDispatcher();
        List<Response> acks = new CopyOnWriteArrayList<>();
        peerEvents.addConnectionListener((success, response) -> acks.add(response));
        peer.setListener(peerEvents);
        peer.setServerInfo(new ServerInfo("127.0.0.1", server.getPort(), server.getSecretKey()));
        peer.setUserInfo(loginInfo(PEER));
        peer.connect();
        // The peer sends only once the server has its login.
        await("peer login", () -> server.logins().contains(PEER + "@127.0.0.1"));

        ChatMessage message = new ChatMessage();
        message.uid = PEER;
        message.receiverId = USER;
        message.mailType = 1;
        message.content = "hello";
        DataMessage request = new DataMessage(false, new BaseMessage(message));
        peer.sendChatMessage(request);

        await("ack to the sender", () -> !acks.isEmpty());
        // The ack carries the request's id, and its content is the sid as decimal text.
        assertEquals(request.getId(), acks.get(0).getId());
        long sid = Long.parseLong(acks.get(0).getContent());
        await("message at the receiver", () -> !received.isEmpty());
        assertEquals("hello", received.get(0).content);
        assertEquals(PEER, received.get(0).uid);
        // The receiver gets the same sid that the sender's ack gave.
        assertEquals(sid, received.get(0).sid);
        // Storage can lag delivery, so loadMessages is polled until it returns a result for that
        // sid.
        await("stored message", () -> new ChatSession(PEER).loadMessages(new long[]{sid}) != null);
        assertEquals("hello", new ChatSession(PEER).loadMessages(new long[]{sid}).get(0).content);
        // The receiver's ack reaches the server under the sender's request id.
        await("receiver's ack", () -> server.acks().contains(request.getId()));
    }

    @Test
    public void heartbeatsKeepTheConnection() throws Exception {
        // With heartBeatInterval at 1 and an idle timeout of 2500, the test expects at least three
        // heartbeats in six seconds and still a single login, so no drop and reconnect.
        ImConnectionManager.getSdkConfig().heartBeatInterval = 1;
        server.setIdleTimeout(2500);
        logIn();
        long heartbeats = server.heartbeats();
        long end = System.currentTimeMillis() + 6000;
        // await serves as a timed wait here, so Robolectric's clock moves with real time; six
        // seconds stays under its 15 s limit.
        await("six seconds", () -> System.currentTimeMillis() > end);
        assertTrue(server.heartbeats() >= heartbeats + 3);
        assertEquals(1, server.logins().size());
        assertEquals(ConnectionState.LOGIN_IM_SERVER_SUCCESS,
                ImManager.getInstance().getConnectStatus());
    }

    @Test
    public void afterTheServerDropsTheConnectionTheClientReconnectsToTheNextAddress() throws Exception {
        logIn();
        // Drops only the first address; the client must then log in at 127.0.0.2.
        server.close("127.0.0.1");
        await("login at the next address", () -> server.logins().contains(USER + "@127.0.0.2"));
        await("logged in again", () -> ImManager.getInstance().getConnectStatus()
                == ConnectionState.LOGIN_IM_SERVER_SUCCESS);
    }
}
