/*
 * Reuses the whole SGAliH5PayActivity flow and overrides only the two URL keys it asks for. The
 * pre-order address and the payment-status address point at the WeChat H5 endpoints instead.
 */
package com.ixderia.ftsdk.pay;

import com.ixderia.ftsdk.http.SGURLKey;

/**
 * 微信H5支付：与支付宝H5支付同一流程，只换预下单和查询支付状态的地址
 */
public class SGWXH5PayActivity extends SGAliH5PayActivity {

    @Override
    protected String getPayUrlKey() {
        return SGURLKey.WEIXI_H5_PAY_URL;
    }

    @Override
    protected String getStatusUrlKey() {
        return SGURLKey.WEIXI_H5_PAY_STUTAS;
    }
}
