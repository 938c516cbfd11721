/*
 * Checks what the account screens refuse before anything changes on the server or in the signed-in
 * user, and that a session the server forgets sends the app back to the sign-in. Each test drives
 * real screens with the shared helpers: it types, clicks and waits for a toast, dialog or started
 * screen. It then reads the backend's seed store to show that the refused step changed nothing
 * there.
 */
package com.bririlio.live;

import android.app.Dialog;
import android.view.View;

import com.bririlio.live.manager.UserManager;
import com.bririlio.live.ui.BindNewPhoneStep1Activity;
import com.bririlio.live.ui.LoginActivity;
import com.bririlio.live.ui.MainActivity;
import com.bririlio.live.ui.MobileLoginActivity;
import com.bririlio.live.ui.RegisterStep1Activity;
import com.bririlio.live.ui.RegisterStep2Activity;
import com.bririlio.live.ui.RegisterStep3Activity;
import com.bririlio.live.ui.SettingActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules the account jobs rest on: what the sign-in, registration and certification screens
 * refuse, and the return to the sign-in when the server no longer knows the session.
 */
public class AccountRulesTest extends AccountScreens {

    @Test
    public void smsLoginRefusesAWrongCodeAndAnUntickedAgreement() {
        MobileLoginActivity mobile = smsLoginScreen();
        click(mobile, R.id.tv_login);
        assertEquals("请输入手机号", lastToast());

        type(mobile, R.id.et_tel, PHONE);
        click(mobile, R.id.tv_get_code);
        waitFor(() -> "验证码发送成功".equals(lastToast()));
        String code = server.lastSmsCode(PHONE);
        // Any code but the real one will do: if the server sent 123456 the test types 654321,
        // otherwise 123456, so the two never match.
        String wrong = code.equals("123456") ? "654321" : "123456";
        type(mobile, R.id.et_sms_code, wrong);
        click(mobile, R.id.tv_login);
        // With the agreement still unticked, the sign-in stops at a tips dialog with its agree
        // line shown, and OK dismisses it before the box is ticked.
        Dialog tips = waitForDialog();
        assertEquals(View.VISIBLE, tips.findViewById(R.id.tv_agree).getVisibility());
        tips.findViewById(R.id.ok).performClick();

        click(mobile, R.id.iv_agreement);
        click(mobile, R.id.tv_login);
        // Only once the agreement is ticked does the wrong code reach the server, which answers
        // with the code-error toast while the screen stays open and no user is kept.
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertFalse(mobile.isFinishing());
        assertNull(UserManager.getInstance().getUserInfo());

        // a number shortened after the code was sent is refused, not signed in as the old one
        type(mobile, R.id.et_tel, PHONE.substring(0, 10));
        // The real code now goes with a 10-digit number, the first ten of PHONE's eleven, so the
        // refusal can only come from the phone-number check.
        type(mobile, R.id.et_sms_code, code);
        click(mobile, R.id.tv_login);
        assertEquals("请正确输入手机号", lastToast());
        assertNull(UserManager.getInstance().getUserInfo());

        // the right code still signs in after the mistakes
        type(mobile, R.id.et_tel, PHONE);
        // The code field still holds the real code, and only the number is restored, so this
        // attempt succeeds and MainActivity starts.
        click(mobile, R.id.tv_login);
        next(MainActivity.class);
    }

    @Test
    public void changingThePhoneRefusesAWrongCodeForTheOldPhone() {
        click(accountScreen(), R.id.rl_account_phone);
        BindNewPhoneStep1Activity step1 = next(BindNewPhoneStep1Activity.class);
        click(step1, R.id.tv_get_phone_code);
        waitFor(() -> "验证码发送成功".equals(lastToast()));
        // The same trick as in the SMS test: the typed code is whichever of 123456 and 654321 the
        // server did not send.
        type(step1, R.id.et_bind_phone_code, server.lastSmsCode(PHONE).equals("123456") ? "654321" : "123456");
        click(step1, R.id.tv_bind_confrim);

        waitFor(() -> "验证码错误".equals(lastToast()));
        assertFalse(step1.isFinishing());
        // The old-phone step is refused, so seed user 1001 still has PHONE as its number.
        assertEquals(PHONE, server.store().user(1001).mobile);
    }

