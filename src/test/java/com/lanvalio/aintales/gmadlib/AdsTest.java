/*
 * Tests rewarded, interstitial and banner ads shown through SGSDKManager.showAdsWithScene and
 * ADManager. Ad events are posted to the main looper, so tests wait with waitUntil. Both callback
 * types append a label to calls, so one list holds the order of show, reward, close and failure
 * events. Analytics are read back through taEvents and taUser, and setup clears the static
 * sConfigLoaded so each first show waits for the config to load.
 */
package com.lanvalio.aintales.gmadlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.ixderia.ftsdk.SdkTestBase;
import com.ixderia.ftsdk.callback.IAdsShowCallback;
import com.ixderia.ftsdk.manager.SGSDKManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends SdkTestBase {
    private final List<String> calls = new ArrayList<>();
    private Activity game;

    @Before
    public void startGameAndResetStatics() throws Exception {
        // The ad SDK's config flag outlives a test: clear it, so the first show waits for it.
        setStatic(GMMediationAdSdk.class, "sConfigLoaded", false);
        game = initGame();
    }

    @Test
    public void rewardedAdShowsRewardsAndCloses() throws Exception {
        // Arguments are user "u1", scene "shop" and ad position "pos1"; the position reappears in
        // the analytics events.
        SGSDKManager.getInstance().showAdsWithScene(game, "u1", "shop", "pos1", adsCallback());
        waitUntil(() -> calls.contains("close"));

        // Reward comes before close; both the click and the show events carry "pos1", and the ad
        // count in the user profile is added up to 1.
        assertEquals(Arrays.asList("reward", "close"), calls);
        assertEquals("pos1", taEvents("gt_ad_button_click").get(0).getString("ad_position"));
        assertEquals("pos1", taEvents("gt_ad_show_ad_type").get(0).getString("ad_position"));
        assertEquals(1, taUser().getInt("total_adtimes"));
    }

    @Test
    public void showAdsIgnoresANullActivityAndASecondClickWithinASecond() throws Exception {
        SGSDKManager sdk = SGSDKManager.getInstance();
        // The null activity gives no callback at all, and the third call, within a second of the
        // second, is dropped. So there is a single reward and close pair and a single click event.
        sdk.showAdsWithScene(null, "u1", "shop", "pos1", adsCallback());
        sdk.showAdsWithScene(game, "u1", "shop", "pos1", adsCallback());
        sdk.showAdsWithScene(game, "u1", "shop", "pos1", adsCallback());
        waitUntil(() -> calls.contains("close"));
        assertEquals(Arrays.asList("reward", "close"), calls);
        assertEquals(1, taEvents("gt_ad_button_click").size());

        Thread.sleep(1000); // the guard reads System.currentTimeMillis, the real clock
        sdk.showAdsWithScene(game, "u1", "shop", "pos1", adsCallback());
        // The call after the pause gives a second pair, and total_adtimes is now 2.
        waitUntil(() -> calls.size() == 4);
        assertEquals(2, taUser().getInt("total_adtimes"));
    }

    @Test
    public void failedShowsPassTheAdSdkMessage() throws Exception {
        SGSDKManager.getInstance().showAdsWithScene(game, "u1", "shop", "pos1", adsCallback());
        ADManager.getInstance().showInterAd(game, "level_end", listener());
        // The game finishes right after both requests, before the main looper runs the posted ad
        // steps, so both shows find the activity finishing.
        game.finish();
        waitUntil(() -> calls.size() == 2);

        // Compared as sets because the two failures come from separate ads and their order is not
        // asserted.
        assertEquals(new HashSet<>(Arrays.asList("fail:activity is finishing", "onFaild:activity is finishing")),
                new HashSet<>(calls));
        assertEquals("fail", taEvents("gt_ad_show_end_ad_type").get(0).getString("result"));
    }

    @Test
    public void interstitialLoadsAndShows() throws Exception {
        ADManager.getInstance().showInterAd(game, "level_end", listener());
        waitUntil(() -> calls.contains("onClose"));

        // The interstitial reports show, then reward, then close.
        assertEquals(Arrays.asList("onShow", "onReward", "onClose"), calls);
    }

    @Test
    public void bannerShowsAtTheBottomInPortraitAndCloses() throws Exception {
        // an earlier banner load failed
        Field failed = ADManager.class.getDeclaredField("mIsLoadFail");
        failed.setAccessible(true);
        failed.set(ADManager.getInstance(), true);
        ADManager.getInstance().showBannerAd(game, "home", listener());
        waitUntil(() -> calls.contains("onShow"));
        FrameLayout container = bannerContainer();
        // In portrait the container sits at the bottom, centred horizontally, and holds the one
        // banner view.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(1, container.getChildCount());

        // Closing removes the banner view and detaches its container from the content view.
        ADManager.getInstance().closeBannerAd();
        assertEquals(0, container.getChildCount());
        assertNull(container.getParent());
    }

    @Test
    @Config(qualifiers = "land")
    public void bannerGoesToTheTopInLandscapeAndASecondReplacesTheFirst() throws Exception {
        ADManager.getInstance().showBannerAd(game, "home", listener());
        FrameLayout first = bannerContainer();
        ADManager.getInstance().showBannerAd(game, "home", listener());
        FrameLayout second = bannerContainer();

        // The second show removes the first container, so content holds just one child; the new
        // banner is at the top.
        assertNull(first.getParent());
        assertEquals(1, content().getChildCount());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) second.getLayoutParams()).gravity);
        assertEquals(1, second.getChildCount());
    }

    private ViewGroup content() {
        return game.findViewById(android.R.id.content);
    }

    private FrameLayout bannerContainer() {
        // The newest banner container is taken as the last child of the activity's content view.
        return (FrameLayout) content().getChildAt(content().getChildCount() - 1);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The target is null because the field is static.
        field.set(null, value);
    }

    private IAdsShowCallback adsCallback() {
        return new IAdsShowCallback() {
            @Override public void OnAdsClose() { calls.add("close"); }
            @Override public void onAdShow() { calls.add("reward"); }
            @Override public void onAdShowFail(String errMsg) { calls.add("fail:" + errMsg); }
        };
    }

    private IAdEventListener listener() {
        return new IAdEventListener() {
            // The error message is read from the bundle under the errStr key.
            @Override public void onFaild(Bundle b) { calls.add("onFaild:" + b.getString(errStr)); }
            @Override public void onShow(Bundle b) { calls.add("onShow"); }
            @Override public void onClick(Bundle b) { calls.add("onClick"); }
            @Override public void onClose(Bundle b) { calls.add("onClose"); }
            @Override public void onReward(Bundle b) { calls.add("onReward"); }
            @Override public void onSkippedVideo(Bundle b) { calls.add("onSkippedVideo"); }
            @Override public void onReady(Bundle b) { calls.add("onReady"); }
        };
    }
}
