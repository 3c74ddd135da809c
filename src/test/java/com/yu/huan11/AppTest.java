package com.yu.huan11;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yu.huan11.model.UserModel;
import com.yu.huan11.net.okhttp.OkHttpUtils;
import com.yu.huan11.util.JsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import appserver.AppServer;

/** Base of the tests: a fresh server stand-in on a free loopback port for each test, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected AppServer server;
    protected String base;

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
}