    @Test
    public void anUnknownTokenSendsTheUserBackToLogin() {
        MainActivity main = signIn(PHONE, MainActivity.class);
        // The tokens are cleared while holding the store's monitor, so the change cannot
        // interleave with server code locked on that same object.
        synchronized (server.store()) {
            server.store().tokens.clear(); // the server forgets the session
        }
        meMenu(main).findViewById(R.id.tv_setting).performClick();
        next(SettingActivity.class); // it reads user/config/get

        // started only consumes the LoginActivity intent without opening it; what is checked is
        // that main finishes and the in-memory sign-in is gone.
        started(LoginActivity.class);
        waitFor(main::isFinishing);
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void registrationAsksForEachRequiredField() {
        // NEW_PHONE belongs to no seed user, so the one-tap sign-in lands on the first
        // registration step and not on the main screen.
        RegisterStep1Activity step1 = signIn(NEW_PHONE, RegisterStep1Activity.class);
        click(step1, R.id.tv_next);
        assertEquals("请输入单位名称", lastToast());
        click(step1, R.id.iv_company);
        click(step1, R.id.tv_workplace);
        // The workplace field opens a dialog fragment, and tapping its add-directly row after
        // typing a keyword puts that keyword into the field.
        View dialog = dialogFragmentView(step1);
        type(dialog, R.id.tv_keyword, "星辰材料");
        dialog.findViewById(R.id.new_name).performClick(); // "直接添加#星辰材料"
        idle();
        assertEquals("星辰材料", text(step1, R.id.tv_workplace));
        click(step1, R.id.tv_next);
        assertEquals("请输入真实姓名", lastToast());
        type(step1, R.id.et_name, "周新");
        click(step1, R.id.tv_next);

        RegisterStep2Activity step2 = next(RegisterStep2Activity.class);
        click(step2, R.id.tv_subject_field);
        assertEquals("请先选择学科方向", lastToast());
        click(step2, R.id.tv_next);
        assertEquals("请选择学科方向", lastToast());
        click(step2, R.id.tv_study_subject);
        // pickOnWheel waits until the wheel's middle row shows the entry, then confirms it; the
        // field wheel is tried only after the subject is set.
        pickOnWheel(step2, "物理学");
        click(step2, R.id.tv_next);
        assertEquals("请选择细分领域", lastToast());
        click(step2, R.id.tv_subject_field);
        pickOnWheel(step2, "凝聚态物理");
        click(step2, R.id.tv_next);

        RegisterStep3Activity step3 = next(RegisterStep3Activity.class);
        // No picture was placed in the Pictures folder, so the picker returns nothing and the last
        // step is refused for the missing avatar.
        click(step3, R.id.iv_avatar); // no picture on the device: the picker comes back empty
        click(step3, R.id.tv_next);
        assertEquals("请上传头像", lastToast());
        // Registration never completed, so the server's user for NEW_PHONE still has no name.
        assertNull(server.store().userByMobile(NEW_PHONE).name);
    }

    @Test
    public void certificationDialogFollowsTheStatus() {
        // 1008 was rejected: confirming opens the application again, which wants a picture
        meMenu(signIn("13800000008", MainActivity.class)).findViewById(R.id.tv_certification).performClick();
        Dialog rejected = waitForDialog();
        assertEquals("确认", text(rejected, R.id.ok));
        rejected.findViewById(R.id.ok).performClick();
        // Passing the rejected dialog makes the wait skip it and return only a newer dialog that
        // is showing.
        Dialog apply = waitForDialog(rejected);
        assertEquals("提交", text(apply, R.id.ok));
        apply.findViewById(R.id.ok).performClick();
        assertEquals("请上传名片或工作证明材料", lastToast());
        assertTrue(apply.isShowing());
        // The form refused the submission, so seed user 1008 keeps certification status -1.
        assertEquals(-1, server.store().user(1008).certStatus);
    }

    @Test
    public void cancellingTheCertificationWantsAReason() {
        meMenu(signIn("13800000005", MainActivity.class)).findViewById(R.id.tv_certification).performClick();
        Dialog certified = waitForDialog();
        certified.findViewById(R.id.ok).performClick();
        // settle waits until no request is queued or running, so any call the click sends has been
        // answered before the toast is read.
        settle();
        assertEquals("请选择原因", lastToast());
        assertTrue(certified.isShowing());
        assertEquals(2, server.store().user(1005).certStatus);
    }
}
