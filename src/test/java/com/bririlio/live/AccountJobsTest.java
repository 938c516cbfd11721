/*
 * Runs the account flows of the app end to end: each test drives real screens with clicks and
 * typed text, then checks both what the screens show and the records held in server.store(). Tests
 * begin either with signIn, which returns the screen the app lands on for a phone number, or with
 * a helper that opens a screen such as account or settings. Results that arrive later are awaited
 * with waitFor conditions rather than asserted at once, while idle and idleFor let the main thread
 * run. Several checks assume PHONE is the account with uid 1001, and NEW_PHONE is a number with no
 * account.
 */
package com.bririlio.live;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.bririlio.live.manager.UserManager;
import com.bririlio.live.model.UserInfo;
import com.bririlio.live.ui.AccountActivity;
import com.bririlio.live.ui.BindNewEmailActivity;
import com.bririlio.live.ui.BindNewPhoneStep1Activity;
import com.bririlio.live.ui.BindNewPhoneStep2Activity;
import com.bririlio.live.ui.FeedbackActivity;
import com.bririlio.live.ui.LoginActivity;
import com.bririlio.live.ui.MainActivity;
import com.bririlio.live.ui.MobileLoginActivity;
import com.bririlio.live.ui.MyMeetingListActivity;
import com.bririlio.live.ui.RegisterStep1Activity;
import com.bririlio.live.ui.RegisterStep2Activity;
import com.bririlio.live.ui.RegisterStep3Activity;
import com.bririlio.live.ui.SettingActivity;
import com.bririlio.live.ui.UserHomeActivity;
import com.bririlio.live.ui.WebViewActivity;
import com.bririlio.live.view.SelectorButton;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import backend.Store;
import imcloud.ImCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs (sign in, register, stay signed in, the Me tab, settings, account and
 * certification), each from where a user starts it, against the replacement server.
 */
public class AccountJobsTest extends AccountScreens {

    // ---- one-tap login

    @Test
    public void oneTapLoginSignsTheDevicePhoneIn() {
        MainActivity main = signIn(PHONE, MainActivity.class);

        UserInfo me = UserManager.getInstance().getUserInfo();
        // The uid, the token's entry in the server's token map and the IM login all have to agree
        // on 1001, which shows that the token the app holds was issued for this user.
        assertEquals(1001L, (long) me.getUid());
        assertEquals(Long.valueOf(1001), server.store().tokens.get(me.getAccessToken()));
        assertTrue(ImCloud.get().isLoggedIn("1001"));
        assertEquals("张伟", text(meTab(main), R.id.tv_name));
    }

    // ---- phone + SMS code

    @Test
    public void smsCodeLoginSignsInAndOpensMain() {
        MobileLoginActivity mobile = smsLoginScreen();
        type(mobile, R.id.et_tel, "13800000002");
        click(mobile, R.id.tv_get_code);
        // Waiting for the success toast ensures the server has produced the code before
        // lastSmsCode reads it.
        waitFor(() -> "验证码发送成功".equals(lastToast()));

        type(mobile, R.id.et_sms_code, server.lastSmsCode("13800000002"));
        // The agreement box has to be ticked before the login button is used.
        click(mobile, R.id.iv_agreement);
        click(mobile, R.id.tv_login);
        MainActivity main = next(MainActivity.class);

        assertEquals(1002L, (long) UserManager.getInstance().getUserInfo().getUid());
        assertEquals("李娜", text(meTab(main), R.id.tv_name));
    }

    // ---- agreement and privacy pages

