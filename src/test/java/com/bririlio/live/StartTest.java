package com.bririlio.live;

import android.app.Activity;
import android.view.View;

import com.bririlio.live.ui.LoginActivity;
import com.bririlio.live.ui.MobileLoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app's start: the splash screen, then the sign-in for somebody not signed in.
 */
public class StartTest extends AppHarness {

    @Test
    public void splashLeadsToLoginWhenNobodyIsSignedIn() {
        Activity splash = launch();
        idleFor(2000);
        assertTrue(splash.isFinishing());

        LoginActivity login = next(LoginActivity.class);
        assertTrue(login.getWindow().getDecorView().isShown());
        // without a phone number on this device the one-tap sign-in fails: the SMS sign-in follows
        MobileLoginActivity mobile = next(MobileLoginActivity.class);
        assertTrue(login.isFinishing());
        assertEquals(View.VISIBLE, mobile.findViewById(R.id.et_tel).getVisibility());
    }
}
