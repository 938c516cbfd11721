package com.bririlio.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.bririlio.live.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import imcloud.ImCloud;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android would under Robolectric, against the replacement backend and IM on this
 * machine: the app starts at SplashActivity and each screen it starts is created in turn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowInetAddresses.class)
public abstract class AppHarness {

    /** Seed user 1001, a normal user, and the phone of this device in most tests. */
    protected static final String PHONE = "13800000001";

    protected static BackendServer server;

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
    }

    @Before
    public void resetServers() {
        ImCloud.get().reset();
        server.reset(); // it opens the running meetings' rooms in the IM
        System.clearProperty("auth.phone");
        System.clearProperty("openinstall.data");
    }

    /**
     * Leaves the app as a user would (its screens finish, so their timers stop) and drops the
     * signed-in user the app keeps in memory: the next test starts a new run of the app. The app's
     * requests are answered first, while its screens still stand, and those its screens send as
     * they close are answered before the test ends: no answer reaches a later test.
     */
    @After
    public void closeScreens() {
        settle();
        ActivityUtils.finishAllActivities();
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
        settle();
        UserManager.getInstance().setUserInfo(null);
    }

    /**
     * Creates, starts and resumes a screen from an intent, as the system does when it is started:
     * the intent crosses a Parcel, so the screen gets copies of its extras.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            Parcel parcel = Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            copy.setExtrasClassLoader(cls.getClassLoader());
            ActivityController<T> controller = Robolectric.buildActivity(cls, copy);
            controllers.add(controller);
            T activity = controller.setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's launcher screen, from a cold start. */
    protected Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName("com.bririlio.live", "com.bririlio.live.ui.SplashActivity");
        return open(intent);
    }

    /** Waits for the app to start a screen of the given class and opens it. */
    protected <T extends Activity> T next(Class<T> cls) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return open(found[0]);
    }

    /**
     * Signs in by the one-tap login with this device's phone and lands on the main screen, once it
     * has loaded (an answer that came after a later sign-out would find no user).
     */
    protected <T extends Activity> T signIn(String phone, Class<T> landing) {
        System.setProperty("auth.phone", phone);
        launch();
        idleFor(2000);
        next(com.bririlio.live.ui.LoginActivity.class);
        T screen = next(landing);
        settle();
        return screen;
    }

    /** A call to the server's API as the given user, as another device would make it; it must succeed. */
    protected static String api(long uid, String method, String path, String query) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl() + path + "?" + query).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", server.tokenFor(uid));
            try (InputStream in = c.getInputStream()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                assertTrue(body, body.startsWith("{\"c\":0"));
                return body;
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the Me tab of the main screen and its menu; returns the menu (MainMenuPop) that opens. */
    protected static View meMenu(com.bririlio.live.ui.MainActivity main) {
        main.findViewById(R.id.dt_menu_me).performClick();
        idle();
        main.findViewById(R.id.tv_menu).performClick();
        idle();
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Waits for a popup with a view of this id to show (not the loading one shown meanwhile). */
    protected static PopupWindow waitForPopup(int viewId) {
        PopupWindow[] pop = new PopupWindow[1];
        waitFor(() -> (pop[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && pop[0].isShowing() && pop[0].getContentView().findViewById(viewId) != null);
        return pop[0];
    }

    /** Runs the main looper until the condition holds, letting the servers' threads answer. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idleFor(20);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 20 s");
    }

    /**
     * Waits until the app has no request in flight and its answers have been handled, also those
     * of the requests that the answers send.
     */
    protected static void settle() {
        okhttp3.Dispatcher dispatcher = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        do {
            waitFor(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
            idle();
        } while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The text of the app's latest toast (its own toast view, or a plain toast's text), or null. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView message = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_message_toast);
        return message == null ? ShadowToast.getTextOfLatestToast() : message.getText().toString();
    }

    /** The text of a TextView, or null when there is no such view. */
    protected static String text(View root, int id) {
        TextView view = root == null ? null : root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(Dialog dialog, int id) {
        return dialog == null ? null : text(dialog.getWindow().getDecorView(), id);
    }

    protected static <T> T notNull(T value) {
        assertNotNull(value);
        return value;
    }
}
