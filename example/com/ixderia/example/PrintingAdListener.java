/*
 * Turns each banner event from the ad library into one printed line through
 * ExampleGameActivity.print. Each line carries the event name and the bundle's senceName entry,
 * and failures also carry the errStr entry. The listener only prints and never changes the game's
 * flow.
 */
package com.ixderia.example;

import android.os.Bundle;

import com.lanvalio.aintales.gmadlib.IAdEventListener;

/** Prints each ad event the ad library reports. */
class PrintingAdListener implements IAdEventListener {
    private static void print(String event, Bundle bundle) {
        ExampleGameActivity.print("banner " + event + ": " + bundle.getString(senceName));
    }

    public void onFaild(Bundle bundle) {
        print("failed " + bundle.getString(errStr), bundle);
    }

    public void onShow(Bundle bundle) {
        print("shown", bundle);
    }

    public void onClick(Bundle bundle) {
        print("clicked", bundle);
    }

    public void onClose(Bundle bundle) {
        print("closed", bundle);
    }

    public void onReward(Bundle bundle) {
        print("reward", bundle);
    }

    public void onSkippedVideo(Bundle bundle) {
        print("skipped", bundle);
    }

    public void onReady(Bundle bundle) {
        print("ready", bundle);
    }
}
