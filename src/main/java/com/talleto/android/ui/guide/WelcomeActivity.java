package com.talleto.android.ui.guide;

import android.view.View;

import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.util.PreferencesUtils;

/**
 * 欢迎页, shown by LoginActivity until the first run is recorded; entering returns to the login
 * screen beneath it.
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome_guide;
    }

    @Override
    protected void setupListeners() {
        // Only the enter button is wired. Leaving with Back also returns to login, and the flag is
        // stored on display either way.
        $(R.id.btn_welcome_enter).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Once shown, LoginActivity does not open it again.
        PreferencesUtils.putBoolean(this, "WelcomeActivity_first_run", true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_welcome_enter) {
            finish();
        }
    }
}
