/*
 * A privacy consent dialog. It builds its text from the three protocol titles in ProtocolConstant
 * and forwards the agree and disagree clicks to the reLoginCallback given at construction. It
 * neither dismisses itself nor records the choice, so both are left to the callback.
 */
package com.ixderia.ftsdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixderia.ftsdk.R;
import com.ixderia.ftsdk.privacy.ProtocolConstant;

/**
 * 隐私协议弹窗：同意、不同意两个按钮交给reLoginCallback
 */
public class PrivacyHelperDialog extends Dialog {
    private final reLoginCallback callback;

    public PrivacyHelperDialog(Activity activity, int themeResId, reLoginCallback callback) {
        super(activity, themeResId);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise find
        // no views.
        setContentView(R.layout.sg_privacy_dialog);
        ((TextView) findViewById(R.id.sg_privacy_content)).setText("欢迎来到游戏！请您仔细阅读《" + ProtocolConstant.SERVICE_TERMS
                + "》、《" + ProtocolConstant.PRIVACY_POLICY + "》和《" + ProtocolConstant.PRIVACY_POLICY_CHILDREN
                + "》，了解我们如何收集、使用您的信息。点击“同意”即表示您已阅读并同意上述协议。");
        findViewById(R.id.sg_privacy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click calls the callback directly with no null check, so the constructor
                // needs a non-null callback.
                callback.positiveButton();
            }
        });
        findViewById(R.id.sg_privacy_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.negativeButton();
            }
        });
    }

    public interface reLoginCallback {
        void positiveButton();

        void negativeButton();
    }
}
