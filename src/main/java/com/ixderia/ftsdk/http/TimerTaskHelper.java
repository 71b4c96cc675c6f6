/*
 * Polls the server for play-time limits on one shared Timer. polledNetworkTask replaces any
 * running poll with a new task that asks SGSDKManager for indulge time at once and then every poll
 * interval. A result of 1228, 2121, 2122, 1260 or 2120 opens SGLoginActivity with "game_curfew"
 * and stops the polling. stopTimer cancels only the task, so a later login can schedule again.
 */
package com.ixderia.ftsdk.http;

import com.ixderia.ftsdk.bean.SGRealNameBean;
import com.ixderia.ftsdk.callback.SGHttpSimpleListener;
import com.ixderia.ftsdk.constant.SGAppUtils;
import com.ixderia.ftsdk.manager.SGSDKManager;
import com.ixderia.ftsdk.ui.fragment.SGLoginActivity;

import java.util.Timer;
import java.util.TimerTask;

public class TimerTaskHelper {
    private static TimerTaskHelper instance;
    private Timer timer;
    private TimerTask countDownTask;

    private TimerTaskHelper() {
        timer = new Timer();
    }

    public static TimerTaskHelper getInstance() {
        if (instance == null) {
            synchronized (TimerTaskHelper.class) {
                if (instance == null) {
                    instance = new TimerTaskHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 轮询网络任务
     */

    public void polledNetworkTask(final String mid, final String loginid) {

        // Cancelling the earlier task first keeps a single poll running per helper.
        if (countDownTask != null){
            countDownTask.cancel();
        }
        countDownTask = new TimerTask() {
            @Override
            public void run() {
                SGSDKManager.getInstance().getIndulgeTime(mid, loginid, new SGHttpSimpleListener() {
                    @Override
                    public void onRequestCallback(int state, String msg) {
                        if (state == 1228 || state == 2121 || state == 2122 || state == 1260 || state == 2120) {

                            SGLoginActivity.actionStart(
                                    SGAppUtils.getAppContext(), "game_curfew", msg, state);
                            // Cancels this polling task; the Timer stays usable for the next login.
                            stopTimer();
                        }
                    }
                });
            }
        };
        // The interval is treated as minutes: a value of 5 gives 1000 * 300 = 300000 ms between
        // runs. Timer.schedule throws IllegalArgumentException when the period is zero or less.
        timer.schedule(countDownTask, 0L, 1000L * (SGRealNameBean.getPollInterval() * 60));
    }

    public void stopTimer() {
        if (countDownTask != null) {
            countDownTask.cancel();
        }
    }

}
