package com.valrorel.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valrorel.apiserver.ApiServer;
import com.valrorel.client.api.ApiService;
import com.valrorel.client.api.FlowApi;
import com.valrorel.client.prefs.UserInfoPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh API server replacement on 127.0.0.1 with the app pointed at it, and a
 * signed-out user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ApiServer server;
    private final List<HttpServer> mFixedServers = new ArrayList<>();
    private Throwable mCrash;

    @Before
    public void startServer() throws Exception {
        // What would take the app down (RxAndroid hands it to the main thread's handler).
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> mCrash = e);
        serverUp();
        UserInfoPrefs.getInstance().loadUserInfo();
    }

    @After
    public void stopServer() {
        // Runs what is still posted, ButterKnife's re-enabling of clicks among it: that flag is
        // static and outlives the test.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityMgr.getInstance().finishAllActivities();
        server.stop();
        for (HttpServer fixed : mFixedServers) {
            fixed.stop(0);
        }
        assertNull("the app crashed", mCrash);
    }

    /** Idles the main looper until condition holds, for 10 s at most. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A code the server has just sent to phone, asked for as the app asks. */
    protected static String smsCode(String phone) {
        return ApiService.createBaseApi(FlowApi.class).getSmsVerifyCode(phone).toBlocking().first()
                .getData().getCode();
    }

    protected static void signIn(String phone) {
        String code = smsCode(phone);
        UserInfoPrefs.getInstance().getUserInfo().setToken(ApiService.createBaseApi(FlowApi.class)
                .register(phone, code).toBlocking().first().getData().getToken());
        UserInfoPrefs.getInstance().saveUserInfo();
    }

    /**
     * Points the app at a server that answers every request with body, once gate opens.
     */
    protected HttpServer fixedServer(String body, CountDownLatch gate) throws Exception {
        HttpServer fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixed.createContext("/", exchange -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        fixed.start();
        mFixedServers.add(fixed);
        ApiService.setBaseHost("http://127.0.0.1:" + fixed.getAddress().getPort() + "/");
        return fixed;
    }

    /** Points the app at a server whose every answer fails to parse. */
    protected HttpServer unparseableServer() throws Exception {
        return fixedServer("{\"res\":\"not a number\"}", new CountDownLatch(0));
    }

    /** Starts a new API server and points the app at it. */
    protected void serverUp() throws Exception {
        server = ApiServer.start(0);
        ApiService.setBaseHost(server.getBaseUrl());
    }

    /** Points the app at a port where nothing answers. */
    protected void serverDown() {
        server.stop();
    }

    protected static void scrollToEnd(RecyclerView list) throws InterruptedException {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void clickRow(RecyclerView list, int adapterPosition) {
        list.scrollToPosition(adapterPosition);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(adapterPosition).itemView.performClick();
    }

    /** The view under view that shows text. */
    protected static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
