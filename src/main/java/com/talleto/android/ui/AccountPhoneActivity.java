/*
 * Changes the user's bound phone number in three steps. First a code sent to the current number is
 * checked; then a new number and its own code are submitted; then a result panel is shown.
 * currentStatus records the step, and the top-right button moves it forward only after the server
 * reports OK. Each of the two code buttons requests an SMS code and runs a countdown, with its own
 * isSending flag blocking repeat sends. The user's id and current number come from Realm in
 * initPhone, and every request and countdown subscription is added to mSubscriptions.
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
import com.talleto.android.bean.request.SetPhoneRequest;
import com.talleto.android.network.Network;
import com.talleto.android.network.api.passport.MessageCode;
import com.talleto.android.util.TransformUtils;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AccountPhoneActivity extends BaseActivity {

    ImageView iv_1; //进度条图标
    ImageView iv_2;
    ImageView iv_3;

    TextView phone;//文字内容
    EditText phone_code;//手机验证码

    Button button;

    RelativeLayout rl_phone;//第一个界面的手机框

    EditText xe_phone;//更换手机界面手机号码框
    EditText xl_newphone_code;//更换手机框验证码
    Button new_button;//更换手机框获取验证按钮，需要修改文字，多次点击
    RelativeLayout rl_newphone;//更换手机布局框

    TextView tip_result;//结果提示
    Button btn_reustl;//完成按钮

    LinearLayout ll_result;//大的显示结果的界面
    Button btn_right;//右上角按钮

    View ll_button;//底部按钮隐藏

    /**
     * Step codes, which advance 0 → 1 → 2. currentStatus starts at 0 and changes only inside the
     * success handlers of btn_right's requests.
     */
    int statusCheckCode = 0;
    int statusNewPhone = 1;
    int statusDone = 2;
    int currentStatus = 0;
    /**
     * isSending and isSending2 are true while the matching send or 60-second countdown runs; clicks
     * on the code buttons are ignored until a send fails or the countdown reaches 0.
     */
    boolean isSending;
    boolean isSending2;
    /**
     * The current bound number read from Realm; it is used for the first code request and for the
     * check request.
     */
    String phoneNumber;
    /**
     * The user's id as a string, sent with the new number in SetPhoneRequest.
     */
    String tuid;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_phone_layout;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.setAppTitle(R.string.actionbar_title_account_phone);
        iv_1 = $(R.id.iv_1);
        iv_2 = $(R.id.iv_2);
        iv_3 = $(R.id.iv_3);
        phone = $(R.id.phone);
        phone_code = $(R.id.phone_code);
        button = $(R.id.button);
        rl_phone = $(R.id.rl_phone);
        xe_phone = $(R.id.xe_phone);
        xl_newphone_code = $(R.id.xl_newphone_code);
        new_button = $(R.id.new_button);

        rl_newphone = $(R.id.rl_newphone);//更换手机布局框
        tip_result = $(R.id.tip_result);//结果提示
        btn_reustl = $(R.id.btn_reustl);//完成按钮
        ll_result = $(R.id.ll_result);//大的显示结果的界面
        btn_right = $(R.id.btn_right);//右上角按钮
        ll_button = $(R.id.ll_button);//底部按钮隐藏

        currentStatus = statusCheckCode;

        // initPhone may start the login screen and finish() when no user is stored; the button
        // setup below still runs in that case.
        initPhone();
        initBoundPhoneCodeButton();
        initNewPhoneCodeButton();
        initButton();

    }

    private void initButton() {
        //先判空，在访问
        RxView.clicks(btn_right).throttleLast(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (currentStatus == statusCheckCode) {
                    if (TextUtils.isEmpty(phone_code.getText().toString()))
                        BaseApplication.showToast("请输入验证码");
                    else {
                        Subscription subscription = Network.getFindPhoneCheckApi()
                                .apply(phoneNumber, phone_code.getText().toString())
                                .compose(TransformUtils.<BaseBean>allIoSchedulers())
                                .subscribe(new Action1<BaseBean>() {
                                    @Override
                                    public void call(BaseBean baseBean) {
                                        // A non-OK code is thrown to the error action, which shows
                                        // the message; currentStatus stays the same, so the user
                                        // can correct the code and tap again.
                                        if (baseBean.getCode() != ResponseEnum.OK.getCode())
                                            throw new RuntimeException(baseBean.getMessage());
                                        rl_phone.setVisibility(View.GONE);
                                        rl_newphone.setVisibility(View.VISIBLE);
                                        iv_2.setImageResource(R.drawable.setnum1g);
                                        // The progress icon and the step change only after the
                                        // server accepts the code for the current number.
                                        currentStatus = statusNewPhone;
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        showBasicNoTitle(throwable.getMessage());
                                    }
                                });
                        mSubscriptions.add(subscription);
                    }
                } else if (currentStatus == statusNewPhone) {
                    //更换新的手机框

                    if (TextUtils.isEmpty(xe_phone.getText().toString()))
                        BaseApplication.showToast("请输入手机号");
                    else if (TextUtils.isEmpty(xl_newphone_code.getText().toString()))
                        BaseApplication.showToast("请输入验证码");
                    else {
                        // The new number and its code are submitted with tuid. Both fields were
                        // checked as non-empty above, but their format is not checked on the
                        // client.
                        Subscription subscription = Network.getFindPhoneSetApi()
                                .apply(new SetPhoneRequest(tuid, xe_phone.getText().toString(), xl_newphone_code.getText().toString()))
                                .compose(TransformUtils.<BaseBean>allIoSchedulers())
                                .subscribe(new Action1<BaseBean>() {
                                    @Override
                                    public void call(BaseBean baseBean) {
                                        if (baseBean.getCode() != ResponseEnum.OK.getCode())
                                            throw new RuntimeException(baseBean.getMessage());
                                        rl_newphone.setVisibility(View.GONE);
                                        ll_result.setVisibility(View.VISIBLE);
                                        iv_3.setImageResource(R.drawable.find2gg);
                                        // On success the flow reaches the last step, and the
                                        // bottom buttons are hidden so that only the result
                                        // panel's button is left.
                                        currentStatus = statusDone;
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


        // The result panel's button just closes the screen.
        btn_reustl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initPhone() {
        // The first UserBean row in the default Realm is taken as the logged-in user. The Realm is
        // closed in both branches.
        Realm realm = Realm.getDefaultInstance();
        final UserBean userBean = realm
                .where(UserBean.class)
                .findFirst();
        if (userBean == null) {
            startNextActivity(LoginActivity.class);
            BaseApplication.showToast("请登录");
            realm.close();
            finish();
        } else {
            tuid = userBean.getTuId() + "";
            phoneNumber = userBean.getMobile();
            String showNumber = "";
            // Only numbers longer than 6 characters are masked; shorter or empty ones leave
            // showNumber empty.
            if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() > 6) {
                StringBuilder mobileNumber = new StringBuilder();
                // 此处用来隐藏中间四位的手机号吗
                for (int i = 0; i < phoneNumber.length(); i++) {
                    char c = phoneNumber.charAt(i);
                    if (i >= 3 && i <= 6) {
                        mobileNumber.append('*');
                    } else {
                        mobileNumber.append(c);
                    }
                }
                showNumber = mobileNumber.toString();
            }

            // The number is wrapped in a font color tag via Html.fromHtml. If showNumber is empty,
            // the sentence is shown with nothing between the tags.
            phone.setText(Html.fromHtml("您绑定的手机号码是<font color='#86C725'>" + showNumber + "</font>，请点击获取验证码。"));
            realm.close();
        }
    }

    private void initNewPhoneCodeButton() {
        new_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while isSending2 is true, that is, during the send and the
                // countdown that follows it.
                if (!isSending2) {
                    if (TextUtils.isEmpty(xe_phone.getText().toString()))
                        BaseApplication.showToast("请输入手机号");
                    else {
                        // The flag is set before the request starts, so taps made while waiting
                        // for the response are ignored too.
                        isSending2 = true;
                        Subscription subscription = Network.getvCodeApi()
                                .vcode(xe_phone.getText().toString())
                                .compose(TransformUtils.<MessageCode>defaultSchedulers())
                                .subscribe(new Action1<MessageCode>() {
                                    @Override
                                    public void call(MessageCode data) {
                                        // A response text of "-9" is raised as the format-error
                                        // message and handled by the error action, which clears
                                        // isSending2.
                                        if (data.getText().equals("-9"))
                                            throw new RuntimeException("手机号格式错误");
                                        // Each value from the countdown updates the button. A
                                        // nonzero value such as 45 shows "重新发送(45s)". The value 0
                                        // restores "获取验证码", since String.format ignores the extra
                                        // argument, and it re-enables sending.
                                        Subscription countdownSubscription = LoginActivity.countdown(60)
                                                .subscribe(new Action1<Integer>() {
                                                    @Override
                                                    public void call(Integer integer) {
                                                        if (integer != 0) {
                                                            isSending2 = true;
                                                            new_button.setText(String.format("重新发送(%ss)", integer));
                                                        } else {
                                                            isSending2 = false;
                                                            new_button.setText(String.format("获取验证码", integer));
                                                        }
                                                    }
                                                });
                                        // The countdown is added to mSubscriptions together with
                                        // the request, so both are part of the set collected for
                                        // this activity.
                                        mSubscriptions.add(countdownSubscription);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        // Clearing the flag on failure lets the user request a
                                        // code again straight away, without waiting for a
                                        // countdown.
                                        isSending2 = false;
                                        showBasicNoTitle(throwable.getMessage());
                                    }
                                });
                        mSubscriptions.add(subscription);
                    }
                }
            }
        });
    }

    private void initBoundPhoneCodeButton() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the new-number button, but it sends to the stored phoneNumber and
                // does no empty check on the input, because the number comes from Realm.
                if (!isSending) {
                    isSending = true;
                    Subscription subscription = Network.getvCodeApi()
                            .vcode(phoneNumber)
                            .compose(TransformUtils.<MessageCode>defaultSchedulers())
                            .subscribe(new Action1<MessageCode>() {
                                @Override
                                public void call(MessageCode data) {
                                    if (data.getText().equals("-9"))
                                        throw new RuntimeException("手机号格式错误");
                                    Subscription countdownSubscription = LoginActivity.countdown(60)
                                            .subscribe(new Action1<Integer>() {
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
                                    mSubscriptions.add(countdownSubscription);
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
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
        // unsubscribe() runs after super.onDestroy(), when the activity is going away while
        // requests or countdowns may still be running.
        unsubscribe();
    }

}
