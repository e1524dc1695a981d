package com.welvilix.teachercast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackEnd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one stand-in back end for the whole run, its data reset before each test,
 * and the app pointed at it through the teachercast.server setting.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    protected static BackEnd backEnd;

    @Before
    public void backEnd() throws Exception {
        if (backEnd == null) {
            backEnd = BackEnd.shared();
            System.setProperty("teachercast.server", backEnd.url());
        }
        backEnd.reset();
        forgetCachedPreferences();
        imGroups().clear();
        screens.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ScreenList());
    }

    /** The screens of the test, for ending their send-code countdowns afterwards. */
    private static final List<Activity> screens = new ArrayList<>();

    /**
     * Ends what a test leaves running. A send-code button counts down on a thread of its screen (60 steps of a second, field "i" or
     * "countdown"). Left running, it would post to the main looper during later tests: end its count here, wait for the
     * thread to finish its step and let its last post run now.
     */
    @After
    public void endWhatTheTestLeftRunning() throws Exception {
        // the test's requests still on their way answer now, not in the next test
        answered();
        for (Activity screen : screens) {
            for (String name : new String[] {"i", "countdown"}) {
                try {
                    java.lang.reflect.Field f = screen.getClass().getDeclaredField(name);
                    if (f.getType() == int.class) {
                        f.setAccessible(true);
                        f.setInt(screen, 0);
                    }
                } catch (NoSuchFieldException ignored) {
                    // a screen without a countdown
                }
            }
        }
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (Activity screen : screens) {
                if (t.getClass().getName().startsWith(screen.getClass().getName() + "$")) {
                    t.join(10000);
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app's requests on their way have been answered. */
    protected static void waitForRequests() throws Exception {
        okhttp3.Dispatcher requests = com.zhy.http.okhttp.OkHttpUtils.getOkHttpClient().dispatcher();
        for (int waited = 0; requests.runningCallsCount() + requests.queuedCallsCount() > 0 && waited < 15000; waited += 20) {
            Thread.sleep(20);
        }
    }

    /** Waits until the app's requests on their way have been answered, then runs what the answers posted. */
    protected static void answered() throws Exception {
        waitForRequests();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static class ScreenList implements android.app.Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, android.os.Bundle state) {
            screens.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, android.os.Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * The app keeps its preferences in static fields, as a process with one Application may;
     * Robolectric makes a new Application for each test, so they are dropped between tests.
     */
    private static void forgetCachedPreferences() throws Exception {
        String[][] fields = {
                {"com.welvilix.teachercast.utils.UtilsGetSharedPreferences", "sharedPreferences"},
                {"com.welvilix.teachercast.okhttp.H5UtilsSign", "sharedPreferences"},
                {"com.welvilix.teachercast.okhttp.AndroidSystemUtils", "sharedPreferences"},
                {"com.welvilix.teachercast.okhttp.AndroidSystemUtils", "editor"},
                {"com.welvilix.teachercast.okhttp.AndroidSystemUtils", "flag"},
                {"com.welvilix.teachercast.okhttp.HttpsPayManager", "mHttpsPayManager"},
        };
        for (String[] f : fields) {
            java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
    }

    /** The IM stand-in's groups, which live as long as the process: each test starts with none. */
    @SuppressWarnings("unchecked")
    private static java.util.Map<String, ?> imGroups() throws Exception {
        java.lang.reflect.Field f = Class.forName("com.tencent.imsdk.InMemoryIMService").getDeclaredField("GROUPS");
        f.setAccessible(true);
        return (java.util.Map<String, ?>) f.get(null);
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /** Stores a seeded member's login as LoginActivityNew does after appMember/appLogin. */
    protected static void loginAs(String memberId) {
        com.google.gson.JsonObject m = backEnd.store().find("members", "id", memberId);
        prefs().edit().putString("secret", m.get("secret").getAsString()).putString("userid", memberId)
                .putString("authParam", memberId).putString("step", m.get("step").getAsString())
                .putString("userType", m.get("userType").getAsString())
                .putString("checkFlag", m.get("checkFlag").getAsString())
                .putString("numId", m.get("numId").getAsString()).putString("memname", m.get("name").getAsString())
                .putString("memmobile", m.get("mobile").getAsString()).putString("phone", m.get("mobile").getAsString())
                .commit();
    }

    /**
     * Gives a seeded member what only a payment gives (the member fee: step 4; membership: vip "1"),
     * for the tests that run behind those checks: the billing stand-in never pays.
     */
    protected static void paid(String memberId) {
        com.google.gson.JsonObject m = backEnd.store().find("members", "id", memberId);
        m.addProperty("step", 4);
        m.addProperty("vip", "1");
    }

    /** A small picture written to a file, as a camera or the album leaves one. */
    protected static java.io.File png(java.io.File file) throws Exception {
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the main looper until the condition holds (answers arrive on other threads). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The activity's next started screen, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the screen that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A stored item of the back end by its id. */
    protected static com.google.gson.JsonObject row(String kind, String id) {
        return backEnd.store().find(kind, "id", id);
    }

    /** An H5 screen's X5 WebView (id webview). */
    private static com.tencent.smtt.sdk.WebView x5(Activity a) {
        return (com.tencent.smtt.sdk.WebView) a.findViewById(R.id.webview);
    }

    /** The URL the screen's WebView was last asked to load. */
    protected static String loaded(Activity a) {
        return shadowOf((android.webkit.WebView) x5(a).getView()).getLastLoadedUrl();
    }

    /** The page at url has started, as the WebView reports it to the screen. */
    protected static void pageStarted(Activity a, String url) {
        x5(a).getWebViewClient().onPageStarted(x5(a), url, null);
    }

    /** The page at url has finished, as the WebView reports it; failed, after it reported an error. */
    protected static void pageFinished(Activity a, String url, boolean failed) {
        if (failed) {
            x5(a).getWebViewClient().onReceivedError(x5(a), -2, "net::ERR_FAILED", url);
        }
        x5(a).getWebViewClient().onPageFinished(x5(a), url);
    }

    /** The bridge hands the member to the screen's own page, and another site neither the member nor a sign. */
    protected static void bridgeServesItsOwnSiteOnly(Activity a, String member) throws Exception {
        pageStarted(a, loaded(a));
        assertEquals(member, js(a, "clickOnAndroidUserId"));
        pageStarted(a, "http://elsewhere.example/x.html");
        assertEquals("", js(a, "clickOnAndroidUserId"));
        assertEquals("", js(a, "getOnAndroidSign", member, "20250701120000", "/x"));
    }

    /** Calls the screen's JS bridge ("demo") as the page would. */
    protected static Object js(Activity a, String method, String... args) throws Exception {
        Object bridge = shadowOf((android.webkit.WebView) x5(a).getView()).getJavascriptInterface("demo");
        for (Class<?> c = bridge.getClass(); c != null; c = c.getSuperclass()) {
            for (java.lang.reflect.Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return m.invoke(bridge, (Object[]) args);
                }
            }
        }
        throw new AssertionError("no bridge method " + method);
    }

    /** The page asks for the login prompt from the bridge's own thread, as a WebView calls it: the prompt shows. */
    protected static void pageAsksForLogin(Activity a) throws Exception {
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        final Exception[] failed = new Exception[1];
        Thread bridge = new Thread(() -> {
            try {
                js(a, "toLoginForAndroid");
            } catch (Exception e) {
                failed[0] = e;
            }
        });
        bridge.start();
        bridge.join();
        if (failed[0] != null) {
            throw failed[0];
        }
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotSame(before, prompt);
        assertTrue(prompt.isShowing() && texts(prompt.getWindow().getDecorView()).contains("登录状态异常"));
    }

    /** Does what the action does with the network down: its requests fail and get no answer. */
    protected static void offline(Callable<?> action) throws Exception {
        System.setProperty("teachercast.server", "http://127.0.0.1:9");
        try {
            action.call();
            waitForRequests();
        } finally {
            System.setProperty("teachercast.server", backEnd.url());
        }
    }

    /** A screen's field, for what it keeps but doesn't show. */
    protected static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** A new item in the back end's data, e.g. addRow("orders", "{'memId':'m1','goods':['c3'],'status':1}"). */
    protected static com.google.gson.JsonObject addRow(String kind, String json) {
        return backEnd.store().add(kind, com.google.gson.JsonParser.parseString(json).getAsJsonObject());
    }

    /** The last code that the back end "sent" (printed) to the phone for that use, once it has. */
    protected static String smsCode(String phone, String codeType) throws Exception {
        final String start = "sms code to " + phone + " (codeType " + codeType + "): ";
        final String[] line = new String[1];
        waitUntil(() -> {
            for (String l : new ArrayList<>(backEnd.log())) {
                line[0] = l.startsWith(start) ? l : line[0];
            }
            return line[0] != null;
        });
        return line[0].substring(start.length());
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the button and waits until the answer closes the screen. */
    protected static void save(Activity a, int button) throws Exception {
        click(a, button);
        waitUntil(a::isFinishing);
    }

    protected static void waitToast(String text) throws Exception {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen the activity starts once the back end has answered. */
    protected static Intent started(Activity a) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(a)) != null);
        return next[0];
    }

    /** Checks that an intent opens the screen with these extras (name, value, ...). */
    protected static void opens(Intent intent, Class<?> screen, String... extras) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i], extras[i + 1], intent.getStringExtra(extras[i]));
        }
    }

    /** A tab fragment shown in a plain activity, as MainActivity shows it. */
    protected static ActivityController<AppCompatActivity> host(Fragment tab) {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host;
    }

    /** The visible TextView showing this text, or null. */
    protected static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Sets the wheels of the latest picker dialog in order to these values and confirms it. */
    protected static void pick(int... values) {
        List<View> all = new ArrayList<>();
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), all);
        int i = 0;
        for (View v : all) {
            if (v instanceof NumberPicker && i < values.length) {
                NumberPicker wheel = (NumberPicker) v;
                int old = wheel.getValue();
                wheel.setValue(values[i]);
                shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, values[i++]);
            }
        }
        for (View v : all) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
    }

    private static void views(View v, List<View> out) {
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            views(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The visible texts of a view tree, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
