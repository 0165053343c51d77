/*
 * Lets a signed-in user reset their password in three steps on one screen. initPhone reads the
 * stored UserBean from the default Realm to get the user id and phone number, and shows the number
 * with its middle masked. The send button asks the server for an SMS code and then runs a
 * 60-second countdown. Each tap on the right-hand button sends the request for the current step,
 * first the code check and then the new password. A step advances only on a successful reply. Each
 * request and the countdown go into mSubscriptions, which onDestroy hands to unsubscribe().
 */
package com.talleto.android.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.bean.BaseBean;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.UserBean;
import com.talleto.android.bean.request.SetPassRequest;
import com.talleto.android.network.Network;
import com.talleto.android.network.api.passport.MessageCode;
import com.talleto.android.util.TransformUtils;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Three-step password reset screen: verify an SMS code sent to the bound phone, then enter the new
 * password twice, then show the result. currentStatus holds the step as statusCheckCode, statusNewPassword or
 * statusDone.
 */
public class AccountPwdActivity extends BaseActivity {

    ImageView iv_1;
    ImageView iv_2;
    ImageView iv_3;
    TextView phone;
    EditText phone_code;
    Button button;
    RelativeLayout rl_phone;
    EditText xe_phone;
    EditText xl_newphone_code;
    RelativeLayout rl_newphone;
    Button btn_reustl;
    LinearLayout ll_result;
    View ll_button;
    Button btn_right;

    /**
     * Filled by initPhone from the stored user; the code check and SMS request send phoneNumber,
     * and the password request sends tuid as text.
     */
    String phoneNumber;
    String tuid;
    /**
     * Set to true on a send and on every countdown tick above zero, and back to false on a failed
     * send or at zero, so the send button ignores taps while a send or the countdown runs.
     */
    boolean isSending;
    boolean isSending2;

    /**
     * Step values compared against currentStatus; the value moves forward only inside the success
     * callbacks, from 0 to 1 to 2, and never moves back.
     */
    int statusCheckCode = 0;
    int statusNewPassword = 1;
    int statusDone = 2;
    int currentStatus = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_pwd_layout;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.setAppTitle(R.string.actionbar_title_pwd);
        iv_1 = $(R.id.iv_1);
        iv_2 = $(R.id.iv_2);
        iv_3 = $(R.id.iv_3);
        phone = $(R.id.phone);
        phone_code = $(R.id.phone_code);
        button = $(R.id.button);
        rl_phone = $(R.id.rl_phone);

        xe_phone = $(R.id.xe_phone);
        xl_newphone_code = $(R.id.xl_newphone_code);
        rl_newphone = $(R.id.rl_newphone);

        btn_reustl = $(R.id.btn_reustl);
        ll_result = $(R.id.ll_result);

