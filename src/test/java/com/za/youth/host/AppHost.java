package com.za.youth.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talreren.album.ui.MatisseActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.za.youth.R;
import com.za.youth.framework.pay.wechat.WXPayEntryActivity;
import com.za.youth.ui.landing_page.LandingPageActivity;
import com.za.youth.ui.login.LoginActivity;
import com.za.youth.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;


import stubs.backend.BackendServer;
import stubs.backend.BackendState;
import stubs.backend.ProductEndpoints;
import stubs.backend.SharedBackend;
import stubs.im.ImServer;

/**
 * The host's part of the start under Robolectric, as Android does it: the backend's and the IM
 * server's stand-ins on loopback, the launcher activity resolved from the manifest and started
 * with the launcher intent, then each screen that the app itself starts; every screen shown is
 * drawn to a PNG under target/screens/.
 */
public final class AppHost {

    private static final String IM_KEY = "0123456789abcdef";
    /**
     * The password of the members that signIn registers.
     */
    public static final String PASSWORD = "secret";
    private static ImServer im;
    private static File screens = new File("target/screens");
    private static int shots;

    private AppHost() {
    }

    /**
     * Starts the stand-ins once for the run and points the app's settings at them.
     */
    public static synchronized BackendServer standIns() {
        if (im == null) {
            im = new ImServer(IM_KEY);
            try {
                System.setProperty("stubs.im.address", "127.0.0.1:" + im.start("127.0.0.1"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("stubs.im.key", IM_KEY);
        }
        // the device's id, as every device has one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "4f1c2a9d7e3b6058");
        BackendServer backend = SharedBackend.get();
        backend.im = im;
        return backend;
    }

    /**
     * Where the next screens go: target/screens/NAME/, emptied, numbered from 01.
     */
    public static void screensOf(String name) {
        screens = new File("target/screens", name);
        File[] old = screens.listFiles();
        for (File file : old == null ? new File[0] : old) {
            file.delete();
        }
        shots = 0;
    }

    /**
     * The launcher intent, resolved to its activity as the launcher does.
     */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        ResolveInfo info = found.get(0);
        return intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
    }

    /**
     * Starts the activity that the intent names, runs it up to resumed, and draws it. As Android
     * does, an activity of launch mode singleTask that is open already is not created again: the
     * screens above it close, and it gets the intent in onNewIntent.
     */
    public static Activity open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = singleTaskOpen(intent);
            if (controller != null) {
                controller.newIntent(intent);
            } else {
                controller = Robolectric.buildActivity(type, intent).setup();
                OPENED.put(controller.get(), controller);
            }
            shadowOf(Looper.getMainLooper()).idle();
            screenshot(controller.get());
            return controller.get();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The open screen of this start that the intent names, when its launch mode is singleTask,
     * with the screens opened above it closed; else null.
     */
    private static ActivityController<? extends Activity> singleTaskOpen(Intent intent) throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        if (app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
            return null;
        }
        ActivityController<? extends Activity> found = null;
        for (Activity activity : new ArrayList<>(OPENED.keySet())) {
            if (activity.getApplication() != app || activity.isDestroyed()) {
                continue;
            }
            if (found != null) {
                activity.finish();
                OPENED.remove(activity).pause().stop().destroy();
            } else if (activity.getComponentName().equals(intent.getComponent()) && !activity.isFinishing()) {
                found = OPENED.get(activity);
            }
        }
        return found;
    }

    /**
     * From the launcher, as a fresh install reaches the login screen (the splash starts the
     * landing page and login), then the account and password typed and the login button tapped.
     * Returns the login screen.
     */
    public static Activity logIn(String account, String password) {
        open(launcherIntent());
        Intent login = expect(LoginActivity.class);
        expect(LandingPageActivity.class);
        Activity screen = open(login);
        type(screen, R.id.phone_num, account);
        type(screen, R.id.password, password);
        tap(screen.findViewById(R.id.login_btn));
        return screen;
    }

    /**
     * The one signed-in start of every part's tests: the member of that account (registered with
     * the stand-in under PASSWORD if new) logs in from the launcher as a user does, and the main screen that the
     * login opens is opened and returned, once the app is online on the IM server, where the
     * other side's notices reach it (a notice to a member offline is lost, as on the server), and
     * the member has agreed to the privacy policy that a fresh install's main screen asks for first
     * (PolicyDialog, which takes every touch).
     */
    public static MainActivity signIn(String account) {
        BackendServer backend = standIns();
        if (!backend.state.accounts.containsKey(account)) {
            backend.state.register(account, PASSWORD);
        }
        logIn(account, PASSWORD);
        MainActivity main = (MainActivity) open(expect(MainActivity.class));
        String online = backend.state.accounts.get(account).memberID + "@127.0.0.1";
        if (!await(() -> backend.im.logins().contains(online))) {
            throw new AssertionError(account + " did not come online on the IM server");
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof com.za.youth.policy.dialog.PolicyDialog && dialog.isShowing()) {
                tap(dialog.findViewById(R.id.agree_tv));
            }
        }
        return main;
    }

