package com.yu.huan11;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.yu.huan11.activity.MainActivity;
import com.yu.huan11.activity.StartActivity;
import com.yu.huan11.model.UserModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import appserver.AppServer;

/** Base of the tests: a fresh server stand-in on a free loopback port for each test, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected AppServer server;
    protected String base;
    private HttpServer proxy;

    @Before
    public void startServer() {
        UserManager.logout();
        server = new AppServer("stubs/appserver/seed.json");
        base = "http://127.0.0.1:" + server.start(0) + "/";
        OkHttpUtils.setBaseUrl(base);
    }

    @After
    public void stopServer() {
        try {
            shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debounce re-enable itself
        } finally {
            server.stop();
            if (proxy != null) proxy.stop(0);
        }
    }

    /** Idles the main looper until the condition holds (async network answers arrive there). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /** Signs in as a seeded user, as the start screen would restore it. */
    protected UserModel signIn(long userId) throws Exception {
        final UserModel[] user = new UserModel[1];
        OkHttpUtils.getInstance().post(this, "user/info", java.util.Collections.singletonMap("userId", "" + userId),
                new OkHttpUtils.Callback() {
                    public void onSuccess(String data) { user[0] = JsonUtil.Json2Object(data, UserModel.class); }
                    public void onError(String msg) { throw new AssertionError(msg); }
                });
        waitFor(() -> user[0] != null);
        UserManager.setCurrentUser(user[0]);
        return user[0];
    }

    /** Opens the app from its launcher: with sex 1 or 2 a new user registers (a fresh install), with 0 the stored one goes on. */
    protected MainActivity launch(int sex) throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        if (sex > 0) start.findViewById(sex == 1 ? R.id.btn_start_male : R.id.btn_start_female).performClick();
        waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
    }

    /** Puts a proxy between the app and the server: it records each request as "path?body" and fails the paths in fail. */
    protected List<String> proxy(Set<String> fail) throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        String target = base;
        proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", ex -> {
            byte[] in = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath().substring(1);
            asked.add(path + "?" + new String(in));
            byte[] out = "{\"code\":1,\"msg\":\"failed\"}".getBytes();
            if (!fail.contains(path)) {
                HttpURLConnection c = (HttpURLConnection) new URL(target + path).openConnection();
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
                c.getOutputStream().write(in);
                out = c.getInputStream().readAllBytes();
            }
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        proxy.start();
        OkHttpUtils.setBaseUrl("http://127.0.0.1:" + proxy.getAddress().getPort() + "/");
        return asked;
    }
}
