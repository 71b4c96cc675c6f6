/*
 * Tests PrivacyHelper's consent dialog under Robolectric on the game activity from initGame. The
 * callback registered in setup appends "accept" or "reject" to answers, so each test checks both
 * the dialog found through ShadowDialog and the order of the answers. Agreeing must store "uminit"
 * as "1" in the "umeng" preferences and start Umeng with CHANNEL. After that, showPrivacy answers
 * again without a new dialog, while disagreeing makes the next call build a fresh one. One test
 * feeds a permission result to SGSDKManager and reads the log lines written under the
 * "PermissionHelper" tag.
 */
package com.ixderia.ftsdk.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.ixderia.ftsdk.R;
import com.ixderia.ftsdk.SdkTestBase;
import com.ixderia.ftsdk.manager.SGSDKManager;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest extends SdkTestBase {
    /**
     * JUnit builds a new test instance for each test method, so every test starts with an empty
     * list that only the callback from setup fills.
     */
    private final List<String> answers = new ArrayList<>();
    private Activity game;
    private PrivacyHelper privacy;

    @Before
    public void startGameWithPrivacyHelper() throws Exception {
        // Umeng's state is static and outlives a test: start each test with Umeng not started. Its
        // init keeps the channel only the first time, and every test's host has the same channel.
        UMConfigure.isInit = false;
        game = initGame();
        // A process-wide singleton: set its activity and callback in every test.
        privacy = PrivacyHelper.getInstance();
        privacy.setActivity(game);
        privacy.registerCallback(new PrivacyHelper.Callback() {
            @Override public void onPrivacyAccept() { answers.add("accept"); }
            @Override public void onPrivacyReject() { answers.add("reject"); }
        });
    }

    @Test
    public void agreeingAcceptsStartsUmengAndIsRemembered() {
        // The dialog text must name all three protocols inside 《》 brackets, and a back press must
        // leave it showing, so the user can only leave through agree or disagree.
        privacy.showPrivacy();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.sg_privacy_content)).getText().toString();
        assertTrue(text.contains("《" + ProtocolConstant.SERVICE_TERMS + "》"));
        assertTrue(text.contains("《" + ProtocolConstant.PRIVACY_POLICY + "》"));
        assertTrue(text.contains("《" + ProtocolConstant.PRIVACY_POLICY_CHILDREN + "》"));
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.sg_privacy_agree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("accept"), answers);
        // Mode 0 is Context.MODE_PRIVATE; the agreement is read back from the same preferences
        // file the helper wrote.
        assertEquals("1", app.getSharedPreferences("umeng", 0).getString("uminit", null));
        assertTrue(UMConfigure.isInit);
        assertEquals(CHANNEL, UMConfigure.sChannel);

        // With consent remembered, the callback runs again before showPrivacy returns, and the
        // latest dialog is still the first one, so no dialog was built.
        privacy.showPrivacy();
        assertEquals(Arrays.asList("accept", "accept"), answers);
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void disagreeingRejectsAndAsksAgainNextTime() {
        privacy.showPrivacy();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.sg_privacy_disagree).performClick();
        assertFalse(first.isShowing());
        assertEquals(Arrays.asList("reject"), answers);

        // After a refusal nothing is remembered: a second dialog is shown and Umeng stays
        // unstarted, since setup reset isInit.
        privacy.showPrivacy();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        assertFalse(UMConfigure.isInit);
    }

    @Test
    public void withNoActivityNothingIsShown() {
        // Without an activity no dialog is created and neither callback runs.
        privacy.setActivity(null);
        privacy.showPrivacy();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(answers.isEmpty());
    }

    @Test
    public void permissionResultsAreLoggedAsGrantedOrDenied() {
        // Request code 7 with one granted and one denied permission; each gets its own log line in
        // array order, as "request <code>: <permission> granted" or "denied".
        SGSDKManager.getInstance().onRequestPermissionsResult(7,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PermissionHelper");
        assertEquals("request 7: android.permission.CAMERA granted", logs.get(0).msg);
        assertEquals("request 7: android.permission.READ_PHONE_STATE denied", logs.get(1).msg);
    }
}