    /**
     * Taps the main screen's bottom tab at index (0 swipe, 1 live, 2 moments, 3 messages, 4 mine),
     * after the tab bar's 200 ms guard against double taps. The live tab, shown first that day,
     * asks a member without a photo to upload one (UploadAvatarDialog, which takes every touch and
     * which a touch outside doesn't cancel): the member closes it with its close, as a user does.
     */
    public static void tab(MainActivity main, int index) {
        pause(250);
        tap(main.findViewById(R.id.bottom_tab_widget).findViewById(index));
        Dialog prompt = ShadowDialog.getLatestDialog();
        if (prompt instanceof com.za.youth.ui.live_video.dialog.UploadAvatarDialog && prompt.isShowing()) {
            tap(prompt.findViewById(R.id.close_view));
        }
    }

    /**
     * A user's pause of that many milliseconds of the wall clock, which the app's guards against a
     * second tap read.
     */
    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * A user's tap: the view brought into the window as a user's scroll would, refused unless a
     * user can see it there, it is enabled and the touch reaches its window (see reachable); a
     * touch that gives the view the focus (it takes focus in touch mode and has it not yet) only
     * gives it the focus, as View.onTouchEvent then skips the click, and the next tap clicks;
     * else the click; then the main looper runs what it posted.
     */
    public static void tap(View view) {
        reachable(view);
        boolean focusTaken = view.isFocusable() && view.isFocusableInTouchMode() && !view.isFocused() && view.requestFocus();
        if (!focusTaken) {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A user's quick double tap: the view reached as tap reaches it, then both clicks before the
     * main looper runs what the first one brought (its answer), then the looper runs.
     */
    public static void tapTwice(View view) {
        reachable(view);
        view.performClick();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Scrolls the view into the window (View.requestRectangleOnScreen, then the looper idles) and
     * fails, naming the view and its screen, unless it is shown, has a width and a height, lies in
     * the window, draws something (a background, a picture or a word, its own or a shown child's),
     * is enabled (a finger's touch on a disabled view does nothing) and no window over its own
     * takes the touch (see coveredBy). As a user waits for what the screen is still bringing (a
     * picture that loads, a dialog that opens or goes), it waits for that as await does before it
     * fails.
     */
    private static void reachable(View view) {
        if (view == null) {
            throw new AssertionError("nothing to tap");
        }
        String[] problem = {problem(view)};
        if (problem[0] != null) {
            await(() -> (problem[0] = problem(view)) == null);
        }
        if (problem[0] != null) {
            String id = view.getClass().getSimpleName() + " " + view.getId();
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException unnamed) {
                // an id that the code made, not a layout's
            }
            throw new AssertionError("a user can't tap " + id + " on " + screenOf(view.getContext()).getClass().getSimpleName() + ": " + problem[0]);
        }
    }

    /**
     * The activity that the context (a view's, a dialog's or a popup's) wraps, the screen it shows
     * on, or that context when none.
     */
    private static Object screenOf(android.content.Context context) {
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context;
    }

    /**
     * Why a user can't tap the view in its window, once scrolled into it; null when a user can.
     */
    private static String problem(View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        android.graphics.Rect shown = new android.graphics.Rect();
        return !view.isShown() ? "not shown"
                : view.getWidth() == 0 || view.getHeight() == 0 ? view.getWidth() + "x" + view.getHeight()
                : !view.getGlobalVisibleRect(shown) ? "outside the window"
                : !draws(view) ? "draws nothing"
                : !view.isEnabled() ? "not enabled" : coveredBy(view, shown);
    }

    /**
     * As Android's input dispatch finds the window that a touch goes to, from the windows that
     * Robolectric's window manager holds (WindowManagerGlobal's views and their layout params):
     * a window over the view's own that is shown and touchable (its screen not finishing or gone)
     * and either touch-modal (neither FLAG_NOT_TOUCH_MODAL nor FLAG_NOT_FOCUSABLE, as a dialog's
     * window: it takes every touch) or whose frame holds the point on the screen that the finger
     * touches (the middle of the view's shown part): why the touch doesn't reach the view, naming
     * that window and its screen; null when it does.
     */
    private static String coveredBy(View view, android.graphics.Rect shown) {
        android.view.WindowManagerGlobal global = android.view.WindowManagerGlobal.getInstance();
        List<View> roots = new ArrayList<>(ReflectionHelpers.<List<View>>getField(global, "mViews"));
        List<WindowManager.LayoutParams> params = new ArrayList<>(ReflectionHelpers.<List<WindowManager.LayoutParams>>getField(global, "mParams"));
        int[] at = new int[2];
        view.getRootView().getLocationOnScreen(at);
        int x = shown.centerX() + at[0];
        int y = shown.centerY() + at[1];
        long own = zOrder(roots, params, roots.indexOf(view.getRootView()));
        for (int i = 0; i < roots.size(); i++) {
            View root = roots.get(i);
            int flags = params.get(i).flags;
            android.view.Window window = root instanceof com.android.internal.policy.DecorView ? ReflectionHelpers.getField(root, "mWindow") : null;
            Object screen = window != null ? screenOf(window.getContext()) : screenOf(root.getContext());
            if (zOrder(roots, params, i) <= own || root.getVisibility() != View.VISIBLE || !root.isAttachedToWindow()
                    || (flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0
                    || screen instanceof Activity && (((Activity) screen).isFinishing() || ((Activity) screen).isDestroyed())) {
                continue;
            }
            root.getLocationOnScreen(at);
            boolean modal = (flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0;
            if (modal || new android.graphics.Rect(at[0], at[1], at[0] + root.getWidth(), at[1] + root.getHeight()).contains(x, y)) {
                Object owner = window == null ? root.getClass().getEnclosingClass() == PopupWindow.class ? ReflectionHelpers.getField(root, "this$0") : root
                        : screen instanceof Activity && ((Activity) screen).getWindow() == window ? screen : window.getCallback();
                while (owner instanceof androidx.appcompat.view.WindowCallbackWrapper) {
                    owner = ((androidx.appcompat.view.WindowCallbackWrapper) owner).getWrapped();
                }
                return "under the window of " + owner.getClass().getSimpleName() + " on " + screen.getClass().getSimpleName()
                        + (modal ? ", which takes every touch" : ", which covers it");
            }
        }
        return null;
    }

    /**
     * A window's place from the bottom, as the window manager stacks them: the windows of a
     * screen's token (its own, its dialogs') together, in the order that the screens' first windows
     * came; in a token, the screen's own window under the others, which lie in the order added; a
     * sub-window (a popup) just over the window it is attached to.
     */
    private static long zOrder(List<View> roots, List<WindowManager.LayoutParams> params, int index) {
        int top = index;
        WindowManager.LayoutParams own = params.get(index);
        if (own.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && own.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW) {
            for (int i = 0; i < roots.size(); i++) {
                top = roots.get(i).getWindowToken() == own.token ? i : top;
            }
        }
        int token = top;
        for (int i = top - 1; i >= 0; i--) {
            token = params.get(i).token == params.get(top).token && params.get(top).token != null ? i : token;
        }
        long base = params.get(top).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION ? 0 : 1;
        return ((long) token << 41) | (base << 40) | ((long) top << 20) | (top == index ? 0 : index + 1);
    }

    /**
     * Whether the view, drawn alone, colours any pixel.
     */
    public static boolean draws(View view) {
        Bitmap drawn = drawn(view);
        int[] pixels = new int[view.getWidth() * view.getHeight()];
        drawn.getPixels(pixels, 0, view.getWidth(), 0, 0, view.getWidth(), view.getHeight());
        return java.util.Arrays.stream(pixels).anyMatch(pixel -> Color.alpha(pixel) > 0);
    }

    /**
     * The next activity that the app started, which must be of that type.
     */
    public static Intent expect(Class<? extends Activity> type) {
        Intent intent = nextStarted();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to open, got " + intent);
        }
        return intent;
    }

    /**
     * Types into the text field at or inside the view of that id of the activity's window.
     */
    public static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /**
     * Types into the text field at or inside the view of that id in view (a dialog's, a part's), as
     * a user does: the field tapped (which gives it the focus), then the text, the cursor after it
     * as typing leaves it.
     */
    public static void type(View view, int id, String text) {
        EditText field = viewIn(view.findViewById(id), EditText.class);
        if (field == null) {
            throw new AssertionError("no text field in " + view.getResources().getResourceEntryName(id));
        }
        tap(field);
        field.setText(text);
        field.setSelection(field.length());
    }

    /**
     * A user's swipe on the activity's screen: the finger goes down at (x, y) of its window, moves
     * by (dx, dy) in twenty steps of 16 ms and lifts, as one drags a page back; the main looper
     * runs what the moves posted.
     */
    public static void swipe(Activity activity, float x, float y, float dx, float dy) {
        View window = activity.getWindow().getDecorView();
        long down = android.os.SystemClock.uptimeMillis();
        int steps = 20;
        for (int i = 0; i <= steps + 1; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : i <= steps ? android.view.MotionEvent.ACTION_MOVE : android.view.MotionEvent.ACTION_UP;
            int step = Math.min(i, steps);
            android.view.MotionEvent event = android.view.MotionEvent.obtain(down, down + i * 16L, action,
                    x + dx * step / steps, y + dy * step / steps, 0);
            window.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view itself or the first view inside it that is of that type, or null.
     */
    private static <T extends View> T viewIn(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        views(view, type, found);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The next activity that the app started, waiting for its requests on loopback; null when
     * none came within the time.
     */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Runs the main looper, its clock moving with the real one (the app's timers, the answers of
     * the stand-ins on their threads), until condition holds; false after ten seconds.
     */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /**
     * Draws the activity's window to NN-Name.png in the folder that screensOf named.
     */
    public static File screenshot(Activity activity) {
        return draw(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    private static File draw(View root, String name) {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame(root, new Canvas(bitmap));
        screens.mkdirs();
        File file = new File(screens, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /**
     * The page that the activity's web view was last asked to load, fetched from its URL as the
     * browser would (Robolectric's WebView fetches nothing); fails unless it is a page that the
     * stand-in serves (where youth.api.otherHosts points).
     */
    public static String page(Activity activity) {
        String url = shadowOf(viewIn(activity.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        if (url == null || !url.startsWith("http://" + System.getProperty("youth.api.otherHosts") + "/")) {
            throw new AssertionError("not a page of the stand-in: " + url);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != 200) {
                throw new AssertionError(url + " answers " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A call of the page's script to the app's JS bridge (module/method, with its JSON params): the
     * bridge URL handed to the web view's client, as the script does by loading it (Robolectric's
     * WebView runs no script); then the main looper runs what the call posted.
     */
    public static void bridge(Activity activity, String call, String params) {
        WebView view = viewIn(activity.getWindow().getDecorView(), WebView.class);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "youthjsbridge:///" + call + "?p=" + Uri.encode(params));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The running game's script reports its round's end to its game server (the engine stand-in
     * runs no script): at the gameServer address, with the token, that the app's start message
     * for that game room (cmd 1) gave it, the group that won (its groupID). Returns the envelope.
     */
    public static JsonObject reportRound(String gameRoomId, int winnerGroup) {
        JsonObject start = null;
        for (String sent : org.egret.egretnativeandroid.EgretNativeAndroid.sentToGame()) {
            JsonElement message = JsonParser.parseString(sent.substring(sent.indexOf(':') + 1));
            JsonElement data = message.isJsonObject() ? message.getAsJsonObject().get("data") : null;
            if (data != null && data.isJsonObject() && data.getAsJsonObject().has("gameServer")
                    && gameRoomId.equals(data.getAsJsonObject().get("roomid").getAsString())) {
                start = data.getAsJsonObject();
            }
        }
        if (start == null) {
            throw new AssertionError("the game of " + gameRoomId + " was not started");
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(start.get("gameServer").getAsString()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream body = connection.getOutputStream()) {
                body.write(("token=" + start.get("token").getAsString() + "&winnerGroup=" + winnerGroup).getBytes(StandardCharsets.UTF_8));
            }
            return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Runs the service of that type that the app started (the services started before it, such
     * as the ones that the app's start starts, are passed over) as Android does: created, then
     * handed its start command (an IntentService handles the intent on its worker thread).
     */
    public static <T extends android.app.Service> T runStartedService(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = shadowOf(app).getNextStartedService()) != null
                && type.getName().equals(intent[0].getComponent().getClassName()));
        if (intent[0] == null || !type.getName().equals(intent[0].getComponent().getClassName())) {
            throw new AssertionError(type.getSimpleName() + " not started");
        }
        return Robolectric.buildService(type, intent[0]).create().startCommand(0, 1).get();
    }

    private static final Map<Activity, ActivityController<? extends Activity>> OPENED = new LinkedHashMap<>();

    /**
     * The user's back key on a screen that open opened: the screen's own back handling, and when
     * that finishes it, the pause, stop and destroy that Android runs then.
     */
    public static void back(Activity activity) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        if (activity.isFinishing()) {
            OPENED.remove(activity).pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The user's back key on a showing dialog, which has the focus: the dialog's own back handling
     * (a cancelable one is cancelled).
     */
    public static void back(Dialog dialog) {
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The user leaves a screen that the app started for a result (with that intent) and set one
     * before finishing: the result is handed back to the screen that asked, as Android does.
     */
    public static void result(Intent request, Activity finished, Activity caller) {
        if (!finished.isFinishing()) {
            throw new AssertionError(finished.getClass().getSimpleName() + " did not finish");
        }
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The device's media store as the album reads it (MediaStore's images and videos, their
     * DATA and MIME_TYPE columns): these files, each under its extension's type (png, jpg, mp4),
     * newest first as given; replaces what it held before.
     */
    public static void mediaStore(File... files) {
        DeviceMedia.files.clear();
        DeviceMedia.files.addAll(java.util.Arrays.asList(files));
        Robolectric.buildContentProvider(DeviceMedia.class).create(android.provider.MediaStore.AUTHORITY);
    }

    /**
     * Stands in for the device's media store (see mediaStore).
     */
    public static class DeviceMedia extends android.content.ContentProvider {
        static final List<File> files = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            boolean videos = android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI.equals(uri);
            for (File file : files) {
                String name = file.getName();
                String type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png" : "image/jpeg";
                if (type.startsWith(videos ? "video/" : "image/")) {
                    cursor.addRow(new Object[]{file.getPath(), type});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Draws the dialog's window to NN-Name.png in the folder that screensOf named, as screenshot
     * does an activity's.
     */
    public static File screenshot(Dialog dialog) {
        return draw(dialog.getWindow().getDecorView(), dialog.getClass().getSimpleName());
    }

    /**
     * Draws the popup's window (its content's root) to NN-Name.png in the folder that screensOf
     * named, as screenshot does an activity's.
     */
    public static File screenshot(PopupWindow popup) {
        return draw(popup.getContentView().getRootView(), popup.getClass().getSimpleName());
    }

    /**
     * As await, drawing the activity's window at each step as the display draws its frames
     * (Robolectric draws none): for views that animate from their own drawing, such as the swipe
     * page's radar, which gives way to the cards only after its frames.
     */
    public static boolean awaitDrawn(Activity activity, BooleanSupplier condition) {
        View root = activity.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        return await(() -> {
            frame(root, frame);
            return condition.getAsBoolean();
        });
    }

    /**
     * The view, drawn alone as the display's frame shows it now (see frame).
     */
    public static Bitmap drawn(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        frame(view, new Canvas(drawn));
        return drawn;
    }

    /**
     * Draws the view (a window's root or a view in it) as the display's frame at the current time,
     * as ViewRootImpl does: it stamps the window's drawing time, from which a child's running or
     * filled animation (a fade) takes its state.
     */
    private static void frame(View view, Canvas canvas) {
        Object window = ReflectionHelpers.getField(view, "mAttachInfo");
        if (window != null) {
            ReflectionHelpers.setField(window, "mDrawingTime", AnimationUtils.currentAnimationTimeMillis());
        }
        view.draw(canvas);
    }

    /**
     * The device's photo album: one picture, 300 px square and blue, in the app's pictures folder,
     * which is returned, in the media store (see mediaStore).
     */
    public static File album() {
        File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "album.png");
        picture.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(60, 140, 240));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        mediaStore(picture);
        return picture;
    }

    /**
     * The device's cameras, back (0) and front (1) as android.hardware.Camera counts them, and the
     * frame that their lens sees, which is returned: 640 x 480, orange. A picture taken is that
     * frame in JPEG, and a camera that previews hands its PreviewCallback that frame in NV21
     * (ShadowDeviceCamera); a GL preview draws it and the device's H.264 encoder records it
     * (ShadowDeviceGL).
     */
    public static Bitmap camera() {
        for (int facing : new int[]{android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK,
                android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            info.facing = facing;
            info.orientation = facing == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(facing, info);
        }
        ShadowDeviceCamera.frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        ShadowDeviceCamera.frame.eraseColor(Color.rgb(250, 150, 40));
        ShadowDeviceGL.Encoder.install();
        return ShadowDeviceCamera.frame;
    }

    /**
     * The display shows the activity's window as a device's does: each SurfaceView in it (a
     * camera's preview) gets its surface, created and sized to the view (the holder's callbacks
     * surfaceCreated, then surfaceChanged with the view's width and height).
     */
    public static void display(Activity activity) {
        List<android.view.SurfaceView> surfaces = new ArrayList<>();
        views(activity.getWindow().getDecorView(), android.view.SurfaceView.class, surfaces);
        for (android.view.SurfaceView surface : surfaces) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new java.util.ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
            holder.emitSurfaceChanged(PixelFormat.RGBA_8888, surface.getWidth(), surface.getHeight());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The device's soft keyboard, which the app asked for (a tap on an input bar), rises: a
     * window's visible frame ends above it and the activity's window lays out, as on a device;
     * once the app hides the keyboard, it goes down and the window lays out again
     * (ShadowDeviceKeyboard).
     */
    public static void keyboard(Activity activity) {
        android.view.inputmethod.InputMethodManager keyboard = activity.getSystemService(android.view.inputmethod.InputMethodManager.class);
        if (!shadowOf(keyboard).isSoftInputVisible()) {
            throw new AssertionError(activity.getClass().getSimpleName() + " asked for no keyboard");
        }
        View window = activity.getWindow().getDecorView();
        ShadowDeviceKeyboard.risenOver = activity.getApplication();
        shadowOf(keyboard).setSoftInputVisibilityHandler(shown -> {
            ShadowDeviceKeyboard.risenOver = shown ? activity.getApplication() : null;
            window.requestLayout();
        });
        window.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * What WeChat's app does after the user paid the order of that number: the provider tells the
     * server (a test's own call, the only way an order is paid here), and WeChat hands the result
     * to the app's WXPayEntryActivity through its SDK's channel.
     */
    public static void wechatPaid(String orderNo) {
        if (!ProductEndpoints.paid(standIns().state, orderNo)) {
            throw new AssertionError("no unpaid order " + orderNo);
        }
        PayResp resp = new PayResp();
        resp.errCode = 0;
        resp.prepayId = orderNo;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=wxstandin";
        args.bundle = bundle;
        if (!MMessageActV2.send(RuntimeEnvironment.getApplication(), args) || !open(expect(WXPayEntryActivity.class)).isFinishing()) {
            throw new AssertionError("WeChat's result did not reach WXPayEntryActivity");
        }
    }

    /**
     * The liveness check that the identity screen started, taken on the device's camera (camera(),
     * display): the check ends passed and hands its result back to that screen.
     */
    public static void passLiveness(Activity identity) {
        Intent liveness = expect(com.sensetime.liveness.motion.MotionLivenessActivity.class);
        Activity device = open(liveness);
        display(device);
        if (!await(device::isFinishing)) {
            throw new AssertionError("the liveness check did not end");
        }
        result(liveness, device, identity);
    }

    /**
     * The views of that type at or inside view, in the order drawn, added to found.
     */
    public static <T extends View> void views(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    /**
     * The album that the app opened for the caller: its first picture ticked and confirmed, the
     * answer handed back to the caller.
     */
    public static void pickFromAlbum(Activity caller) {
        pickFromAlbum(caller, 1);
    }

    /**
     * The same with its first count pictures ticked.
     */
    public static void pickFromAlbum(Activity caller, int count) {
        Intent intent = expect(MatisseActivity.class);
        Activity album = open(intent);
        for (int i = 0; i < count; i++) {
            tap(((ViewGroup) album.findViewById(R.id.album_grid)).getChildAt(i));
        }
        tap(album.findViewById(R.id.base_title_right_text));
        result(intent, album, caller);
    }

    /**
     * Draws a view to NN-Name.png whole, as screenshot does an activity's window: a part of a
     * screen that is taller than the screen, which the screen's own drawing cuts.
     */
    public static File screenshot(View view, String name) {
        return draw(view, name);
    }

    /**
     * The shown text view of the activity's window whose text is that, or null.
     */
    public static View viewWithText(Activity activity, String text) {
        return viewWithText(activity.getWindow().getDecorView(), text);
    }

    /**
     * The shown text view at or inside the view whose text is that, or null.
     */
    public static View viewWithText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The shown views of that id at or inside view, in the order drawn.
     */
    public static List<View> shown(View view, int id) {
        List<View> found = new ArrayList<>();
        views(view, View.class, found);
        found.removeIf(each -> each.getId() != id || !each.isShown());
        return found;
    }

    /**
     * Whether the view, drawn, has this colour at its centre (a photo loaded, not its placeholder).
     */
    public static boolean showsInTheMiddle(View view, int color) {
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        int pixel = drawn(view).getPixel(view.getWidth() / 2, view.getHeight() / 2);
        return Math.abs(Color.red(pixel) - Color.red(color)) < 8 && Math.abs(Color.green(pixel) - Color.green(color)) < 8
                && Math.abs(Color.blue(pixel) - Color.blue(color)) < 8;
    }

    /**
     * Whether the view is shown whole within the shown part of the area (a list that holds it):
     * a user reads it there.
     */
    public static boolean readsIn(View view, View area) {
        android.graphics.Rect shown = new android.graphics.Rect();
        android.graphics.Rect open = new android.graphics.Rect();
        return view != null && view.getGlobalVisibleRect(shown) && area.getGlobalVisibleRect(open)
                && open.contains(shown) && shown.height() == view.getHeight();
    }

    /**
     * The row of a list (a RecyclerView's child) that holds the view, or null.
     */
    public static View rowOf(View view) {
        while (view != null && !(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /**
     * The view itself or its nearest ancestor that takes taps.
     */
    public static View clickable(View view) {
        while (view != null && !view.hasOnClickListeners() && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /**
     * The other side of a room, a chat or a call: a member of the stand-in whose app is played
     * here, its requests to the backend stand-in under its own session, and its IM client (the
     * frames of com.talreren.im's SocketWriter and SocketReader). Each test closes the ones it
     * opened with closeAll.
     */
    public static final class OtherSide {
        private static final List<OtherSide> OPEN = new CopyOnWriteArrayList<>();

        public final BackendState.Member member;
        public final String token;
        public final List<JsonObject> notices = new CopyOnWriteArrayList<>();
        public final List<JsonObject> chats = new CopyOnWriteArrayList<>();
        public final List<JsonObject> answers = new CopyOnWriteArrayList<>();
        private final Socket socket;
        private final DataOutputStream out;
        private final SecretKeySpec key = new SecretKeySpec(
                System.getProperty("stubs.im.key").getBytes(StandardCharsets.UTF_8), "AES");
        /**
         * The phone's RTC engine, once the member went on a mic.
         */
        private io.agora.rtc.RtcEngine rtc;

        public OtherSide(BackendState.Member member) {
            this.member = member;
            this.token = standIns().state.openSession(member);
            String address = System.getProperty("stubs.im.address");
            try {
                socket = new Socket("127.0.0.1", Integer.parseInt(address.substring(address.indexOf(':') + 1)));
                out = new DataOutputStream(socket.getOutputStream());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            Thread reader = new Thread(this::read, "other-side-im");
            reader.setDaemon(true);
            reader.start();
            JsonObject login = new JsonObject();
            login.addProperty("uid", member.memberID);
            login.addProperty("token", token);
            login.addProperty("sign", "sign");
            send(1, login);
            if (!await(() -> !answers.isEmpty())) {
                throw new AssertionError("the IM stand-in did not answer the login of " + member.account);
            }
            OPEN.add(this);
        }

        /**
         * A form post to the backend stand-in; returns the envelope.
         */
        public JsonObject post(String path, String form) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL("http://" + standIns().address() + "/" + path).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Cookie", "token=" + token);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream body = connection.getOutputStream()) {
                    body.write(form.getBytes(StandardCharsets.UTF_8));
                }
                return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        /**
         * This member's phone once the anchor agreed to them (1010): its engine joins the room's
         * channel as a broadcaster, with the member's id as uid (with video in a video room), and
         * once in, the app reports the stream up (live/successLinkMic.do).
         */
        public void onTheMic(BackendState.LiveRoom room) {
            JsonObject agreed = notice(1010).getAsJsonObject();
            if (!String.valueOf(member.memberID).equals(agreed.get("linkMicObjectID").getAsString())) {
                throw new AssertionError("the anchor agreed to another member than " + member.account);
            }
            java.util.concurrent.atomic.AtomicBoolean joined = new java.util.concurrent.atomic.AtomicBoolean();
            rtc = io.agora.rtc.RtcEngine.otherDevice(new io.agora.rtc.IRtcEngineEventHandler() {
                @Override
                public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                    joined.set(true);
                }
            });
            if (room.liveType == 0) {
                rtc.enableVideo();
            }
            rtc.setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_BROADCASTER);
            rtc.joinChannel(agreed.get("channelKey").getAsString(), agreed.get("channel").getAsString(), "", (int) member.memberID);
            if (!await(joined::get)) {
                throw new AssertionError("the channel did not answer the join of " + member.account);
            }
            post("live/successLinkMic.do", "anchorID=" + room.anchor.memberID);
        }

        /**
         * This member leaves the room's mic as their app does: the backend ends the link
         * (live/endLinkMic.do; the room hears 1007), and once the phone hears its own 1018 with
         * 402, its engine turns audience in the channel (LiveActivity's 1018).
         */
        public void offTheMic(BackendState.LiveRoom room) {
            long before = ownLeaves();
            post("live/endLinkMic.do", "anchorID=" + room.anchor.memberID + "&micMemberID=" + member.memberID);
            if (!await(() -> ownLeaves() > before)) {
                throw new AssertionError(member.account + " did not hear their own 1018 with 402");
            }
            rtc.setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);
        }

        /**
         * How many times this member heard the queue say that they left the mic (1018, 402).
         */
        private long ownLeaves() {
            return notices.stream().filter(n -> n.get("code").getAsInt() == 1018)
                    .map(n -> JsonParser.parseString(n.get("content").getAsString()).getAsJsonObject())
                    .filter(c -> c.has("evenType") && c.get("evenType").getAsInt() == 402
                            && String.valueOf(member.memberID).equals(c.getAsJsonObject("eventMember").get("linkMicObjectID").getAsString()))
                    .count();
        }

        /**
         * A chat message to the room's group, as the room sends it (content, and the sender's card
         * in extra).
         */
        public void say(BackendState.LiveRoom room, String text) {
            JsonObject extra = new JsonObject();
            extra.addProperty("senderID", member.memberID);
            extra.addProperty("nickname", member.nickname);
            extra.addProperty("type", 1);
            JsonObject body = new JsonObject();
            body.addProperty("uid", member.memberID);
            body.addProperty("receiverId", 0);
            body.addProperty("group", room.group());
            body.addProperty("mailType", 1);
            body.addProperty("content", text);
            body.addProperty("extra", extra.toString());
            send(5, body);
        }

        public boolean heard(int code) {
            return notices.stream().anyMatch(n -> n.get("code").getAsInt() == code);
        }

        /**
         * The content of the last notice of that code, once one came.
         */
        public JsonElement notice(int code) {
            if (!await(() -> heard(code))) {
                throw new AssertionError("no notice " + code);
            }
            return JsonParser.parseString(notices.stream().filter(n -> n.get("code").getAsInt() == code)
                    .reduce((a, b) -> b).get().get("content").getAsString());
        }

        private void send(int type, JsonObject body) {
            JsonObject head = new JsonObject();
            head.addProperty("id", UUID.randomUUID().toString());
            head.addProperty("millTimestamp", System.currentTimeMillis());
            head.addProperty("needAck", false);
            JsonObject packet = new JsonObject();
            packet.add("head", head);
            packet.add("body", body);
            try {
                byte[] bytes = packet.toString().getBytes(StandardCharsets.UTF_8);
                if (type == 5) {
                    bytes = cipher(Cipher.ENCRYPT_MODE, bytes);
                }
                synchronized (out) {
                    out.writeShort(2);
                    out.writeShort(type);
                    out.writeInt(bytes.length + 1);
                    out.write(bytes);
                    out.writeByte(0);
                    out.flush();
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        private byte[] cipher(int mode, byte[] data) throws Exception {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, key);
            return cipher.doFinal(data);
        }

        private void read() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    in.readShort();
                    short type = in.readShort();
                    byte[] frame = new byte[in.readInt()];
                    in.readFully(frame);
                    byte[] body = java.util.Arrays.copyOf(frame, Math.max(frame.length - 1, 0));
                    if (type == 5) {
                        body = cipher(Cipher.DECRYPT_MODE, body);
                    }
                    JsonObject packet = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                    JsonObject content = packet.has("body") ? packet.getAsJsonObject("body") : new JsonObject();
                    (type == 8 ? notices : type == 5 ? chats : answers).add(content);
                }
            } catch (Exception e) {
                // closed
            }
        }

        public void close() {
            if (rtc != null) {
                rtc.close();
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        /**
         * Closes the IM clients of the other sides opened so far.
         */
        public static void closeAll() {
            for (OtherSide side : OPEN) {
                side.close();
            }
            OPEN.clear();
        }
    }

    /**
     * A screen that open opened and that a tap of its own finished (not the back key, which back
     * handles): the pause, stop and destroy that Android runs then.
     */
    public static void finished(Activity activity) {
        if (activity.isFinishing() && OPENED.containsKey(activity)) {
            OPENED.remove(activity).pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The screen that another one covered, and that is on top again once that one finished: the
     * pause and the resume that Android runs (open and finished leave the screen under as it was).
     */
    public static void uncovered(Activity activity) {
        OPENED.get(activity).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The screens still open at a test's end go, newest first, as the end of the app's process
     * takes them, and what they left on the main looper runs out while the member is signed in:
     * their timers, event subscriptions and delayed tasks would reach the next test otherwise.
     */
    public static void closeScreens() {
        List<ActivityController<? extends Activity>> open = new ArrayList<>(OPENED.values());
        OPENED.clear();
        java.util.Collections.reverse(open);
        for (ActivityController<? extends Activity> controller : open) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * What the main screen and the live rooms ask for, granted before as a user had done.
     */
    public static void grantRoomPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Ends the rooms that are live and closes their groups, so that the next test's live list
     * holds its own.
     */
    public static void endLiveRooms() {
        BackendServer backend = standIns();
        for (BackendState.LiveRoom room : backend.state.liveRooms.values()) {
            if (room.isLive()) {
                room.endTime = System.currentTimeMillis();
                backend.im.closeGroup(room.group());
            }
        }
    }
}
