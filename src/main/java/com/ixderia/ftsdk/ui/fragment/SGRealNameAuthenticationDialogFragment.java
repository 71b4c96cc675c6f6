/*
 * Shows a modal dialog where the user enters a real name and an 18-character ID number, submits
 * them through SDKCoreManager.getReam, and routes the server's reply. onAttach stores the
 * Activity, onCreate takes the shared LoginCallback from SGLoginActivity, and onCreateDialog
 * inflates the form and sends every clickable view to the single onClick handler. onClick
 * validates with checkRealNameRegisterInfo and throttles repeat submits. On the reply it either
 * reports login success and finishes the Activity, reopens the login screen in curfew mode, or
 * shows the message as a toast.
 */
package com.ixderia.ftsdk.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.ixderia.ftsdk.R;
import com.ixderia.ftsdk.bean.SGRealNameBean;
import com.ixderia.ftsdk.bean.UserInfo;
import com.ixderia.ftsdk.callback.LoginCallback;
import com.ixderia.ftsdk.callback.SGHttpSimpleListener;
import com.ixderia.ftsdk.constant.SGAppUtils;
import com.ixderia.ftsdk.http.TimerTaskHelper;
import com.ixderia.ftsdk.manager.SGSDKManager;
import com.ixderia.ftsdk.request.SDKCoreManager;
import com.ixderia.ftsdk.utils.SharedPrefUtil;
import com.ixderia.sgsdkproject.sgtool.ToastUtil;

public class SGRealNameAuthenticationDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Time in milliseconds of the last submit that passed validation. It starts at 0, so the first
     * valid submit is never throttled.
     */
    private long lastClick;
    /**
     * Host Activity captured in onAttach. It is the Context for inflation, toasts and tracking,
     * and it is finished after a successful verification.
     */
    private Activity activity;

    private EditText et_realName;
    private EditText et_IDCard;
    private ImageView ivblack;
    private LoginCallback loginCallBack;

    private Button btn_authentication;

    public static SGRealNameAuthenticationDialogFragment newInstance() {
        return new SGRealNameAuthenticationDialogFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

    }

    /**
     * Call this only after onCreate, because onCreate overwrites the field with
     * SGLoginActivity.getLoginCallBack() and any earlier value is lost.
     */
    public void setLoginCallback(LoginCallback loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginCallBack = SGLoginActivity.getLoginCallBack();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout is inflated with a null parent because AlertDialog.Builder.setView attaches
        // it afterwards. The lookups below use compile-time R ids, while onClick matches the same
        // views by name at runtime.
        View view = LayoutInflater.from(activity).inflate(R.layout.sg_real_name_anth_fragment_layout_update, null);
        et_realName = view.findViewById(R.id.sg_input_real_name);
        ivblack = view.findViewById(R.id.mmo_black);
        et_IDCard = view.findViewById(R.id.sg_input_IDCard);
        btn_authentication = view.findViewById(R.id.sg_authentication);
        btn_authentication.setOnClickListener(this);
        final ImageView mRealNameDelete = view.findViewById(R.id.sg_input_name_delete);
        final ImageView mIDCardDelete = view.findViewById(R.id.sg_input_identity_delete);

        mRealNameDelete.setOnClickListener(this);
        mIDCardDelete.setOnClickListener(this);

        ivblack.setOnClickListener(this);
        // Shows the clear icon only while the field has text and hides it at length 0, which also
        // happens after the clear icon sets the text to an empty string.
        et_realName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    mRealNameDelete.setVisibility(View.GONE);
                } else {
                    mRealNameDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        et_IDCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() == 0) {
                    mIDCardDelete.setVisibility(View.GONE);
                } else {
                    mIDCardDelete.setVisibility(View.VISIBLE);
                }
            }
        });


        // DialogFragment shows and dismisses the returned AlertDialog, so dismiss() in onClick
        // closes this dialog.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
        mBuilder.setView(view);

        return mBuilder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the show_realname tracking event on every resume, so it can fire more than once
        // for one instance.
        SGSDKManager.getInstance().trackSDK(activity, "show_realname");
    }

    @Override
    public void onClick(View view) {
        // Each branch resolves an id by resource name in the host package on every click and
        // compares it with the clicked view's id.
        if (view.getId() == getResources().getIdentifier("sg_authentication", "id", activity.getPackageName())) {
            String realName = et_realName.getText().toString().trim();
            String IDCard = et_IDCard.getText().toString().trim();
            if (checkRealNameRegisterInfo(realName, IDCard)) {
                // Throttle: if the last accepted submit was at 10000 ms and this tap is at 10800
                // ms, the 800 ms gap is at most 1000, so it returns without a request. Validation
                // runs first, so invalid input still shows its toast.
                if (System.currentTimeMillis() - lastClick <= 1000) {
                    return;
                }
                SGSDKManager.getInstance().taregisterTimeClickTime(activity);
                lastClick = System.currentTimeMillis();
                // The two tracking calls around this request run at once, without waiting for the
                // reply.
                SDKCoreManager.getInstance().getReam(activity, realName, IDCard, new SGHttpSimpleListener() {

                    @Override
                    public void onRequestCallback(int code, String msg) {
                        // Codes 2000 and 1005 both take the success path. The mid stored in
                        // SGRealNameBean goes into a new UserInfo, the callback receives 200,
                        // polling starts for that mid and login id, and the host Activity
                        // finishes.
                        if (2000 == code || 1005 == code) {
                            // 提示成功
                            SGSDKManager.getInstance().taRegisterTime(activity);
                            UserInfo userInfo = new UserInfo();
                            userInfo.setMid(SGRealNameBean.getMid());
                            loginCallBack.onLoginSuccess(200, userInfo);
                            TimerTaskHelper.getInstance().polledNetworkTask(SGRealNameBean.getMid(), SGRealNameBean.getLoginId());
                            activity.finish();

                        } else if (code == 1228 || code == 2121 || code == 2122
                                || code == 1260 || code == 2120) {
                            // For these five codes, the is_login flag in the sg_user_info
                            // preferences is set to true before SGLoginActivity starts in
                            // game_curfew mode with the server message and code.
                            SharedPrefUtil.editBoolean(activity, "sg_user_info", "is_login", true);
                            SGLoginActivity.actionStart(SGAppUtils.getAppContext(), "game_curfew", msg, code);
                        } else {
                            // Any other code only shows the server message, and the dialog stays
                            // open for another try.
                            Toast.makeText(SGAppUtils.getAppContext(), msg, Toast.LENGTH_LONG).show();
                        }
                    }
                });
                SGSDKManager.getInstance().taRegisterClickTime(activity);
            }
        } else if (view.getId() == getResources().getIdentifier("sg_real_name_close", "id", activity.getPackageName())) {
            dismiss();

        } else if (view.getId() == getResources().getIdentifier("sg_input_name_delete", "id", activity.getPackageName())) {
            et_realName.setText("");
        } else if (view.getId() == getResources().getIdentifier("sg_input_identity_delete", "id", activity.getPackageName())) {
            et_IDCard.setText("");
        } else if (view.getId() == getResources().getIdentifier("mmo_black", "id", activity.getPackageName())) {
            dismiss();
        }
    }

    /**
     * 校验数据 是否能进行登录操作
     */
    public boolean checkRealNameRegisterInfo(String realName, String IDCard) {

        //姓名
        if (TextUtils.isEmpty(realName)) {
            // Each failed check shows one short toast and returns false at once, so only the first
            // problem is reported.
            ToastUtil.showShort(activity, "姓名不能为空");
            return false;
        }
        //身份证号
        if (TextUtils.isEmpty(IDCard)) {
            ToastUtil.showShort(activity, "身份证号不能为空");
            return false;
        }
        //身份证号须为18位
        if (18 != IDCard.length()) {
            // Only the length is checked. After the trim in onClick, exactly 18 characters pass,
            // 17 or 19 fail, and the characters themselves are not inspected.
            ToastUtil.showShort(activity, "请输入正确的身份证号");
            return false;
        }
        return true;
    }

}
