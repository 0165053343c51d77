/*
 * Account settings menu with three entries: the phone screen (AccountPhoneActivity), the password
 * reset screen, and logout. onClick tells the entries apart by comparing the clicked view with
 * each stored field. Logout first asks for confirmation in a dialog. It then deletes everything in
 * the default Realm, including the stored UserBean that other screens read to find the current
 * user. Finally it starts the login screen with task-clearing flags and finishes.
 */
package com.talleto.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;

import io.realm.Realm;

public class AccountSecurityActivity extends BaseActivity {
    LinearLayout rl_feedback;
    LinearLayout rl_pwd;
    Button btn_right;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_layout;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.setAppTitle(R.string.actionbar_title_account);
        rl_feedback = $(R.id.rl_feedback);
        rl_feedback.setOnClickListener(this);
        rl_pwd = $(R.id.rl_pwd);
        rl_pwd.setOnClickListener(this);
        btn_right = $(R.id.btn_right);
        btn_right.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();

    }

    /**
     * One listener serves all three views. Any other view that reaches it does nothing.
     */
    @Override
    public void onClick(final View v) {
        if (v.equals(rl_feedback)) {
            startNextActivity(AccountPhoneActivity.class);
        } else if (v.equals(rl_pwd)) {
            startNextActivity(AccountPwdActivity.class);
        } else if (v.equals(btn_right)) {
            materialDialog = new MaterialDialog.Builder(this)
                    .content("是否退出")
                    .theme(Theme.LIGHT)
                    .title(R.string.dialog_title)
                    .positiveText(R.string.ok)
                    .negativeText(R.string.cancle)
                    .positiveColorRes(R.color.main_gray)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // deleteAll inside a single transaction removes every stored object at
                            // once. After this, screens that look up a UserBean find none.
                            Realm realm = Realm.getDefaultInstance();
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    realm.deleteAll();
                                }
                            });
                            realm.close();
                            Intent intent = new Intent();
                            // NEW_TASK combined with CLEAR_TASK makes the login screen start a
                            // fresh task, dropping the screens behind it, once the activity is
                            // launched with this intent.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startNextActivity(LoginActivity.class, intent);
                            finish();
                        }
                    })
                    .show();
        }
    }

}
