/*
 * One activity serves two screens, chosen by the intent extras. With a "mode" extra it shows a
 * restriction notice with the server's message and a close button. Otherwise it hosts the
 * real-name form, either as a dialog fragment or as a full-page fragment. The form overload of
 * actionStart stores its LoginCallback in a static field, which other code reads through
 * getLoginCallBack.
 */
package com.ixderia.ftsdk.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixderia.ftsdk.R;
import com.ixderia.ftsdk.callback.LoginCallback;

/**
 * SDK自己的界面：实名表单（整页或对话框），或防沉迷限制的提示（mode "game_curfew" / "game_curfew_pay"）
 */
public class SGLoginActivity extends FragmentActivity {
    /**
     * Static, so it outlives the activity, and a second form actionStart replaces the first
     * caller's callback. The restriction overload leaves it untouched.
     */
    private static LoginCallback loginCallBack;

    /**
     * 打开实名表单：isDialog 为 true 时是对话框，false 时整页
     */
    public static void actionStart(Context context, boolean isDialog, LoginCallback callback) {
        loginCallBack = callback;
        Intent intent = new Intent(context, SGLoginActivity.class);
        intent.putExtra("isDialog", isDialog);
        start(context, intent);
    }

    /**
     * 打开防沉迷限制的提示，显示服务器给的消息
     */
    public static void actionStart(Context context, String mode, String msg, int code) {
        Intent intent = new Intent(context, SGLoginActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("msg", msg);
        intent.putExtra("code", code);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // 不是从Activity打开时（例如轮询的回调）要开新任务
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static LoginCallback getLoginCallBack() {
        return loginCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sg_activity_login);
        // Any non-null mode shows the notice. Only "game_curfew_pay" gets the payment title; every
        // other mode, including unknown ones, gets the anti-addiction title.
        String mode = getIntent().getStringExtra("mode");
        if (mode != null) {
            findViewById(R.id.sg_curfew).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.sg_curfew_title)).setText("game_curfew_pay".equals(mode) ? "支付限制" : "防沉迷提示");
            ((TextView) findViewById(R.id.sg_curfew_msg)).setText(getIntent().getStringExtra("msg"));
            findViewById(R.id.sg_curfew_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else if (savedInstanceState == null) {
            // This runs only on first creation, because after recreation the fragment manager
            // restores the form itself and adding it again would show two. A missing isDialog
            // extra counts as false, which means the full page.
            if (getIntent().getBooleanExtra("isDialog", false)) {
                SGRealNameAuthenticationDialogFragment.newInstance().show(getSupportFragmentManager(), "sg_real_name");
            } else {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.sg_login_container, SGRealNameAuthenticationUpdateFragment.newInstance()).commit();
            }
        }
    }
}
