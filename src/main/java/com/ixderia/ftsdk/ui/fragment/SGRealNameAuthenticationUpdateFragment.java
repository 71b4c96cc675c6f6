/*
 * Presents the same real-name and 18-character ID form as a page in the login flow, plugging into
 * SGLoginBaseFragment through getLayoutId and initView. onAttach keeps the Activity, onCreate
 * takes the LoginCallback from SGLoginActivity, and initView finds every view by resource name and
 * routes its clicks to onClick. Submitting validates the input, throttles repeat taps to one per
 * second, and calls SDKCoreManager.getReam. The reply is handled the same way as in the dialog
 * version, and the close and back views finish the host Activity.
 */
package com.ixderia.ftsdk.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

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

public class SGRealNameAuthenticationUpdateFragment extends SGLoginBaseFragment implements View.OnClickListener {
    /**
     * Timestamp of the last accepted submit. It is 0 until then, so the first valid tap always
     * goes through.
     */
    private long lastClick;
    /**
     * Stored in onAttach. It supplies the package name for every getIdentifier lookup, so it must
     * be set before getLayoutId, initView or onClick run.
     */
    private Activity activity;

    private EditText et_realName;
    private EditText et_IDCard;
    /**
     * Taken from SGLoginActivity in onCreate. This class has no setter, so that shared callback is
     * the only one notified.
     */
    private LoginCallback loginCallBack;

    private Button btn_authentication;
    private ImageView ivblack;

    public static SGRealNameAuthenticationUpdateFragment newInstance() {
        return new SGRealNameAuthenticationUpdateFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginCallBack = SGLoginActivity.getLoginCallBack();
    }



    /**
     * 这里初始化相应的控件
     *
     * @param parentView      根布局View
     * @param savedInstanceState
     */
    @Override
    protected void initView(View parentView, Bundle savedInstanceState) {
        // Views are found by resource name in the host package instead of compile-time R ids, so
        // each name must exist in the inflated layout.
        et_realName = parentView.findViewById(getResources().getIdentifier("sg_input_real_name", "id", activity.getPackageName()));
        ivblack = parentView.findViewById(getResources().getIdentifier("mmo_black", "id", activity.getPackageName()));
        et_IDCard = parentView.findViewById(getResources().getIdentifier("sg_input_IDCard", "id", activity.getPackageName()));

        btn_authentication = parentView.findViewById(getResources().getIdentifier("sg_authentication", "id", activity.getPackageName()));
        btn_authentication.setOnClickListener(this);

        // The clear icons are final locals so the text watchers below can capture them.
        final ImageView mRealNameDelete = parentView.findViewById(getResources().getIdentifier("sg_input_name_delete", "id", activity.getPackageName()));
        final ImageView mIDCardDelete = parentView.findViewById(getResources().getIdentifier("sg_input_identity_delete", "id", activity.getPackageName()));
        mRealNameDelete.setOnClickListener(this);
        mIDCardDelete.setOnClickListener(this);
        ivblack.setOnClickListener(this);
        // Shows the clear icon while the field holds text and hides it at length 0, which also
        // happens right after a clear icon empties the field.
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
    }

    /**
     * @return 布局文件ID
     */
    @Override
    protected int getLayoutId() {
        // Looked up by name at runtime. getIdentifier returns 0 when no layout of that name exists
        // in the host package.
        return getResources().getIdentifier("sg_real_name_anth_fragment_layout_update", "layout", activity.getPackageName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The show_realname event fires on every resume, not only on the first display.
        SGSDKManager.getInstance().trackSDK(activity, "show_realname");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == getResources().getIdentifier("sg_authentication", "id", activity.getPackageName())) {
            String realName = et_realName.getText().toString().trim();
            String IDCard = et_IDCard.getText().toString().trim();
            if (checkRealNameRegisterInfo(realName, IDCard)) {
                // Throttle: with the last accepted tap at 5000 ms and this one at 5900 ms, the 900
                // ms gap is at most 1000, so nothing is sent. Invalid input is rejected by the
                // earlier check before this test.
                if (System.currentTimeMillis() - lastClick <= 1000) {
                    return;
                }
                // Tracking runs once before and once after getReam is dispatched, and neither call
                // waits for the reply.
                SGSDKManager.getInstance().taregisterTimeClickTime(mActivity);
                lastClick = System.currentTimeMillis();
                SDKCoreManager.getInstance().getReam(activity, realName, IDCard, new SGHttpSimpleListener() {

                    @Override
                    public void onRequestCallback(int code, String msg) {
                        // Codes 2000 and 1005 both count as success. A UserInfo is built from the
                        // mid in SGRealNameBean, the callback gets 200, polling starts with that
                        // mid and login id, and the host Activity finishes.
                        if (2000 == code || 1005 == code) {
                            // 提示成功
                            SGSDKManager.getInstance().taRegisterTime(mActivity);
                            UserInfo userInfo = new UserInfo();
                            userInfo.setMid(SGRealNameBean.getMid());
                            loginCallBack.onLoginSuccess(200, userInfo);
                            TimerTaskHelper.getInstance().polledNetworkTask(SGRealNameBean.getMid(), SGRealNameBean.getLoginId());
                            activity.finish();

                        } else if (code == 1228 || code == 2121 || code == 2122
                                || code == 1260 || code == 2120) {
                            // These five codes mark is_login true in the sg_user_info preferences
                            // and then restart SGLoginActivity in game_curfew mode, passing the
                            // server message and code.
                            SharedPrefUtil.editBoolean(mActivity, "sg_user_info", "is_login", true);
                            SGLoginActivity.actionStart(SGAppUtils.getAppContext(), "game_curfew", msg, code);
                        } else {
                            // Every other code shows the server message with the application
                            // context and leaves the page open.
                            Toast.makeText(SGAppUtils.getAppContext(), msg, Toast.LENGTH_LONG).show();
                        }
                    }
                });
                SGSDKManager.getInstance().taRegisterClickTime(activity);
            }
        } else if (view.getId() == getResources().getIdentifier("sg_real_name_close", "id", activity.getPackageName())) {
            // Closing ends the whole host Activity, not only this page.
            activity.finish();
        } else if (view.getId() == getResources().getIdentifier("sg_input_name_delete", "id", activity.getPackageName())) {
            et_realName.setText("");
        } else if (view.getId() == getResources().getIdentifier("sg_input_identity_delete", "id", activity.getPackageName())) {
            et_IDCard.setText("");
        } else if (view.getId() == getResources().getIdentifier("mmo_black", "id", activity.getPackageName())) {
            // The back view removes this fragment through the base class before finishing the
            // Activity.
            removeFragment();
            activity.finish();
        }
    }

    /**
     * 校验数据 是否能进行登录操作
     */
    public boolean checkRealNameRegisterInfo(String realName, String IDCard) {

        //姓名
        if (TextUtils.isEmpty(realName)) {
            // Checks run in order and stop at the first failure, so one submit shows at most one
            // toast.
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
            // Only the length is tested: an 18-character trimmed value passes whatever characters
            // it contains.
            ToastUtil.showShort(activity, "请输入正确的身份证号");
            return false;
        }
        return true;
    }

}
