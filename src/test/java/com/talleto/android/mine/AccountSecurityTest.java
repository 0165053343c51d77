/*
 * Covers the account security screens reached from the Me tab. One test changes the bound phone
 * through two SMS-code steps, and another resets the password, logs out and logs back in with it.
 * A third shows that a wrong code, a malformed number or a number already registered keeps the
 * current step and leaves the bound phone as it was. SMS codes are read back from the fake
 * server's store once the app has asked for them. Each outcome is checked by calling the app's
 * login API directly, where the tests expect 1 from a login that works and 0 from one that is
 * refused. The static helpers are shared with other tests in this package.
 */
package com.talleto.android.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.talleto.android.Harness;
import com.talleto.android.R;
import com.talleto.android.bean.UserBean;
import com.talleto.android.network.Network;
import com.talleto.android.ui.AccountPhoneActivity;
import com.talleto.android.ui.AccountPwdActivity;
import com.talleto.android.ui.AccountSecurityActivity;
import com.talleto.android.ui.LoginActivity;
import com.talleto.android.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Change the bound phone, reset the password, log out, reached from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest extends Harness {
    /**
     * The number that logIn binds to user 100, and that later tests log in with or expect to stay
     * bound.
     */
    static final String PHONE = "13800000000";

    /** Logs user 100 in as LoginActivity does: the login reply's user stored in Realm. */
    static void logIn() {
        logIn(PHONE);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * True only for VISIBLE on the view itself: GONE and INVISIBLE both give false, and parents
     * are not checked.
     */
    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void changeTheBoundPhoneFromTheMeTab() {
        logIn();
        // In this app the rl_feedback row of the Me tab opens account security.
        Activity security = fromMeTab(R.id.rl_feedback);
        assertTrue(security instanceof AccountSecurityActivity);

        security.findViewById(R.id.rl_feedback).performClick();
        Activity phone = openNext();
        // The current number is shown masked, with its middle four digits starred.
        assertTrue(texts(phone).contains("您绑定的手机号码是138****0000，请点击获取验证码。"));
        phone.findViewById(R.id.button).performClick();
        // The code exists in the server store only after the request reaches it, so the test waits
        // before reading it.
        idleUntil(() -> server.store().smsCode(PHONE) != null);
        type(phone, R.id.phone_code, server.store().smsCode(PHONE));
        phone.findViewById(R.id.btn_right).performClick();
        // A correct code reveals the new-phone step.
        idleUntil(() -> shown(phone, R.id.rl_newphone));
        type(phone, R.id.xe_phone, "13900000009");
        phone.findViewById(R.id.new_button).performClick();
        idleUntil(() -> server.store().smsCode("13900000009") != null);
        type(phone, R.id.xl_newphone_code, server.store().smsCode("13900000009"));
        phone.findViewById(R.id.btn_right).performClick();
        idleUntil(() -> shown(phone, R.id.ll_result));
        // After the change the new number logs in with the old password and the old number is
        // refused.
        assertEquals(1, Network.getLoginApi().login("13900000009", "123456").toBlocking().first().getCode());
        assertEquals(0, Network.getLoginApi().login(PHONE, "123456").toBlocking().first().getCode());
        // The result screen's button finishes the activity.
        phone.findViewById(R.id.btn_reustl).performClick();
        assertTrue(phone.isFinishing());
    }

    @Test
    public void resetPasswordLogOutAndLogInWithIt() {
        logIn();
        Activity security = fromMeTab(R.id.rl_feedback);
        security.findViewById(R.id.rl_pwd).performClick();
        Activity pwd = openNext();
        assertTrue(pwd instanceof AccountPwdActivity);
        // Pressing next with no code shows a toast asking for one.
        pwd.findViewById(R.id.btn_right).performClick();
        idleUntil(() -> "请输入验证码".equals(ShadowToast.getTextOfLatestToast()));
        pwd.findViewById(R.id.button).performClick();
        idleUntil(() -> server.store().smsCode(PHONE) != null);
        type(pwd, R.id.phone_code, server.store().smsCode(PHONE));
        pwd.findViewById(R.id.btn_right).performClick();
        idleUntil(() -> shown(pwd, R.id.rl_newphone));
        // The password screen reuses the phone screen's field ids: the new password is typed into
        // both fields.
        type(pwd, R.id.xe_phone, "654321");
        type(pwd, R.id.xl_newphone_code, "654321");
        pwd.findViewById(R.id.btn_right).performClick();
        idleUntil(() -> shown(pwd, R.id.ll_result));
        pwd.findViewById(R.id.btn_reustl).performClick();

        // On the security screen btn_right is logout, confirmed in a dialog.
        security.findViewById(R.id.btn_right).performClick();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否退出", ask.getContentView().getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming removes the stored user from Realm before the login screen opens.
        assertNull(Realm.getDefaultInstance().where(UserBean.class).findFirst());
        Activity login = openNext();
        assertTrue(login instanceof LoginActivity);
        login.findViewById(R.id.tv_login_type).performClick();
        type(login, R.id.et_username, PHONE);
        type(login, R.id.et_password, "654321");
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> login.isFinishing());
        assertTrue(openNext() instanceof MainActivity);
        // The old password is now refused.
        assertEquals(0, Network.getLoginApi().login(PHONE, "123456").toBlocking().first().getCode());
    }

    @Test
    public void phoneChangeRefusalsKeepTheStepAndTheBoundPhone() {
        logIn();
        // Opened directly rather than from the Me tab, so the test starts at the first step.
        Activity phone = open(new Intent(RuntimeEnvironment.getApplication(), AccountPhoneActivity.class));
        phone.findViewById(R.id.button).performClick();
        idleUntil(() -> server.store().smsCode(PHONE) != null);
        // Picks a code that cannot match the issued one: "0000" unless the server issued "0000",
        // in which case "1111".
        type(phone, R.id.phone_code, "0000".equals(server.store().smsCode(PHONE)) ? "1111" : "0000");
        phone.findViewById(R.id.btn_right).performClick();
        idleUntil(() -> "验证码错误".equals(dialogText()));
        // The wrong code leaves the first step showing.
        assertTrue(shown(phone, R.id.rl_phone));

        type(phone, R.id.phone_code, server.store().smsCode(PHONE));
        phone.findViewById(R.id.btn_right).performClick();
        idleUntil(() -> shown(phone, R.id.rl_newphone));
        // A five-digit number is rejected with a format error and no code is sent.
        type(phone, R.id.xe_phone, "12345");
        phone.findViewById(R.id.new_button).performClick();
        idleUntil(() -> "手机号格式错误".equals(dialogText()));
        // A number the server already has registered; its code is still issued, but the final step
        // is refused.
        String taken = "13800000001";
        type(phone, R.id.xe_phone, taken);
        phone.findViewById(R.id.new_button).performClick();
        idleUntil(() -> server.store().smsCode(taken) != null);
        type(phone, R.id.xl_newphone_code, server.store().smsCode(taken));
        phone.findViewById(R.id.btn_right).performClick();
        idleUntil(() -> "该手机号已注册".equals(dialogText()));
        assertTrue(shown(phone, R.id.rl_newphone));
        // The bound phone is unchanged: the original number still logs in.
        assertEquals(1, Network.getLoginApi().login(PHONE, "123456").toBlocking().first().getCode());
    }
}
