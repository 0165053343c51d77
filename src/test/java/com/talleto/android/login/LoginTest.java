/*
 * Robolectric tests of LoginActivity's ways into the app. They cover the welcome screen on a first
 * run, sending an SMS code only to a valid phone number, and logging in by code and by password. A
 * successful login ends on MainActivity with the user kept in Realm. A stored user skips the form,
 * and the guest button enters without storing anyone. Each step builds a fresh LoginActivity
 * through login() and drives it by typing into XEditText fields and clicking.
 */
package com.talleto.android.login;

import android.app.Activity;
import android.widget.TextView;

import com.talleto.android.Harness;
import com.talleto.android.R;
import com.talleto.android.bean.UserBean;
import com.talleto.android.ui.LoginActivity;
import com.talleto.android.ui.MainActivity;
import com.talleto.android.ui.guide.WelcomeActivity;
import com.talleto.android.util.PreferencesUtils;
import com.xw.repo.xedittext.XEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First run, SMS code, login by code, login by password, auto-login and guest entry. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends Harness {
    /**
     * This number is used for the successful code and password logins. The failing password login
     * uses 13800000000 instead.
     */
    private static final String PHONE = "13912345678";

    /**
     * Before each test the welcome flag is set to true, which here marks the first run as done, so
     * LoginActivity does not start WelcomeActivity. The key must match the one the app reads.
     */
    @Before
    public void notFirstRun() {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "WelcomeActivity_first_run", true);
    }

    private LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((XEditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void firstRunShowsWelcomeOnce() {
        // Only this test sets the flag to false, so the login screen starts WelcomeActivity.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "WelcomeActivity_first_run", false);
        login();
        Activity welcome = openNext();
        assertTrue(welcome instanceof WelcomeActivity);
        welcome.findViewById(R.id.btn_welcome_enter).performClick();
        // The enter button finishes the welcome screen.
        assertTrue(welcome.isFinishing());
        login();
        // The second login screen starts nothing, so the welcome button must have stored the flag
        // as done.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void smsCodeIsSentToAValidPhoneOnly() {
        LoginActivity a = login();
        TextView getCode = a.findViewById(R.id.tv_get_vcode);
        // A ten-digit number starting with 2 is rejected, and the invalid-phone string is set as
        // the field's error.
        type(a, R.id.et_username, "2391234567");
        getCode.performClick();
        assertEquals(a.getString(R.string.input_invalid_phone), ((XEditText) a.findViewById(R.id.et_username)).getError().toString());
        type(a, R.id.et_username, PHONE);
        getCode.performClick();
        // The label changes to the resend countdown once the send is handled. Only then is the
        // server's stored code checked.
        idleUntil(() -> getCode.getText().toString().startsWith("重新发送("));
        assertNotNull(server.store().smsCode(PHONE));
    }

    @Test
    public void loginByCodeStoresTheUserAndOpensTheMainScreen() {
        LoginActivity a = login();
        type(a, R.id.et_username, PHONE);
        a.findViewById(R.id.tv_get_vcode).performClick();
        idleUntil(() -> server.store().smsCode(PHONE) != null);
        // This picks a code that cannot match the stored one: "1111" if the stored code is "0000",
        // otherwise "0000".
        type(a, R.id.et_password, "0000".equals(server.store().smsCode(PHONE)) ? "1111" : "0000");
        a.findViewById(R.id.btn_login).performClick();
        // The wrong code shows the error dialog, and the test does not move on.
        idleUntil(() -> "验证码错误".equals(dialogText()));

        a = login();
        type(a, R.id.et_username, PHONE);
        TextView getCode = a.findViewById(R.id.tv_get_vcode);
        getCode.performClick();
        // The first code is still stored: wait for the reply to the second send, which replaces it.
        idleUntil(() -> getCode.getText().toString().startsWith("重新发送("));
        // The second send replaced the stored code, so the code read here is the current one.
        type(a, R.id.et_password, server.store().smsCode(PHONE));
        a.findViewById(R.id.btn_login).performClick();
        next(MainActivity.class);
        // The logged-in user is kept in Realm under the typed phone.
        assertEquals(PHONE, Realm.getDefaultInstance().where(UserBean.class).findFirst().getMobile());
    }

    @Test
    public void loginByPasswordRegistersThenLogsIn() {
        LoginActivity a = login();
        // tv_login_type switches the form to password login before anything is typed.
        a.findViewById(R.id.tv_login_type).performClick();
        type(a, R.id.et_username, "13800000000");
        type(a, R.id.et_password, "654321");
        a.findViewById(R.id.btn_login).performClick();
        // For 13800000000 with 654321, the server answers with the wrong phone-or-password dialog.
        idleUntil(() -> "手机号或密码错误".equals(dialogText()));

        a = login();
        a.findViewById(R.id.tv_login_type).performClick();
        type(a, R.id.et_username, PHONE);
        type(a, R.id.et_password, "654321");
        a.findViewById(R.id.btn_login).performClick();
        next(MainActivity.class);
        assertEquals(PHONE, Realm.getDefaultInstance().where(UserBean.class).findFirst().getMobile());
    }

    @Test
    public void storedUserLogsInByItselfAndGuestEntersWithoutOne() {
        LoginActivity a = login();
        // btn_reg enters as a guest: MainActivity starts and no UserBean is written to Realm.
        a.findViewById(R.id.btn_reg).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Realm.getDefaultInstance().where(UserBean.class).findAll().size() > 0);

        // Once a user is stored, building the login screen goes on to MainActivity without any
        // input.
        storeUser(100, "13800000000");
        login();
        next(MainActivity.class);
    }
}
