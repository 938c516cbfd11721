package com.bririlio.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bririlio.live.ui.AccountActivity;
import com.bririlio.live.ui.LoginActivity;
import com.bririlio.live.ui.MainActivity;
import com.bririlio.live.ui.MobileLoginActivity;
import com.bririlio.live.ui.SettingActivity;
import com.bririlio.live.ui.fragment.MyFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens the account tests start from, and the small steps they take on them.
 */
public abstract class AccountScreens extends AppHarness {

    /** A phone that is no user of the seed. */
    static final String NEW_PHONE = "13900000009";

    /** The SMS sign-in screen, reached as a device without a one-tap number does. */
    MobileLoginActivity smsLoginScreen() {
        launch();
        idleFor(2000);
        next(LoginActivity.class);
        return next(MobileLoginActivity.class);
    }

    SettingActivity settingsScreen() {
        meMenu(signIn(PHONE, MainActivity.class)).findViewById(R.id.tv_setting).performClick();
        return next(SettingActivity.class);
    }

    AccountActivity accountScreen() {
        click(settingsScreen(), R.id.rl_setting_account);
        return next(AccountActivity.class);
    }

    /** Waits for the app to start a screen of the given class, without opening it. */
    static void started(Class<? extends Activity> cls) {
        waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Taps the Me tab and returns its view. */
    static View meTab(MainActivity main) {
        main.findViewById(R.id.dt_menu_me).performClick();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** The view of the dialog fragment on top of the screen. */
    static View dialogFragmentView(android.support.v4.app.FragmentActivity activity) {
        idle();
        java.util.List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1).getView();
    }

    /** Waits for the wheel of the selector dialog on top to show the entry in its middle row and confirms it. */
    static void pickOnWheel(android.support.v4.app.FragmentActivity activity, String entry) {
        View dialog = dialogFragmentView(activity);
        ViewGroup wheel = dialog.findViewById(R.id.wheelview);
        waitFor(() -> wheel.getChildCount() > 0 && entry.equals(text(wheel.getChildAt(wheel.getChildCount() / 2), R.id.tv_text)));
        dialog.findViewById(R.id.tv_finish).performClick();
        idle();
    }

    static Dialog waitForDialog(Dialog... old) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            found[0] = ShadowDialog.getLatestDialog();
            return found[0] != null && found[0].isShowing() && (old.length == 0 || found[0] != old[0]);
        });
        return found[0];
    }

    /** A picture saved in the device's Pictures folder, the newest one there. */
    static File putPicture(String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        BufferedImage image = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 4, 0x3366cc);
        ImageIO.write(image, "png", file);
        return file;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    static void type(View view, int id, String text) {
        ((EditText) view.findViewById(id)).setText(text);
        idle();
    }

    static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    /** The text of the latest toast, the app's own toast view or a plain one. */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        TextView message = view == null ? null : view.findViewById(R.id.tv_message_toast);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
