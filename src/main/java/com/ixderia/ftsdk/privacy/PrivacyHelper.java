/*
 * Shows a one-time privacy consent dialog and reports the user's choice through a registered
 * Callback. A single shared instance holds the Activity and the Callback. setActivity must come
 * before showPrivacy, which does nothing without an Activity. Acceptance is remembered under
 * PRIVACY_KEY through SharedPrefUtil, so later calls skip the dialog and report acceptance
 * directly. Rejection stores nothing, so the dialog appears again on the next call.
 */
package com.ixderia.ftsdk.privacy;

import android.app.Activity;

import androidx.appcompat.content.res.AppCompatResources;

import com.ixderia.ftsdk.sp.SharedPreferencesHelper;
import com.ixderia.ftsdk.ui.dialog.PrivacyHelperDialog;
import com.ixderia.ftsdk.utils.DeviceUtils;
import com.ixderia.ftsdk.utils.ResourceUtils;
import com.ixderia.ftsdk.utils.SharedPrefUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class PrivacyHelper {
    private static PrivacyHelper instance;
    private Callback callback;
    private Activity activity;
    private PrivacyHelperDialog alertDialog;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private PrivacyHelper() {

    }

    /**
     * The unlocked check avoids synchronizing on every call, and the locked recheck stops two
     * threads from each creating an instance.
     */
    public static PrivacyHelper getInstance() {
        if (instance == null) {
            synchronized (PrivacyHelper.class) {
                if (instance == null) {
                    instance = new PrivacyHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Only one callback is kept; a later registration replaces the earlier one.
     */
    public void registerCallback(Callback callback) {
        this.callback = callback;
    }

    public void showPrivacy() {
        try {
            if (getActivity() != null) {
                // The dialog is built and shown on the Activity's UI thread, so showPrivacy can be
                // called from any thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean showPrivacyDialog = SharedPrefUtil.getBoolean("PRIVACY_KEY", false);
                        if (!showPrivacyDialog) {
                            // Each dialog's buttons dismiss that dialog, even after a later call replaced alertDialog.
                            final PrivacyHelperDialog[] shown = new PrivacyHelperDialog[1];
                            alertDialog = shown[0] = new PrivacyHelperDialog(activity, ResourceUtils.getResourceId(getActivity(), "FullScreenDialog", "style"), new PrivacyHelperDialog.reLoginCallback() {

                                @Override
                                public void positiveButton() {
                                    // The flag is stored before the callback check, so acceptance
                                    // is remembered even with no callback registered.
                                    SharedPrefUtil.putBoolean("PRIVACY_KEY", true);
                                    // The analytics setup below, including the policy grant and
                                    // init, runs only when a callback is registered.
                                    if (callback != null) {
                                        callback.onPrivacyAccept();
                                        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(getActivity(), "umeng");
                                        sharedPreferencesHelper.put("uminit", "1");
                                        UMConfigure.submitPolicyGrantResult(getActivity().getApplicationContext(), true);
                                        UMConfigure.init(getActivity().getApplicationContext(), "YOUR_UMENG_APP_KEY", DeviceUtils.getIxderiaChannel(getActivity()), UMConfigure.DEVICE_TYPE_PHONE, null);
                                        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                                    }

                                    shown[0].dismiss();

                                }

                                @Override
                                public void negativeButton() {
                                    if (callback != null) {
                                        callback.onPrivacyReject();
                                    }
                                    shown[0].dismiss();
                                }

                            });
                            // A non-cancelable dialog cannot be closed by back press or an outside
                            // touch, so the user must choose a button.
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                            // Both the dialog style and this background drawable are looked up by
                            // resource name at runtime through ResourceUtils.
                            alertDialog.getWindow().setBackgroundDrawable(AppCompatResources.getDrawable(getActivity(), ResourceUtils.getResourceId(getActivity(), "sgftsdk_bg_white_shape", "drawable")));
                        } else {
                            // Already accepted: acceptance is reported on the UI thread without
                            // showing anything.
                            if (callback != null) {
                                callback.onPrivacyAccept();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * onPrivacyAccept also fires on every later showPrivacy call once acceptance is stored.
     */
    public interface Callback {
        void onPrivacyAccept();

        void onPrivacyReject();
    }
}
