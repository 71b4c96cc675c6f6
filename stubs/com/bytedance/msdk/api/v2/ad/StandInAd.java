// Stand-in for the ad SDK (not served by any registry): what its ads share here: the ad unit id, whether
// the ad is ready, and events posted to the main looper in order.
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;

public abstract class StandInAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mAdUnitId;
    private volatile boolean mReady;

    protected StandInAd(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public boolean isReady() {
        return mReady;
    }

    protected void post(Runnable... steps) {
        for (Runnable step : steps) {
            mHandler.post(step);
        }
    }

    /**
     * Posts the load steps, the ad being ready from the first of them; an empty ad unit id posts only
     * the failure.
     */
    protected void load(final Failure failure, Runnable... steps) {
        if (TextUtils.isEmpty(mAdUnitId)) {
            post(() -> failure.fail(new AdError(1, "ad unit id is empty")));
            return;
        }
        post(() -> mReady = true);
        post(steps);
    }

    /**
     * A null or finishing activity posts only the failure, and the ad stays ready; otherwise the ad
     * is used up by this show.
     */
    protected boolean canShow(Activity activity, final Failure failure) {
        if (activity == null || activity.isFinishing()) {
            final String why = activity == null ? "activity is null" : "activity is finishing";
            post(() -> failure.fail(new AdError(2, why)));
            return false;
        }
        mReady = false;
        return true;
    }

    protected interface Failure {
        void fail(AdError error);
    }
}