        btn_right = $(R.id.btn_right);
        ll_button = $(R.id.ll_button);
        // The step is set before any listener is registered, so the first tap always runs the code
        // check.
        currentStatus = statusCheckCode;
        // Runs before the listeners are set up, so phoneNumber and tuid are already filled when
        // the first request can be sent. If no user is stored, this call starts the login screen
        // and finishes this one.
        initPhone();
        initCodeButton();
        initButton();
    }


    private void initButton() {
        // throttleLast passes on only the last tap in each one-second window, so a burst of taps
        // becomes one action, delivered up to a second late. That emission comes off the main
        // thread, so observeOn brings it back before views are touched.
        RxView.clicks(btn_right).throttleLast(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (currentStatus == statusCheckCode) {
                    // An empty code field gives a toast and sends no request.
                    if (TextUtils.isEmpty(phone_code.getText().toString()))
                        BaseApplication.showToast("请输入验证码");
                    else {//验证验证码
                        // Sends the bound phone number together with the typed code. A success
                        // moves the screen to the new-password step.
                        Subscription subscription = Network.getFindPhoneCheckApi().apply(phoneNumber, phone_code.getText().toString())
                                .compose(TransformUtils.<BaseBean>allIoSchedulers())
                                .subscribe(new Action1<BaseBean>() {
                                    @Override
                                    public void call(BaseBean baseBean) {
                                        // A reply whose code is not OK is thrown here. RxJava
                                        // routes the throw to the error action below, which shows
                                        // the server message in a dialog and keeps the step
                                        // unchanged.
                                        if (baseBean.getCode() != ResponseEnum.OK.getCode())
                                            throw new RuntimeException(baseBean.getMessage());

                                        // Swaps the code section for the password section and
                                        // marks the second step icon.
                                        rl_phone.setVisibility(View.GONE);
                                        rl_newphone.setVisibility(View.VISIBLE);
                                        iv_2.setImageResource(R.drawable.find1gg);
                                        currentStatus = statusNewPassword;
                                    }

                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        showBasicNoTitle(throwable.getMessage());
                                    }
                                });
                        mSubscriptions.add(subscription);
                    }
                } else if (currentStatus == statusNewPassword) {
                    //设置密码
                    if (TextUtils.isEmpty(xe_phone.getText().toString()))
                        BaseApplication.showToast("请输入密码");
                    else if (TextUtils.isEmpty(xl_newphone_code.getText().toString()))
                        BaseApplication.showToast("请重复密码");
                    else if (!xl_newphone_code.getText().toString().equals(xe_phone.getText().toString()))
                        BaseApplication.showToast("两次密码不一致,请重新输入!");
                    else {
                        // Reached only when both fields are non-empty and their texts are exactly
                        // equal. For example, "abc" and "abd" stop at the mismatch toast. Text is
                        // compared untrimmed, so a trailing space counts.
                        Subscription subscription = Network.getSetPwdApi().apply(new SetPassRequest(tuid, xe_phone.getText().toString()))
                                .compose(TransformUtils.<BaseBean>allIoSchedulers())
                                .subscribe(new Action1<BaseBean>() {
                                    @Override
                                    public void call(BaseBean baseBean) {
                                        // As in the code check, a non-OK reply becomes an error
                                        // that is shown in a dialog, and the screen stays on step
                                        // 1.
                                        if (baseBean.getCode() != ResponseEnum.OK.getCode())
                                            throw new RuntimeException(baseBean.getMessage());
                                        // Shows the result section and marks the third step icon.
                                        rl_newphone.setVisibility(View.GONE);
                                        ll_result.setVisibility(View.VISIBLE);
                                        iv_3.setImageResource(R.drawable.find2gg);
                                        currentStatus = statusDone;
                                        // Hiding the button row also hides btn_right, so no
                                        // further step can be triggered.
                                        ll_button.setVisibility(View.GONE);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        showBasicNoTitle(throwable.getMessage());
                                    }
                                });
                        mSubscriptions.add(subscription);
                    }
                } else if (currentStatus == statusDone) {
                }

            }
        });

        // The button in the result section just closes the screen.
        btn_reustl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initPhone() {
        // A Realm instance from getDefaultInstance must be closed, so each branch below calls
        // realm.close() once.
        Realm realm = Realm.getDefaultInstance();
        UserBean userBase = realm.where(UserBean.class).findFirst();
        // With no stored user, the login screen opens and this activity finishes.
        if (userBase == null) {
            startNextActivity(LoginActivity.class);
            BaseApplication.showToast("请登录");
            realm.close();
            finish();
        } else {
            // Appending an empty string turns the id into the text that SetPassRequest receives.
            tuid = userBase.getTuId() + "";
            phoneNumber = userBase.getMobile();
            String showNumber = "";
            // Masks characters 3 to 6 only when the number is longer than 6 characters. For
            // example, 13812345678 becomes 138****5678; a shorter or empty number shows nothing.
            if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 6) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < phoneNumber.length(); i++) {
                    char c = phoneNumber.charAt(i);
                    if (i >= 3 && i <= 6)
                        sb.append('*');
                    else
                        sb.append(c);
                }
                showNumber = sb.toString();
            }

            // Html.fromHtml renders the masked number inside a coloured font tag. The string is
            // empty if the number was too short to mask.
            phone.setText(Html.fromHtml("您绑定的手机号码是<font color='#86C725'>" + showNumber + "</font>，请点击获取验证码。"));
            // The needed values were copied into fields before this close, since a managed Realm
            // object cannot be read after its instance is closed.
            realm.close();
        }
    }

    /**
     * 获取验证码
     */
    private void initCodeButton() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a send or the countdown runs, taps are ignored. Nothing new is subscribed.
                if (!isSending) {
                    isSending = true;
                    // The number sent is the stored one, not typed input. The countdown starts
                    // only after the server replies.
                    Subscription subscription = Network.getvCodeApi().vcode(phoneNumber)
                            .compose(TransformUtils.defaultSchedulers())
                            .subscribe(new Action1<MessageCode>() {
                                @Override
                                public void call(MessageCode messageCode) {
                                    // A reply text of "-9" is turned into an error, so the failure
                                    // action resets isSending and shows the phone-format message.
                                    if (messageCode.getText().equals("-9")) {
                                        throw new RuntimeException("手机号格式错误");
                                    } else {
                                        // Each value above zero shows the remaining seconds on the
                                        // button and keeps taps blocked. When the value reaches
                                        // zero, the label goes back to the send text and the
                                        // button works again.
                                        Subscription subscription = LoginActivity.countdown(60).subscribe(new Action1<Integer>() {
                                            @Override
                                            public void call(Integer integer) {
                                                if (integer != 0) {
                                                    isSending = true;
                                                    button.setText(String.format("重新发送(%ss)", integer));
                                                } else {
                                                    isSending = false;
                                                    button.setText(String.format("获取验证码", integer));
                                                }
                                            }
                                        });
                                        mSubscriptions.add(subscription);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // Lets the user retry straight away after a failed send.
                                    isSending = false;
                                    showBasicNoTitle(throwable.getMessage());
                                }
                            });
                    mSubscriptions.add(subscription);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after the base teardown; the requests and countdown started here were all added
        // to mSubscriptions.
        unsubscribe();
    }
}
