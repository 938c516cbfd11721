/*
 * Runs a once-per-second countdown for verification-code screens. A java.util.Timer fires on its
 * own thread and posts a message to a Handler. The Handler decrements the count on its own thread
 * and passes each remaining value, then a finished signal, to the subclass's refreshCodeContent.
 */
package com.bririlio.live.presenter;

import android.os.Handler;
import android.os.Message;

import com.ixrotec.common.mvp.BasePresent;
import com.ixrotec.common.mvp.IView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 码帐号 Base
 */
public abstract class BindBasePresenter<T extends IView> extends BasePresent<T> {

    private TimerTask mCodeTask;
    private Timer mCodeTimer;
    /**
     * Remaining seconds; startTiming resets this to 60 through cancelTiming before the first tick,
     * so every countdown starts from 60.
     */
    private int mMaxCodeTime = 6;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mMaxCodeTime--;
            // Once no view is attached, the timer is stopped and the count is reset.
            if (getView() == null) {
                cancelTiming();
                return;
            }
            // Starting from 60, the ticks show 59 down to 1; the sixtieth tick reaches 0, reports
            // finished with no text and stops the timer.
            if (mMaxCodeTime > 0) {
                refreshCodeContent(String.valueOf(mMaxCodeTime), false);
            } else {
                refreshCodeContent(null, true);
                mMaxCodeTime = 60;
                cancelTiming();
            }
        }
    };

    /**
     * 结束计时器
     */
    public void cancelTiming() {
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
            mCodeTimer = null;
        }
        mMaxCodeTime = 60;
    }

    /**
     * 开始计时
     */
    public void  startTiming() {
        cancelTiming();
        mCodeTimer = new Timer();
        mCodeTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        };
        // The first tick comes after 100 ms, then one every 1000 ms.
        mCodeTimer.schedule(mCodeTask, 100, 1000);
    }

    /**
     * 计时刷新验证码内容
     */
    public abstract void refreshCodeContent(String str, boolean isFinish);
}
