/*
 * Counts up on a java.util.Timer thread and hands each step to the main thread. Every
 * intervalSecond seconds currentSecond grows by intervalSecond and a message to TimerEventHandler
 * calls onTick. Once currentSecond reaches finishSecond the timer is cancelled and onFinish
 * follows. The period is fixed when start() runs, so setters should be called before it.
 */
package com.brivania.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class FYTimer {
    public static final int YEAR = 365 * 24 * 60 * 60;// 年 -- 设置一年足够大,可以自己调大
    /**
     * Defaults to YEAR, 31,536,000 seconds, so without setFinishSecond the timer in effect never
     * finishes.
     */
    private int finishSecond = YEAR;  //结束时间,默认设置倒计时一年
    private int intervalSecond = 1; //间隔时间
    private int currentSecond = 0; //当前时间
    private Timer timer;
    private FYTimerListener listener;
    private Handler handler;

    public FYTimer() {
        timer = new Timer();
        handler = new TimerEventHandler(Looper.getMainLooper());
    }

    public int getCurrentSecond() {
        return currentSecond;
    }

    public int getFinishSecond() {
        return finishSecond;
    }

    public int getIntervalSecond() {
        return intervalSecond;
    }

    public FYTimerListener getListener() {
        return listener;
    }

    public void setCurrentSecond(int currentSecond) {
        this.currentSecond = currentSecond;
    }

    public void setFinishSecond(int finishSecond) {
        this.finishSecond = finishSecond;
    }

    public void setIntervalSecond(int intervalSecond) {
        this.intervalSecond = intervalSecond;
    }

    public void setListener(FYTimerListener listener) {
        this.listener = listener;
    }

    /**
     * A cancelled java.util.Timer rejects new tasks with IllegalStateException, so start() cannot
     * follow stop() on the same instance. An intervalSecond of 0 or less gives a period that
     * scheduleAtFixedRate rejects.
     */
    public void start() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // E.g. interval 2 and finish 9: ticks come at 2, 4, 6, 8 and 10 seconds, and the
                // fifth passes 9 and ends the run.
                currentSecond += intervalSecond;
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
                if (currentSecond >= finishSecond) {
                    // The last tick message is posted before the finish message, so onFinish
                    // arrives after the final onTick.
                    stop();
                    msg = handler.obtainMessage();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }
        };
        timer.scheduleAtFixedRate(task, intervalSecond * 1000, intervalSecond * 1000);
    }

    /**
     * Cancels the Timer but not messages already posted, so a pending onTick can still arrive
     * after stop().
     */
    public void stop() {
        timer.cancel();
    }

    private class TimerEventHandler extends Handler {

        public TimerEventHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on the main thread; what 0 is a tick and 1 the finish, and both are dropped while
         * no listener is set.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// 倒计时回调
                    if (listener != null) {
                        listener.onTick();
                    }
                    break;
                case 1:// 倒计时结束回调
                    if (listener != null) {
                        listener.onFinish();
                    }
                    break;
            }
        }
    }


    private class MyHandler extends Handler{

        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// 倒计时回调
                    if (listener != null) {
                        listener.onTick();
                    }
                    break;
                case 1:// 倒计时结束回调
                    if (listener != null) {
                        listener.onFinish();
                    }
                    break;
            }
        }
    }

    public interface FYTimerListener {
        void onTick();

        void onFinish();
    }
}
