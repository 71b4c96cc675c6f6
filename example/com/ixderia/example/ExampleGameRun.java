package com.ixderia.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.ixderia.ftsdk.R;
import com.ixderia.ftsdk.SdkTestBase;
import com.ixderia.ftsdk.http.TimerTaskHelper;
import com.ixderia.ftsdk.pay.SGPayActivity;
import com.ixderia.ftsdk.ui.fragment.SGLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the example game under Robolectric with the server stand-in up, playing the player (and the
 * WeChat app's answer) where the SDK's screens ask for one. Not a test: it asserts nothing.
 * Run it with: mvn -B test -Dtest=ExampleGameRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun extends SdkTestBase {

    @Test
    public void play() throws Exception {
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();

        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.sg_privacy_agree).performClick();

        Activity form = open(game, SGLoginActivity.class);
        waitUntil(() -> form.findViewById(R.id.sg_authentication) != null);
        ((EditText) form.findViewById(R.id.sg_input_real_name)).setText("张三");
        ((EditText) form.findViewById(R.id.sg_input_IDCard)).setText(idOfAge(30));
        form.findViewById(R.id.sg_authentication).performClick();

        // No WeChat app here: the SDK shows a toast. The code below is what it would hand back.
        waitUntil(() -> lastToast() != null);
        ExampleGameActivity.print("toast: " + lastToast());
        game.onWeChatCode("example-code");

        Activity payScreen = open(game, SGPayActivity.class);
        payScreen.findViewById(R.id.sg_alipay).performClick();
        payScreen.findViewById(R.id.sg_h5pay_iv).performClick();

        waitUntil(() -> ShadowLog.getLogsForTag("ExampleGame").stream().anyMatch(l -> l.msg.equals("exit")));
        TimerTaskHelper.getInstance().stopTimer();
    }

    private static Activity open(Activity game, Class<? extends Activity> screen) throws Exception {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(screen.getName()));
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }
}
