package com.bririlio.live;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bririlio.live.ui.MainActivity;
import com.bririlio.live.ui.MessageActivity;
import com.bririlio.live.ui.fragment.ScientistsFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static com.bririlio.live.ChatJobsTest.fragment;
import static com.bririlio.live.ChatJobsTest.text;
import static com.bririlio.live.ChatJobsTest.toast;
import static org.junit.Assert.assertEquals;

/**
 * The rules the system messages rest on: what a meeting message opens when its meeting can't be
 * entered, and the list with nothing in it.
 */
public class ChatRulesTest extends AppHarness {

    /** Not started (announced, or an invitation to speak), cancelled since, ended since: the tap says so and opens nothing. */
    @Test
    @Config(qualifiers = "h1000dp") // a tall screen: the four rows are all laid out
    public void meetingMessagesWhoseMeetingCannotBeEnteredSayWhy() {
        long later = System.currentTimeMillis() + 3600_000;
        api(1003, "POST", "meeting/create", "type=1&content=" + enc("蛋白质折叠") + "&spearkerArray=1001&mayStartTime=" + later);
        api(1002, "POST", "meeting/create", "type=1&content=" + enc("拓扑量子计算") + "&mayStartTime=" + later);
        String voice = api(1003, "POST", "meeting/create", "type=0&content=" + enc("大模型茶话会"));
        api(1003, "PUT", "meeting/stop", "id=" + voice.replaceAll(".*\"id\":(\\d+).*", "$1"));
        api(1002, "PUT", "meeting/cancel", "id=3");

        RecyclerView list = openMessages(signIn(PHONE, MainActivity.class));
        waitFor(() -> list.getChildCount() == 4);
        assertEquals("李娜 发起了会议【拓扑量子计算】的预告", text(list.getChildAt(2), R.id.tv_content));
        assertEquals("王磊 邀请您成为会议【蛋白质折叠】的主讲人", text(list.getChildAt(3), R.id.tv_content));
        assertEquals(View.VISIBLE, list.getChildAt(3).findViewById(R.id.tv_event_time).getVisibility());

        list.getChildAt(0).findViewById(R.id.ll_message).performClick();
        waitFor(() -> "会议已取消".equals(toast()));
        list.getChildAt(1).findViewById(R.id.ll_message).performClick();
        waitFor(() -> "会议已结束，暂无回放".equals(toast()));
        list.getChildAt(2).findViewById(R.id.ll_message).performClick();
        waitFor(() -> "会议尚未开始".equals(toast()));
    }

    /** With no message yet the list says there is none. */
    @Test
    public void emptyListSaysThereIsNoMessage() {
        RecyclerView list = openMessages(signIn(PHONE, MainActivity.class));
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("暂时没有您的消息", text(list.getChildAt(0), R.id.tv_content));
    }

    /** the bell of the Scientists tab */
    private RecyclerView openMessages(MainActivity main) {
        main.findViewById(R.id.dt_menu_scientist).performClick();
        idle();
        fragment(main, ScientistsFragment.class).getView().findViewById(R.id.rl_message).performClick();
        return next(MessageActivity.class).findViewById(R.id.recyclerView);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
