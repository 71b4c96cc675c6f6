/*
 * Tests real-name verification in SGLoginActivity, opened either as a full page through
 * SGSDKManager.realName or as a DialogFragment tagged "sg_real_name" through actionStart with
 * true. A test builds the started intent with Robolectric, fills the name and ID fields through
 * submit, and waits for the result code. Volley answers on other threads, so tests poll with
 * waitUntil. The play-time poll lives in the TimerTaskHelper singleton, so stopPolling stops it
 * after every test. A minor's login starts another SGLoginActivity intent in "game_curfew" mode
 * with code 2120, which waitForCurfew checks before returning the intent.
 */
package com.ixderia.ftsdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.volley.RequestQueue;
import com.ixderia.ftsdk.R;
import com.ixderia.ftsdk.SdkTestBase;
import com.ixderia.ftsdk.bean.SGRealNameBean;
import com.ixderia.ftsdk.bean.UserInfo;
import com.ixderia.ftsdk.http.SGVolleyQueue;
import com.ixderia.ftsdk.http.TimerTaskHelper;
import com.ixderia.ftsdk.manager.SGSDKManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest extends SdkTestBase {
    /**
     * Result codes in the order the callbacks deliver them; a successful verification gives 200 in
     * these tests.
     */
    private final List<Integer> codes = new ArrayList<>();
    private UserInfo user;

    @After
    public void stopPolling() {
        // Without this, a Timer started in one test would keep polling during the next.
        TimerTaskHelper.getInstance().stopTimer();
    }

    @Test
    public void anAdultLogsInOnTheFullPage() throws Exception {
        Activity game = initGame();
        // The user being set is the signal that verification finished, so waitUntil tests it.
        SGSDKManager.getInstance().realName(game, (c, u) -> { codes.add(c); user = u; });
        SGLoginActivity form = open(nextStarted(game));
        List<String> finished = new ArrayList<>();
        // Records the URL of every finished Volley request so the test can see the first play-time
        // poll complete; the listener is removed in finally so it does not stay on that queue
        // after the test.
        RequestQueue.RequestFinishedListener<Object> done = r -> finished.add(r.getUrl());
        RequestQueue queue = SGVolleyQueue.getHttpQueue(game);
        queue.addRequestFinishedListener(done);
        try {
            // Submits an adult: the ID is built for age 30.
            submit(form.getWindow(), "张三", idOfAge(30));
            waitUntil(() -> user != null);
            // polling starts: a play-time request goes out and is answered
            waitUntil(() -> finished.stream().anyMatch(u -> u.endsWith("/user/indulge_time")));
        } finally {
            queue.removeRequestFinishedListener(done);
        }

        // Exactly one callback with 200, a non-empty mid equal to SGRealNameBean's, and the form
        // closed.
        assertEquals(Collections.singletonList(200), codes);
        assertEquals(SGRealNameBean.getMid(), user.getMid());
        assertFalse(user.getMid().isEmpty());
        assertTrue(form.isFinishing());
    }

    @Test
    public void aMinorIsSentToTheCurfewScreenByThePollAndAgainAfterALaterLogin() throws Exception {
        Activity game = initGame();
        // true opens the form as a dialog, whose window dialogWindow finds through the fragment
        // tag.
        SGLoginActivity.actionStart(game, true, (c, u) -> codes.add(c));
        SGLoginActivity dialog = open(nextStarted(game));
        submit(dialogWindow(dialog), "李四", idOfAge(10));
        Intent curfew = waitForCurfew(game);

        assertEquals(Collections.singletonList(200), codes);
        assertTrue(dialog.isFinishing());
        String msg = curfew.getStringExtra("msg");
        // Passing msg as the assertion message prints the actual text if the prefix does not
        // match.
        assertTrue(msg, msg.startsWith("根据国家新闻出版署规定"));
        // polling stops: the next poll is minutes away, so only the task itself can show it
        Field task = TimerTaskHelper.class.getDeclaredField("countDownTask");
        task.setAccessible(true);
        // TimerTask.cancel returns true only if it stopped runs that were still scheduled, so
        // false here means the poll task was already cancelled.
        assertFalse("polling goes on", ((TimerTask) task.get(TimerTaskHelper.getInstance())).cancel());

        // The curfew intent opened as an activity shows the fixed title and the same message, and
        // its close button finishes it.
        SGLoginActivity screen = open(curfew);
        assertEquals("防沉迷提示", ((TextView) screen.findViewById(R.id.sg_curfew_title)).getText().toString());
        assertEquals(msg, ((TextView) screen.findViewById(R.id.sg_curfew_msg)).getText().toString());
        screen.findViewById(R.id.sg_curfew_close).performClick();
        assertTrue(screen.isFinishing());

        // a later login on the same device (1005): the Timer still polls after stopTimer
        SGSDKManager.getInstance().realName(game, (c, u) -> codes.add(c));
        SGLoginActivity again = open(nextStarted(game));
        submit(again.getWindow(), "李四", idOfAge(10));
        // The second curfew carries the same message, and codes now holds two 200s.
        assertEquals(msg, waitForCurfew(game).getStringExtra("msg"));
        assertEquals(2, codes.size());
        assertEquals(200, (int) codes.get(1));
        assertTrue(again.isFinishing());
    }

    @Test
    public void bothFormsRefuseIncompleteInputWithoutSending() throws Exception {
        Activity game = initGame();
        SGSDKManager.getInstance().realName(game, (c, u) -> codes.add(c));
        SGLoginActivity page = open(nextStarted(game));
        SGLoginActivity.actionStart(game, true, (c, u) -> codes.add(c));
        SGLoginActivity dialog = open(nextStarted(game));

        // The same three rejections are checked on the full page and on the dialog form.
        for (Window form : new Window[] {page.getWindow(), dialogWindow(dialog)}) {
            // A name of a single space is refused as empty.
            submit(form, " ", idOfAge(30));
            assertEquals("姓名不能为空", lastToast());
            submit(form, "张三", " ");
            assertEquals("身份证号不能为空", lastToast());
            // An ID one character short is refused as malformed rather than empty.
            submit(form, "张三", idOfAge(30).substring(1));
            assertEquals("请输入正确的身份证号", lastToast());
        }
        Thread.sleep(300); // a request sent by mistake would be answered by now
        shadowOf(Looper.getMainLooper()).idle();
        // Three refusals on each of two forms gives 6 toasts; no callback and no finished activity
        // means nothing reached the server.
        assertEquals(6, ShadowToast.shownToastCount());
        assertTrue(codes.isEmpty());
        assertFalse(page.isFinishing() || dialog.isFinishing());
    }

    @Test
    public void anUnreachableServerShowsTheError() throws Exception {
        Activity game = initGame();
        SGSDKManager.getInstance().realName(game, (c, u) -> codes.add(c));
        SGLoginActivity form = open(nextStarted(game));
        // While the server cannot be reached, the network error's text is toasted; here it
        // contains "ConnectException".
        withServerDown(() -> {
            submit(form.getWindow(), "张三", idOfAge(30));
            waitUntil(() -> lastToast() != null);
            return null;
        });

        assertTrue(lastToast(), lastToast().contains("ConnectException"));
        assertTrue(codes.isEmpty());
        assertFalse(form.isFinishing());
    }

    @Test
    public void playTimeIsAnsweredByTheServerOrAtOnceWithoutNetwork() throws Exception {
        Activity game = initGame();
        // Asks for play time with the ids held in SGRealNameBean; the callback gets a code and a
        // message.
        SGSDKManager.getInstance().getIndulgeTime(SGRealNameBean.getMid(), SGRealNameBean.getLoginId(), (c, m) -> codes.add(c));
        waitUntil(() -> !codes.isEmpty());
        assertEquals(1228, (int) codes.get(0)); // not verified yet

        // With no active network, the call answers with -1 and a message before it returns, since
        // the assertions that follow do not wait.
        shadowOf(game.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        String[] msg = {null};
        SGSDKManager.getInstance().getIndulgeTime(SGRealNameBean.getMid(), SGRealNameBean.getLoginId(), (c, m) -> { codes.add(c); msg[0] = m; });
        assertEquals(-1, (int) codes.get(1));
        assertEquals("网络连接失败，请检查网络设置", msg[0]);
    }

    private static SGLoginActivity open(Intent intent) {
        // setup() takes the activity through create, start, postCreate and resume, and makes it
        // visible.
        return Robolectric.buildActivity(SGLoginActivity.class, intent).setup().get();
    }

    private static Window dialogWindow(SGLoginActivity activity) {
        // If no fragment has that tag, this fails with a NullPointerException.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sg_real_name")).getDialog().getWindow();
    }

    private static void submit(Window form, String name, String id) {
        ((EditText) form.findViewById(R.id.sg_input_real_name)).setText(name);
        ((EditText) form.findViewById(R.id.sg_input_IDCard)).setText(id);
        form.findViewById(R.id.sg_authentication).performClick();
        // Idling the main looper runs the click's posted work and toasts before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The array lets the lambda pass out the intent it took, and the loop keeps polling until game
     * has started another activity.
     */
    private static Intent waitForCurfew(Activity game) throws Exception {
        Intent[] started = {null};
        waitUntil(() -> (started[0] = nextStarted(game)) != null);
        assertEquals(SGLoginActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("game_curfew", started[0].getStringExtra("mode"));
        assertEquals(2120, started[0].getIntExtra("code", 0));
        return started[0];
    }
}
