/*
 * Runs the login screen, which offers two modes: password login, sent as a register request
 * followed by a login with the same mobile and password, and SMS-code login. Input validity is
 * computed reactively from both text fields and stored as a Boolean tag on the login button, which
 * the click handler reads. A Realm query over saved UserBean rows doubles as auto-login: as soon
 * as one exists, the screen moves to MainActivity. Both login paths save the returned user to
 * Realm on success and report to one shared observer, so the auto-login listener is removed before
 * either path starts.
 */
package com.talleto.android.ui;

import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.bean.BaseBean;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.UserBean;
import com.talleto.android.bean.request.RequestLoginBean;
import com.talleto.android.bean.request.RequestRegisterBean;
import com.talleto.android.bean.response.ResposeUserLogin;
import com.talleto.android.network.Network;
import com.talleto.android.network.api.passport.MessageCode;
import com.talleto.android.ui.guide.WelcomeActivity;
import com.talleto.android.util.DateUtil;
import com.talleto.android.util.PreferencesUtils;
import com.talleto.android.util.StringUtils;
import com.talleto.android.util.TLog;
import com.talleto.android.util.TransformUtils;
import com.talleto.android.util.json.GsonUtils;
import com.xw.repo.xedittext.XEditText;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Its tag holds the latest validity result from checkData. It stays null until both fields
     * have changed, and the click handler treats null as invalid.
     */
    Button btnLogin;
    Button btnReg;
    TextView tv_login_type;
    TextView tv_login_message;
    TextView tv_get_vcode;
    XEditText etUsername;
    XEditText etPassword;

    /**
     * Opened in initData and closed in onDestroy. It must stay open while the async query below is
     * live.
     */
    Realm autoLoginRealm;

    /**
     * Saved users, newest lastLoginTime first. Its change listener is the auto-login trigger.
     */
    RealmResults<UserBean> autoLoginuserBeens;


    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        // If the first-run flag is unset (missing defaults to false), the welcome screen is
        // started, but this screen is still set up below.
        if (!PreferencesUtils.getBoolean(this, "WelcomeActivity_first_run", false)) {
            startNextActivity(WelcomeActivity.class);
        }
        btnLogin = $(R.id.btn_login);
        btnReg = $(R.id.btn_reg);
        tv_login_type = $(R.id.tv_login_type);
        tv_login_message = $(R.id.tv_login_message);
        tv_get_vcode = $(R.id.tv_get_vcode);
        etUsername = $(R.id.et_username);
        etPassword = $(R.id.et_password);
        // Tapping the field's marker clears it, which also counts as a text change for validation.
        etUsername.setOnMarkerClickListener(new XEditText.OnMarkerClickListener() {
            @Override
            public void onMarkerClick(float x, float y) {
                etUsername.setText("");
            }
        });
        etPassword.setOnMarkerClickListener(new XEditText.OnMarkerClickListener() {
            @Override
            public void onMarkerClick(float x, float y) {
                etPassword.setText("");
            }
        });
    // Validation is wired only after both fields are bound, since it subscribes to their text
    // changes.
    checkData();
    }

    /***
     * 验证数据
     */
    private void checkData() {
        // skip(1) drops the value each field emits on subscribe, and combineLatest emits only
        // after both sources have emitted, so nothing is validated until the user has edited both
        // fields.
        Observable<CharSequence> usernameChanges = RxTextView.textChanges(etUsername).skip(1);
        Observable<CharSequence> passwordChanges = RxTextView.textChanges(etPassword).skip(1);
        // The combiner ignores its two arguments and rereads the fields, so it always applies the
        // mode held in isMessageLogin at the moment of the change.
        Observable.combineLatest(usernameChanges, passwordChanges, new Func2<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence, CharSequence charSequence2) {

                // A failed check marks the field with an error on every change until it passes.
                boolean userValid = !isEmpty(etUsername) && StringUtils.isMobile(etUsername.getText().toString());
                if (!userValid) {
                    etUsername.setError(getString(R.string.input_invalid_phone));
                }
                boolean passValid;
                if (isMessageLogin) {
                    // Codes must be exactly 4 characters: "1234" passes, "123" and "12345" fail.
                    passValid = !isEmpty(etPassword) && etPassword.length() == 4;
                    if (!passValid) {
                        etPassword.setError(getString(R.string.input_invalid_vcode));
                    }
                } else {
                    // Passwords need more than 5 characters: "12345" fails, "123456" passes.
                    passValid = !isEmpty(etPassword) && etPassword.length() > 5;
                    if (!passValid) {
                        etPassword.setError(getString(R.string.input_invalid_password));
                    }
                }
                // True only when both checks pass.
                return !(!userValid || !passValid);

            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Rewritten whenever either field changes once both have emitted, so the click
                // handler always sees the latest result.
                btnLogin.setTag(aBoolean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(TAG, "call: " + throwable.getMessage());
            }
        });
    }

    /**
     * True while the resend countdown runs; the code button ignores taps then.
     */
    boolean isSending;

    /**
     * Chooses which length rule validation applies and which login path the login button takes.
     * initData starts the screen in code mode.
     */
    boolean isMessageLogin;

    @Override
    protected void initData() {
        super.initData();

        tv_get_vcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isSending){
                    return;
                }
                // The phone check is repeated here because a code can be requested before the
                // combined validation has ever run.
                boolean userValid = !isEmpty(etUsername) && StringUtils.isMobile(etUsername.getText().toString());
                if (!userValid) {
                    etUsername.setError(getString(R.string.input_invalid_phone));
                } else {
                    // Requests a code for the entered number. The countdown starts only after the
                    // response arrives.
                    subscription = Network.getvCodeApi().vcode(etUsername.getText().toString())
                            .compose(TransformUtils.<MessageCode>defaultSchedulers())
                            .subscribe(new Action1<MessageCode>() {
                                @Override
                                public void call(MessageCode messageCode) {
                                    // Under RxJava 1, an exception thrown inside this action is
                                    // routed to the error action below, which shows its message in
                                    // a dialog, so no countdown starts.
                                    if (messageCode.getText().equals("-9")) {
                                        throw new RuntimeException("手机号格式错误");
                                    }
                                    // Kept with the screen's subscriptions, so it stops when the
                                    // screen is destroyed.
                                    mSubscriptions.add(LoginActivity.countdown(60).subscribe(new Action1<Integer>() {
                                        @Override
                                        public void call(Integer integer) {
                                            // countdown(60) delivers 60 down to 0. Nonzero values
                                            // keep the button locked and show the remaining
                                            // seconds, and the final 0 unlocks it and restores the
                                            // label.
                                            if (integer != 0) {
                                                isSending = true;
                                                tv_get_vcode.setText(String.format("重新发送(%ss)", integer));
                                            } else {
                                                isSending = false;
                                                tv_get_vcode.setText(String.format("获取验证码", integer));
                                            }
                                        }
                                    }));
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    showBasicNoTitle(throwable.getMessage());
                                }
                            });
                }
            }
        });
        // Starts in code mode, which also shows the get-code button.
        initMessageLogin();
        // Switches to password mode: clears the field, masks input, hides the code button, resets
        // its label and swaps the highlighted tab colors.
        tv_login_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isMessageLogin = false;
                etPassword.setHint("请输入密码");
                etPassword.setText("");
                etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                tv_get_vcode.setVisibility(View.GONE);
                tv_get_vcode.setText("获取验证码");
                etPassword.setError(null);
                tv_login_message.setTextColor(getResources().getColor(R.color.text_gray));
                tv_login_type.setTextColor(getResources().getColor(R.color.white));
            }
        });
        tv_login_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initMessageLogin();
            }
        });

        autoLoginRealm = Realm.getDefaultInstance();
        // The query runs asynchronously, so the listener first fires when results load and again
        // whenever stored users change.
        autoLoginuserBeens = autoLoginRealm.where(UserBean.class).findAllSortedAsync("lastLoginTime", Sort.DESCENDING);
        autoLoginuserBeens.addChangeListener(new RealmChangeListener<RealmResults<UserBean>>() {
            @Override
            public void onChange(RealmResults<UserBean> element) {

                // Any saved user triggers auto-login: a progress dialog shows for 600 ms, then the
                // screen moves to MainActivity and finishes.
                if(element.size()>0&&element.first()!=null) {
                    showIndeterminateProgressDialog(getString(R.string.auto_login_ing), false);
                    Observable.timer(600, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            dismissDialog();
                            startNextActivity(MainActivity.class);
                            finish();
                        }
                    });
                }
            }
        });
        // throttleFirst passes the first click and drops any others in the following second, which
        // prevents double submission.
        RxView.clicks(btnLogin).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        //检查数据格式是否正确
                        if (btnLogin.getTag()!=null&&(Boolean) btnLogin.getTag()) {
                            if (!isMessageLogin){
                                // The listener is removed before logging in because saveUser
                                // writes a UserBean, which would otherwise fire the auto-login
                                // path alongside the observer's own navigation.
                                autoLoginuserBeens.removeChangeListeners();
                                startRegistAndLogin();
                            }else {
                                autoLoginuserBeens.removeChangeListeners();
                                startMsgLogin();
                            }
                        } else {
                            showBasicNoTitle(getString(R.string.input_invalid_info));
                        }
                    }

                });
        // This button skips login entirely and goes straight to MainActivity.
        RxView.clicks(btnReg).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startNextActivity(MainActivity.class);
                        finish();
                    }
                });

    }

    /**
     * Puts the form into SMS-code mode: numeric input, visible code button, cleared field and
     * error, and the code tab highlighted. The flag is set last, so validation switches to the
     * 4-character rule.
     */
    private void initMessageLogin() {
        etPassword.setText("");
        etPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPassword.setHint("请输入验证码");
        tv_get_vcode.setVisibility(View.VISIBLE);
        tv_get_vcode.setText("获取验证码");
        etPassword.setError(null);
        tv_login_message.setTextColor(getResources().getColor(R.color.white));
        tv_login_type.setTextColor(getResources().getColor(R.color.text_gray));
        isMessageLogin = true;
    }

    /**
     * Sends the mobile and code. On an OK code the user is saved in doOnNext, which runs before
     * the shared observer's onNext navigates away.
     */
    private void startMsgLogin() {
        subscription = Network.getMessageLoginApi().login(etUsername.getText().toString(), etPassword.getText().toString())
                .compose(TransformUtils.<ResposeUserLogin>defaultSchedulers())
                .doOnNext(new Action1<ResposeUserLogin>() {
                    @Override
                    public void call(ResposeUserLogin resposeUserLogin) {
                        if (resposeUserLogin.getCode() == ResponseEnum.OK.getCode()) {
                            saveUser(resposeUserLogin);
                        }
                    }
                })
                .subscribe(observer);

    }

    /**
     * Registers the mobile as both username and mobile, then logs in. The register response is not
     * inspected, so login is attempted whatever it returned.
     */
    private void startRegistAndLogin() {
        showIndeterminateProgressDialog(getString(R.string.auto_login_ing));
        RequestRegisterBean registerBean = new RequestRegisterBean();
        // The creation time is sent as a formatted local timestamp string.
        registerBean.setCreatTimestr(DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        registerBean.setMobile(etUsername.getText().toString());
        registerBean.setPassword(etPassword.getText().toString());
        registerBean.setUserName(etUsername.getText().toString());
        // flatMap chains the login call after the register response and reads both fields again at
        // that point.
        subscription = Network.getRegisterApi().register(registerBean).flatMap(new Func1<BaseBean, Observable<ResposeUserLogin>>() {
            @Override
            public Observable<ResposeUserLogin> call(BaseBean baseBean) {
                RequestLoginBean loginBean = new RequestLoginBean();
                loginBean.setPassword(etPassword.getText().toString());
                loginBean.setMobile(etUsername.getText().toString());
                return Network.getLoginApi().login(loginBean.getMobile(),loginBean.getPassword());
            }
        }).doOnNext(new Action1<ResposeUserLogin>() {
            @Override
            public void call(ResposeUserLogin resposeUserLogin) {
                if (resposeUserLogin.getCode()==ResponseEnum.OK.getCode()) {
                    saveUser(resposeUserLogin);
                }
            }
        }).doOnSubscribe(new Action0() {
            @Override
            public void call() {
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * Serializes the returned user to JSON and upserts it into Realm inside a transaction, keyed
     * by the primary key. A repeat login updates the existing row rather than adding one.
     */
    private void saveUser(ResposeUserLogin resposeUserLogin) {
            final String tuId = resposeUserLogin.getDetail().getUser().getTuId()+"";
            final String json = GsonUtils.GsonString(resposeUserLogin.getDetail().getUser());
            final Realm realmUser = Realm.getDefaultInstance();
            realmUser.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realmUser.createOrUpdateObjectFromJson(UserBean.class, json);
                    }

            });
        // executeTransaction is synchronous, so the instance can be closed as soon as it returns.
        realmUser.close();
    }
    /**
     * Receives results from both login paths. An OK code navigates to MainActivity and finishes;
     * any other code shows the server's message; a transport error shows a generic failure.
     */
    Observer<ResposeUserLogin> observer=new Observer<ResposeUserLogin>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // The progress dialog is dismissed so the form is usable again for a retry.
            dismissDialog();
            TLog.e(TAG, "onError:  = " + e.getLocalizedMessage());
            showBasicNoTitle(R.string.load_failed);
        }

        @Override
        public void onNext(ResposeUserLogin resposeUserLogin) {
            TLog.e(TAG, "onNext:  = " + resposeUserLogin);
            if (resposeUserLogin instanceof ResposeUserLogin) {
                if (resposeUserLogin.getCode() == ResponseEnum.OK.getCode()) {
                    dismissDialog();
                    startNextActivity(MainActivity.class);
                    finish();
                } else {
                    showBasicNoTitle(resposeUserLogin.getMessage());
                }
            }
        }
    };

    /**
     * Listeners are removed and the Realm is closed here. The null checks cover a destroy that
     * happens before initData assigned these fields.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (autoLoginuserBeens != null) {
            autoLoginuserBeens.removeChangeListeners();
        }
        if (autoLoginRealm != null) {
            autoLoginRealm.removeAllChangeListeners();
            autoLoginRealm.close();
        }
    }
    /**
     * Emits time, time-1, … 0 once per second, with the first value immediately: countdown(3)
     * yields 3, 2, 1, 0 over three seconds. Negative input is treated as 0 and gives a single 0.
     */
    public static Observable<Integer> countdown(int time) {
        if (time < 0)
            time = 0;
        final int countTime = time;
            // take(countTime + 1) keeps ticks 0 through countTime, so the stream completes right
            // after emitting 0.
            return Observable.interval(0, 1, TimeUnit.SECONDS)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Func1<Long, Integer>() {
                        @Override
                        public Integer call(Long increaseTime) {
                            // interval counts up from 0, so subtracting the tick from the start
                            // value gives the seconds remaining.
                            return countTime - increaseTime.intValue();
                        }
                    })
                    .take(countTime + 1);
    }
}
