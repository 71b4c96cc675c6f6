/*
 * Presents a pay-method chooser (WeChat or Alipay), started through actionStart, which packs the
 * order into intent extras and stores the caller's callback statically. onCreate reads the extras,
 * binds views by resource name, turns on SoulPay logging once per process, and registers a
 * PayCallBack that forwards each outcome to the stored callback and closes the screen. Choosing
 * WeChat checks that the WeChat app is installed and then hands the order to SGWXH5PayActivity;
 * choosing Alipay calls SoulPay.pay directly. Closing the screen or pressing back reports result
 * -2 through PayUtil. The static fields are shared between these paths, so the pay buttons depend
 * on onCreate having run first.
 */
package com.ixderia.ftsdk.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderia.ftsdk.base.SGInitAppKey;
import com.ixderia.ftsdk.bean.SGRealNameBean;
import com.ixderia.ftsdk.manager.SGSDKManager;
import com.ixderia.ftsdk.utils.AppUtils;
import com.ixderia.ftsdk.utils.DeviceUtils;
import com.ixderia.sgsdkproject.sgtool.ToastUtil;
import com.soulsdk.third.pay.SoulPay;
import com.soulsdk.third.pay.wx.WXPlay;
import com.soulsdk.third.util.PayCallBack;
import com.soulsdk.third.util.PayUtil;
import com.soulsdk.third.util.SGLog;
import com.tencent.mm.opensdk.constants.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class SGPayActivity extends Activity implements View.OnClickListener {
	private String body, gameOrder, userId, serverName, productId, goods;
	private double price;
	/**
	 * _activity is set by initPay and _payActivity by onCreate; the SoulPay callbacks finish
	 * whatever instance _payActivity last held.
	 */
	private static Activity _activity,_payActivity;
	static PayCallBack _payCallBack;
	/**
	 * Static, so SoulPay logging is switched on once per process rather than once per screen.
	 */
	private static boolean isInitPay = false;

	private TextView sg_goods,sg_price;
	private FrameLayout sg_wxpay,sg_alipay;
	private ImageView sg_pay_close;

	/**
	 * WeChat is the default choice until the Alipay tile is tapped.
	 */
	private String payType = "wxpay";

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 强行启动支付界面
	 *
	 * @param context
	 * @param prodectId
	 *            商品ID
	 * @param userId
	 *            游戏帐号id
	 * @param server
	 *            游戏服务器id
	 * @param gameOrder
	 *            订单号
	 * @param body
	 *            描述
	 * @param price
	 *            金额
	 */
	public static void actionStart(Context context, String prodectId,
								   String userId, String server, String gameOrder, String goods,String body,
								   double price, String limitPayType, PayCallBack payCallBack) {
		// With REORDER_TO_FRONT an existing instance is brought forward; onCreate then does not
		// run again, and the fields keep the earlier extras.
		Intent intent = new Intent(context, SGPayActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("userId", userId);
		intent.putExtra("serverName", server);
		intent.putExtra("gameOrder", gameOrder);
		intent.putExtra("goods", goods);
		intent.putExtra("goodsID", prodectId);
		intent.putExtra("body", body);
		intent.putExtra("price", price);
		intent.putExtra("limitPayType", limitPayType);
		context.startActivity(intent);
		// The callback is static, so a later actionStart replaces the one given here.
		_payCallBack = payCallBack;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Immersive-sticky with a hidden navigation bar is applied before the content view is set.
		this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		super.onCreate(savedInstanceState);
		// The layout is looked up by name, so the host app must contain "activity_sgpay_bluestyle"
		// with the ids bound in initView.
		setContentView(this.getResources().getIdentifier("activity_sgpay_bluestyle","layout", this.getPackageName()));
		_payActivity = this;


		Intent intent = getIntent();
		userId = intent.getStringExtra("userId");
		serverName = intent.getStringExtra("serverName");
		gameOrder = intent.getStringExtra("gameOrder");
		goods = intent.getStringExtra("goods");
		productId = intent.getStringExtra("goodsID");
		body = intent.getStringExtra("body");
		price = intent.getDoubleExtra("price", 0);


        // Must run after the extras are read, because it displays goods and price.
        initView();
		// 支付渠道
		if (!isInitPay) {
			// 开启日志功能
			SoulPay.setLogEnable(true);

			isInitPay = true;
		}
		

		// init your info
		initPay(this);

		// set pay status false
		PayUtil.setPayStatus(false);
	}
    /**
     * Views are resolved by resource name; "sg_h5pay_iv" is the confirm button that starts the
     * chosen payment.
     */
    private void initView(){
        sg_pay_close = findViewById(this.getResources().getIdentifier("sg_pay_close","id", this.getPackageName()));
        sg_goods = findViewById(this.getResources().getIdentifier("sg_goods","id", this.getPackageName()));
        sg_price = findViewById(this.getResources().getIdentifier("sg_price","id", this.getPackageName()));
        sg_wxpay = findViewById(this.getResources().getIdentifier("sg_wxpay","id", this.getPackageName()));
        sg_alipay = findViewById(this.getResources().getIdentifier("sg_alipay","id", this.getPackageName()));
        Button btnPay = findViewById(this.getResources().getIdentifier("sg_h5pay_iv","id",this.getPackageName()));

        sg_pay_close.setOnClickListener(this);
        sg_wxpay.setOnClickListener(this);
        sg_alipay.setOnClickListener(this);
        btnPay.setOnClickListener(this);

        sg_goods.setText(goods);
        // Shows the raw double, so 6 appears as "6.0".
        sg_price.setText(""+price);
    }
	/**
	 * Each SoulPay outcome is forwarded unchanged to the caller's callback, and the chooser is
	 * then finished.
	 */
	private void initPay(Activity activity) {
		_activity = activity;
		SoulPay.initPay(activity, SGInitAppKey.getAppkey() , new PayCallBack() {
			@Override
			public void PayOk(String payMethod, String productId, String s, int i) {
				// The null check lets a payment run even when actionStart was given no callback.
				if (null != _payCallBack) {
					_payCallBack.PayOk(payMethod, productId, s, i);
				}
				_payActivity.finish();
			}

			@Override
			public void PayFailed(String payMethod, String productId, String s, int i) {
				if (null != _payCallBack) {
					_payCallBack.PayFailed(payMethod, productId, s, i);
				}
				_payActivity.finish();
			}

			@Override
			public void PayCancel(String payMethod, String productId, String s, int i) {
				if (null != _payCallBack) {
					_payCallBack.PayCancel(payMethod, productId, s, i);
				}
				_payActivity.finish();
			}
		});
	}

    @Override
	public void onClick(View v) {
		// Ids are resolved by name on every click; tapping a tile swaps both backgrounds so only
		// the chosen method looks selected.
		if (v.getId() == this.getResources().getIdentifier("sg_wxpay","id", this.getPackageName())){
            sg_wxpay.setBackground(getResources().getDrawable(this.getResources().getIdentifier("sg_wxpay_selected","mipmap", this.getPackageName())));
            sg_alipay.setBackground(getResources().getDrawable(this.getResources().getIdentifier("sg_alipay_normal","mipmap", this.getPackageName())));
             payType = "wxpay";
		}else if (v.getId() == this.getResources().getIdentifier("sg_alipay","id", this.getPackageName())){
            sg_wxpay.setBackground(getResources().getDrawable(this.getResources().getIdentifier("sg_wxpay_normal","mipmap", this.getPackageName())));
            sg_alipay.setBackground(getResources().getDrawable(this.getResources().getIdentifier("sg_alipay_selected","mipmap", this.getPackageName())));
            payType = "alipay";
        }else if (v.getId() == this.getResources().getIdentifier("sg_h5pay_iv","id", this.getPackageName())){
            // The stored choice decides the route, and SGRealNameBean records it after the payment
            // has been started.
            if ("wxpay".equals(payType)){
                wxpay();
                SGRealNameBean.setPayType(payType);
            }else{
                ailpay();
                SGRealNameBean.setPayType(payType);
            }

        }else if (v.getId() == this.getResources().getIdentifier("sg_pay_close","id", this.getPackageName())){
            // -2 is the result reported to the game for a user-closed screen.
            PayUtil.PayResult(-2, PayUtil.getGoods(), PayUtil.getPrice());
            finish();
        }

	}

	// 微信支付
	private void wxpay() {
		System.out.println("微信支付");
		// _activity is set only by initPay, so this guard stops payment before initialisation.
		if (_activity == null) {
			SGLog.e("payUtil", "init must be called before pay");
			return;
		}

		long begin = System.currentTimeMillis();
		// WXPlay is built only to reach msgApi, which checks that WeChat is installed and supports
		// at least Build.PAY_SUPPORTED_SDK_INT.
		WXPlay wxPlay = new WXPlay(_payActivity);
		// 验证是否安装微信
		if (wxPlay.msgApi.isWXAppInstalled()
				&& wxPlay.msgApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT) {
			// The clicked_buy event is tracked before the click check, so it is sent even when no
			// activity is launched.
			clickedBuy();
			// 防止连续点击
			if (AppUtils.isFastClick()){

				// Only when AppUtils.isFastClick() returns true is the H5 screen started; it gets
				// the same order extras, and this chooser closes.
				Intent intent = new Intent(SGPayActivity.this,SGWXH5PayActivity.class);
				intent.putExtra("userId",userId);
				intent.putExtra("serverName",serverName);
				intent.putExtra("gameOrder",gameOrder);
				intent.putExtra("goods",goods);
				intent.putExtra("goodsID",productId);
				intent.putExtra("body",body);
				intent.putExtra("price",price);
				startActivity(intent);
				finish();

			}

			long end = System.currentTimeMillis();
			System.out.println("微信支付调用时间->" + (end - begin));
		} else {
			SGLog.e("payUtil", "您还没有安装微信，请选择其他支付渠道");
			// 如果未安装微信，则弹出提示
			ToastUtil.showShort(_payActivity, "您还没有安装微信，请选择其他支付渠道");
		}
	}

	// 判断activity是否存在
	private boolean isActivityRunning(Class<?> clazz) {
		// Only the root activity of each task is compared, so a matching activity higher in a
		// task's stack is not found.
		ActivityManager activityManager = (ActivityManager) (this
				.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningTaskInfo> tasks = activityManager
				.getRunningTasks(Integer.MAX_VALUE);
		for (final ActivityManager.RunningTaskInfo task : tasks) {
			if (task.baseActivity.getClassName().equals(clazz.getName()))
				return true;
		}
		return false;
	}

	// 支付宝支付
	private void ailpay() {
		// The Alipay result arrives through the callback registered in initPay, which then closes
		// this screen.
		System.out.println("支付宝支付");
		long begin = System.currentTimeMillis();
		clickedBuy();
		SoulPay.pay(_activity, userId, DeviceUtils.getIxderiaChannel(getApplicationContext()), serverName, gameOrder,
				goods, body, price, SoulPay.ALIPAY);
		long end = System.currentTimeMillis();
		System.out.println("支付宝支付调用时间->" + (end - begin));
	}


    /**
     * Sends a clicked_buy tracking event with the order details; a JSONException is only printed,
     * and the payment continues.
     */
    private void clickedBuy(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("productName",goods);
            jsonObject.put("sdkOrderId",gameOrder);
            jsonObject.put("price",price);
            jsonObject.put("userId",userId);
            SGSDKManager.getInstance().trackSDK(_activity,"clicked_buy",jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
	/**
	 * 获取应用的名字
	 */
	public String getApplicationName(){
		// Reads the label of this app's own package from the PackageManager.
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = getApplicationContext().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		String applicationName =(String) packageManager.getApplicationLabel(applicationInfo);
		return applicationName;
	}

	/**
	 * make it can't close the dailog when backbutton clicked
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports -2 to the game but returns true without finishing, so the chooser stays on
		// screen; other keys go to the base handler.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			PayUtil.PayResult(-2, PayUtil.getGoods(), PayUtil.getPrice());
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
