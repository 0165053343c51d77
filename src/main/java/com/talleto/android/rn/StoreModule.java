/*
 * React Native module rnStoreAndroid that starts WeChat and Alipay payments, opens activities by
 * class name, and returns the logged-in user's id. The bridge methods report back through
 * callbacks, not return values: payWX reports only failures, payV2 reports success or failure once
 * the Alipay SDK returns, and startActivity reports nothing.
 */
package com.talleto.android.rn;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.talleto.android.AppManager;
import com.talleto.android.bean.PayResult;
import com.talleto.android.bean.UserBean;
import com.talleto.android.bean.WXPayBean;
import com.talleto.android.rn.ui.MyBillActivity;
import com.talleto.android.util.json.GsonUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.realm.Realm;

import java.util.Map;

import javax.annotation.Nullable;

public class StoreModule extends ReactContextBaseJavaModule {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    public StoreModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "rnStoreAndroid";
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // Defers to the base class, so this module adds no constants of its own.
        return super.getConstants();
    }


    @ReactMethod
    public void payWX(String json, Callback errorCallback) {
        try {
            IWXAPI msgApi = WXAPIFactory.createWXAPI(getReactApplicationContext(),
                    WX_APP_ID);
            // The installed WeChat's supported API level must reach a fixed minimum before a
            // payment request is attempted; below it, JS gets an upgrade message.
            boolean isPaySupported = msgApi.getWXAppSupportAPI() >= 570425345;
            if (!isPaySupported) {
                errorCallback.invoke("请升级微信最新版本,进行支付。");
            } else {
                msgApi.registerApp(WX_APP_ID);
                final PayReq request = new PayReq();

                // If parsing yields no bean or no detail object, the getters below throw, and the
                // catch reports a generic payment error.
                WXPayBean weChatBean = GsonUtils.GsonToBean(json, WXPayBean.class);

                request.appId = weChatBean.getDetail().getAppid();
                request.partnerId = weChatBean.getDetail().getPartnerid();
                request.prepayId = weChatBean.getDetail().getPrepayid();
                request.packageValue = weChatBean.getDetail().getPackageX();
                request.nonceStr = weChatBean.getDetail().getNoncestr();
                request.timeStamp = weChatBean.getDetail().getTimestamp();
                request.sign = weChatBean.getDetail().getSign();
                // sendReq only hands the request to WeChat; the payment outcome is not reported
                // through errorCallback.
                msgApi.sendReq(request);
            }
        } catch (Exception e) {
            errorCallback.invoke("支付异常");
        }
    }


    @ReactMethod
    public void payV2(String orderStr, Callback successCallback, Callback errorCallback) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(AppManager.getAppManager().currentActivity());
                // payV2 blocks until Alipay finishes, which is why it runs on the separate thread
                // started below.
                Map<String, String> result = alipay.payV2(orderStr, true);
                Log.i("msp", result.toString());

                PayResult payResult = new PayResult(result);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                // A resultStatus of 9000 counts as success: JS is notified, the bill screen opens
                // and the current activity finishes; any other status only calls errorCallback.
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    successCallback.invoke();
                    AppManager.getAppManager().currentActivity().startActivity(new Intent(AppManager.getAppManager().currentActivity(), MyBillActivity.class));
                    AppManager.getAppManager().currentActivity().finish();
                } else {
                    // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                    errorCallback.invoke();
                }
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }


    @ReactMethod
    public void startActivity(String name) {
        Class aimActivity = null;
        try {
            aimActivity = Class.forName(name);

            Intent intent = new Intent(getReactApplicationContext(), aimActivity);
            // The intent is started from the application context, not an activity, so it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getReactApplicationContext().startActivity(intent);

        } catch (ClassNotFoundException e) {
            // An unknown class name is only logged, and JavaScript gets no callback.
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getUser(Callback successCallback, Callback errorCallback) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            UserBean userBase = realm.where(UserBean.class).findFirst();
            // No stored UserBean means no user is logged in.
            if (userBase == null) {
                errorCallback.invoke("用户没有登录");
                return;
            }
            int tuid = userBase.getTuId();
            // The id is read before the finally block closes the Realm and is sent to JS as a
            // string, so 42 becomes "42".
            successCallback.invoke("" + tuid);
        } catch (Exception e) {
            e.printStackTrace();
            errorCallback.invoke(e.getMessage());
        } finally {
            if (realm != null)
                realm.close();
        }
    }

}