    @Test
    public void agreementTextOpensTheAgreementAndPrivacyPages() {
        MobileLoginActivity mobile = smsLoginScreen();
        TextView agreement = mobile.findViewById(R.id.tv_agreement);
        // The test relies on the order of the spans: the first opens the user agreement and the
        // second opens the privacy page.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        links[0].onClick(agreement);
        WebViewActivity page = next(WebViewActivity.class);
        assertEquals(mobile.getString(R.string.user_agreement), text(page, R.id.tv_title_name));
        // The WebView shadow records the last URL loaded, which is how the page's address is
        // checked without a network.
        assertEquals(WebViewActivity.URL_USER_AGREEMENT, shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        links[1].onClick(agreement);
        // Each span click starts a new WebViewActivity, so next picks up the second page.
        page = next(WebViewActivity.class);
        assertEquals(mobile.getString(R.string.setting_private), text(page, R.id.tv_title_name));
        assertEquals(WebViewActivity.URL_PRIVACY, shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    // ---- registration

    @Test
    public void newPhoneRegistersAProfile() throws IOException {
        RegisterStep1Activity step1 = signIn(NEW_PHONE, RegisterStep1Activity.class);
        click(step1, R.id.tv_workplace);
        View dialog = dialogFragmentView(step1);
        RecyclerView schools = dialog.findViewById(R.id.recyclerView);
        // The list fills asynchronously; the second row is then chosen, and its name is what the
        // following assertion expects in the field.
        waitFor(() -> schools.getChildCount() > 0);
        schools.getChildAt(1).findViewById(R.id.item_layout).performClick();
        // Lets the dialog's selection reach the workplace field before it is read.
        idle();
        assertEquals("清华大学", text(step1, R.id.tv_workplace));
        type(step1, R.id.et_name, "周新");
        click(step1, R.id.tv_next);

        RegisterStep2Activity step2 = next(RegisterStep2Activity.class);
        click(step2, R.id.tv_study_subject);
        pickOnWheel(step2, "物理学");
        click(step2, R.id.tv_subject_field);
        pickOnWheel(step2, "凝聚态物理");
        assertEquals("物理学", text(step2, R.id.tv_study_subject));
        assertEquals("凝聚态物理", text(step2, R.id.tv_subject_field));
        click(step2, R.id.tv_next);

        RegisterStep3Activity step3 = next(RegisterStep3Activity.class);
        // Placed before the avatar tap so that the picker has a picture to return.
        putPicture("me.png");
        click(step3, R.id.iv_avatar);
        click(step3, R.id.iv_gender_women);
        click(step3, R.id.tv_next);
        next(MainActivity.class);

        Store.User user = server.store().userByMobile(NEW_PHONE);
        assertEquals("周新", user.name);
        assertEquals("清华大学", user.workplace);
        assertEquals(1, user.worktype);
        assertEquals("凝聚态物理", user.subjectField);
        // The women button is stored on the server as gender -1.
        assertEquals(-1, user.gender);
        // The avatar's key resolves to an object under the file-bucket/ prefix, which proves the
        // upload happened and was not just recorded.
        assertNotNull(server.store().objects.get("file-bucket/" + user.avatar));
    }

    // ---- staying signed in

    @Test
    public void aSignedInUserStartsOnMainWithTheServersUserType() {
        signIn(PHONE, MainActivity.class);
        closeScreens();
        // With the in-memory user cleared, the next launch has to build the user again, and the
        // server's user type is changed so the test can see that the launch reads the server's
        // copy.
        UserManager.getInstance().setUserInfo(null); // the app's next run reads the user from its database
        // the user is certified meanwhile: the next start reads it back by user/get
        server.store().user(1001).userType = "1";

        Activity splash = launch();
        // Lets 2000 ms pass on the main thread so the splash screen can move on to MainActivity.
        idleFor(2000);
        MainActivity main = next(MainActivity.class);
        assertTrue(splash.isFinishing());
        waitFor(() -> "1".equals(UserManager.getInstance().getUserInfo().getUserType()));
        // Once the user type is "1" the certification entry is hidden, unlike the freshly
        // signed-in user in meTabShowsTheUserAndOpensSettings.
        assertEquals(View.GONE, meMenu(main).findViewById(R.id.lin_certification).getVisibility());
    }

    // ---- log out

    @Test
    public void logOutReturnsToLogin() {
        AccountActivity account = accountScreen();
        // Read before logging out, because the user info no longer gives it afterwards.
        String token = UserManager.getInstance().getUserInfo().getAccessToken();
        click(account, R.id.tv_account_exit);

        assertTrue(account.isFinishing());
        assertFalse(UserManager.getInstance().isLogin());
        started(LoginActivity.class);
        // Token removal on the server and the IM logout finish after the screen changes, so they
        // are waited for rather than asserted.
        waitFor(() -> !server.store().tokens.containsKey(token) && !ImCloud.get().isLoggedIn("1001"));
    }

    // ---- change the bound phone

    @Test
    public void changeTheBoundPhone() {
        AccountActivity account = accountScreen();
        // The bound number is shown masked, as its first three and last four digits passed through
        // bind_phone_format.
        assertEquals(String.format(account.getString(R.string.bind_phone_format), "138", "0001"), text(account, R.id.tv_account_phone));
        click(account, R.id.rl_account_phone);

        BindNewPhoneStep1Activity step1 = next(BindNewPhoneStep1Activity.class);
        click(step1, R.id.tv_get_phone_code);
        waitFor(() -> "验证码发送成功".equals(lastToast()));
        type(step1, R.id.et_bind_phone_code, server.lastSmsCode(PHONE));
        click(step1, R.id.tv_bind_confrim);

        BindNewPhoneStep2Activity step2 = next(BindNewPhoneStep2Activity.class);
        type(step2, R.id.et_bind_phone_number, NEW_PHONE);
        // Step 1 has already left a success toast, so without this reset the next wait would pass
        // before step 2's code is sent.
        ShadowToast.reset();
        click(step2, R.id.tv_get_phone_code);
        waitFor(() -> "验证码发送成功".equals(lastToast()));
        type(step2, R.id.et_bind_phone_code, server.lastSmsCode(NEW_PHONE));
        click(step2, R.id.tv_bind_confrim);

        account = next(AccountActivity.class);
        assertEquals(String.format(account.getString(R.string.bind_phone_format), "139", "0009"), text(account, R.id.tv_account_phone));
        assertEquals(NEW_PHONE, server.store().user(1001).mobile);
    }

    // ---- bind an e-mail

    @Test
    public void bindAnEmail() {
        AccountActivity account = accountScreen();
        click(account, R.id.rl_account_email);

        BindNewEmailActivity bind = next(BindNewEmailActivity.class);
        type(bind, R.id.et_bind_email_address, "zhangwei@lab.example");
        click(bind, R.id.tv_get_email_code);
        waitFor(() -> "验证码发送成功".equals(lastToast()));
        type(bind, R.id.et_bind_email_code, server.lastEmailCode("zhangwei@lab.example"));
        click(bind, R.id.tv_bind_confrim);
        waitFor(bind::isFinishing);

        assertEquals("zhangwei@lab.example", server.store().user(1001).email);
        // The account screen only shows the new e-mail once it resumes, so the return to it is
        // simulated by hand.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(account); // back on the account screen
        // The e-mail is shown masked, as the first four characters of the local part and the
        // domain.
        assertEquals(String.format(account.getString(R.string.bind_email_format), "zhan", "lab.example"), text(account, R.id.tv_account_email));
    }

    // ---- the notification switch

    @Test
    public void notificationSwitchFollowsTheServer() {
        SettingActivity settings = settingsScreen();
        SelectorButton notice = settings.findViewById(R.id.sb_notice);
        // The switch only reflects the server after the fetch has finished.
        settle(); // the screen reads the setting from the server
        assertTrue(notice.isSelect());

        notice.performClick();
        // The server's flag is cleared before the switch is checked, so the switch is shown
        // following the server's change.
        waitFor(() -> !server.store().user(1001).cfg1);
        assertFalse(notice.isSelect());
    }

    // ---- clear the cache

    @Test
    public void clearTheCache() {
        SettingActivity settings = settingsScreen();
        // No idle before the check: the loading spinner's frames would run the clock on.
        assertTrue(settings.findViewById(R.id.rl_setting_cache).performClick());
        // The row is disabled while the cache is being cleared, and idleFor(1000) lets the
        // clearing finish and make it clickable again.
        assertFalse(settings.findViewById(R.id.rl_setting_cache).isClickable());
        idleFor(1000);
        assertEquals("清除成功", lastToast());
        assertTrue(settings.findViewById(R.id.rl_setting_cache).isClickable());
    }

    // ---- feedback

    @Test
    public void feedbackIsStoredOnTheServer() {
        SettingActivity settings = settingsScreen();
        click(settings, R.id.rl_setting_feedback);
        FeedbackActivity feedback = next(FeedbackActivity.class);
        // Commit stays disabled until text has been entered.
        assertFalse(feedback.findViewById(R.id.tv_feedback_commit).isEnabled());
        // The spaces around the text check that the stored feedback, asserted below, is trimmed.
        type(feedback, R.id.et_feedback_content, "  会议回放能否倍速播放？ ");
        click(feedback, R.id.tv_feedback_commit);

        waitFor(feedback::isFinishing);
        assertEquals("反馈成功", lastToast());
        assertEquals(1, server.feedbacks().size());
        assertEquals("会议回放能否倍速播放？", server.feedbacks().get(0).content);
        assertEquals(1001, server.feedbacks().get(0).uid);
    }

    // ---- the Me tab

    @Test
    public void meTabShowsTheUserAndOpensSettings() {
        MainActivity main = signIn(PHONE, MainActivity.class);
        assertEquals("张伟", text(meTab(main), R.id.tv_name));
        View menu = meMenu(main);
        // The certification entry is visible for this user as first signed in.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.lin_certification).getVisibility());
        menu.findViewById(R.id.tv_setting).performClick();
        SettingActivity settings = next(SettingActivity.class);
        assertEquals(settings.getString(R.string.setting_title), text(settings, R.id.tv_title_name));
    }

    @Test
    public void meTabMineOpensTheOwnHomePage() {
        meMenu(signIn(PHONE, MainActivity.class)).findViewById(R.id.tv_mine).performClick();
        UserHomeActivity home = next(UserHomeActivity.class);
        // The home page fills its name after loading, so it is waited for.
        waitFor(() -> "张伟".equals(text(home, R.id.tv_name)));
    }

    @Test
    public void meTabSubscriptionsOpensMyMeetings() {
        meMenu(signIn(PHONE, MainActivity.class)).findViewById(R.id.tv_subscribe).performClick();
        MyMeetingListActivity list = next(MyMeetingListActivity.class);
        RecyclerView meetings = list.findViewById(R.id.rv_meeting_list);
        // The list gets its adapter and items only after loading, so both are checked in the wait.
        waitFor(() -> meetings.getAdapter() != null && meetings.getAdapter().getItemCount() > 0);
    }

    // ---- certification

    @Test
    public void applyForCertificationThenCancelIt() throws IOException {
        MainActivity main = signIn(PHONE, MainActivity.class);
        putPicture("card.png");
        meMenu(main).findViewById(R.id.tv_certification).performClick();
        Dialog dialog = waitForDialog();
        assertEquals("提交", text(dialog, R.id.ok));
        dialog.findViewById(R.id.iv_card).performClick();
        // Lets the picked card picture reach the dialog before it is submitted.
        idle();
        dialog.findViewById(R.id.ok).performClick();
        // A submitted application sets certStatus to 1 on the server.
        waitFor(() -> server.store().user(1001).certStatus == 1);
        waitFor(() -> !dialog.isShowing());
        assertEquals("认证信息已提交", lastToast());
        assertNotNull(server.store().objects.get("file-bucket/" + server.store().user(1001).certImage));

        // The server approves the application, so the next tap shows the certified dialog, which
        // offers reasons for cancelling.
        server.reviewCert(1001, true);
        meMenu(main).findViewById(R.id.tv_certification).performClick();
        Dialog certified = waitForDialog(dialog);
        certified.findViewById(R.id.rb_cancle_cert_1).performClick();
        certified.findViewById(R.id.ok).performClick();
        Dialog cancelled = waitForDialog(certified);
        assertEquals(cancelled.getContext().getString(R.string.cert_canclesuccess_title), text(cancelled, R.id.tv_title));
        // Cancelling puts certStatus back to 0 and the user type back to "0".
        assertEquals(0, server.store().user(1001).certStatus);
        assertEquals("0", server.store().user(1001).userType);
        // The reason stored is the label of the chosen radio button.
        assertEquals(text(certified, R.id.rb_cancle_cert_1), server.store().user(1001).certReason);
    }
}
