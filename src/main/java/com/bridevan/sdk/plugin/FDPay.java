/*
 * Places an order with the server, then pays through the IPay plugin chosen in init, or
 * FDSDKDefaultSDK when none is configured. orderAndPay sends product, server and role fields with
 * an MD5 sign to FD_ORDER_URL. A successful reply supplies orderID and extension, which are
 * written into the same PayParams before it goes to the plugin. Each stage sends an analytics
 * event, and a failure reports result code 11. init must run before any order, because the reply
 * handler calls payPlugin.
 */
package com.bridevan.sdk.plugin;

import com.bridevan.sdk.FDSDK;
import com.bridevan.sdk.IPay;
import com.bridevan.sdk.PayParams;
import com.bridevan.sdk.PluginFactory;
import com.bridevan.sdk.impl.FDSDKDefaultSDK;
import com.bridevan.sdk.utils.FDAnalyticsUtils;
import com.bridevan.sdk.utils.FDJsonUtils;
import com.bridevan.sdk.utils.ReqResult;
import com.bridevan.sdk.utils.RequestParams;
import com.bridevan.sdk.utils.RequestTask;
import com.bridevan.sdk.verify.UToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付插件：先向服务器下单，再调用渠道配置的IPay插件（没有配置时使用FDSDKDefaultSDK）支付。
 */
public class FDPay {

    private static FDPay instance;

    /**
     * Set by init; it stays null until then.
     */
    private IPay payPlugin;

    /**
     * 等待实名认证完成后再支付的参数
     */
    public PayParams params;

    private FDPay() {

    }

    public static FDPay getInstance() {
        if (instance == null) {
            instance = new FDPay();
        }
        return instance;
    }

    public void init() {
        // If PluginFactory gives no plugin, the default SDK is used; unlike FDUser.init, no init
        // result is reported here.
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(IPay.PLUGIN_TYPE);
        if (payPlugin == null) {
            FDSDK.dLog("FDPay", "no pay plugin, use the default sdk");
            payPlugin = FDSDKDefaultSDK.getInstance();
        }
    }

    /**
     * 下单并支付
     */
    public void orderAndPay(final PayParams data) {
        FDAnalyticsUtils.adRequest(FDAnalyticsUtils.ADDATA_TYPE_FDSDKORDERAPI);
        try {
            UToken token = FDSDK.getInstance().getUToken();
            Map<String, String> reqParams = new HashMap<String, String>();
            reqParams.put("appID", FDSDK.getInstance().getAppID() + "");
            reqParams.put("channelID", FDSDK.getInstance().getCurrChannel() + "");
            // Without a token, the order is still placed, with user ID 0.
            reqParams.put("userID", (token == null ? 0 : token.getUserID()) + "");
            reqParams.put("productID", data.getProductId());
            reqParams.put("productName", data.getProductName());
            reqParams.put("productDesc", data.getProductDesc());
            reqParams.put("price", data.getPrice() + "");
            reqParams.put("buyNum", data.getBuyNum() + "");
            reqParams.put("coinNum", data.getCoinNum() + "");
            reqParams.put("serverID", data.getServerId());
            reqParams.put("serverName", data.getServerName());
            reqParams.put("roleID", data.getRoleId());
            reqParams.put("roleName", data.getRoleName());
            reqParams.put("roleLevel", data.getRoleLevel());
            reqParams.put("vip", data.getVip());
            reqParams.put("extension", data.getExtension());
            // The TreeMap keeps its keys sorted, so "sign" added next takes its sorted place in
            // the posted map; it is not part of the signed text, because it is added after the
            // hash.
            reqParams = FDJsonUtils.sortMapByKey(reqParams);
            // reqDataMD5 counts null values as "", so fields the game left null are still signed.
            reqParams.put("sign", FDJsonUtils.reqDataMD5(reqParams));
            FDSDK.dLog("FDPay", "order request params is " + reqParams.toString());

            RequestParams requestParams = new RequestParams(reqParams, FDSDK.getInstance().getURL("FD_ORDER_URL"));
            RequestTask requestTask = new RequestTask(FDSDK.getInstance().getContext(), new ReqResult() {
                @Override
                public void requestResult(String result) {
                    JSONObject order = FDJsonUtils.resultMessage(result);
                    // A null response, a non-zero errorCode or a reply without data all land here:
                    // the fail event and code 11 are sent, and the pay plugin is not called.
                    if (order == null) {
                        FDSDK.eLog("FDPay", "order failed: " + result);
                        FDAnalyticsUtils.adRequest(FDAnalyticsUtils.ADDATA_TYPE_FDSDKORDERFAIL);
                        FDSDK.getInstance().onResult(11, "order failed");
                        return;
                    }
                    FDAnalyticsUtils.adRequest(FDAnalyticsUtils.ADDATA_TYPE_FDSDKORDERSUC);
                    data.setOrderID(order.optString("orderID"));
                    // The server's extension replaces the one the game sent; optString gives ""
                    // when a key is missing.
                    data.setExtension(order.optString("extension"));
                    payPlugin.pay(data);
                }
            });
            requestTask.execute(requestParams);
        } catch (Exception e) {
            // Errors while building or starting the request also report code 11, so the game sees
            // the same failure code on both paths.
            e.printStackTrace();
            FDSDK.getInstance().onResult(11, "order failed");
        }
    }
}
