/*
 * Personal and company certification forms are driven through the real screens against the local
 * ApiServer, after a seed login and a CAMERA grant. Each test opens a form from the Me tab, waits
 * for the dialog that reports no stored certificate, and fills the rows and pictures. The results
 * are then read back through the app's own API client, and the form is opened a second time to
 * check that it shows locked. Other tests cover a missing CAMERA grant with a failed upload, and
 * the checks that stop an incomplete form.
 */
package com.talleto.android.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.talleto.android.Harness;
import com.talleto.android.R;
import com.talleto.android.media.AlbumTest;
import com.talleto.android.bean.response.ResopseEnterCertInfo;
import com.talleto.android.bean.response.ResopseUserIDCard;
import com.talleto.android.network.Network;
import com.talleto.android.ui.EnterCertiftActivity;
import com.talleto.android.ui.PersonCertiftActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal and company certification, reached from the Me tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CertsTest extends Harness {
    /**
     * The user these tests read back. The asserted upload paths begin with 101 too, so this has to
     * agree with the account that logIn's phone number belongs to.
     */
    private static final int TU_ID = 101;

    /**
     * JUnit runs Harness.startServer first, so the store is already reset when this logs in.
     * CAMERA is granted here so that tapping a picture goes straight to the chooser; the third
     * test withdraws it to reach the permission request.
     */
    @Before
    public void logIn() {
        logIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Polls because replies arrive on other threads. dialogText is null while no dialog shows, so
     * comparing from the expected text also handles that case.
     */
    private static void waitForDialog(String text) {
        idleUntil(() -> text.equals(dialogText()));
    }

    /**
     * Every row is the same included layout, so et_content repeats and has to be looked up inside
     * the given row.
     */
    private static EditText field(Activity a, int row) {
        return a.findViewById(row).findViewById(R.id.et_content);
    }

    /** Taps the picture, picks an image file in the chooser and lets the cropper hand it back. */
    private static void pick(Activity a, int row) throws Exception {
        a.findViewById(row).findViewById(R.id.iv_content).performClick();
        // With CAMERA granted, the tap must start a chooser for result before the image is handed
        // back.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).peekNextStartedActivityForResult().intent.getAction());
        AlbumTest.pickImage(a);
    }

    @Test
    public void personalCertificationIsSentThenShownLocked() throws Exception {
        Activity person = fromMeTab(R.id.rl_person);
        assertTrue(person instanceof PersonCertiftActivity);
        // A fresh store holds no certificate for this user, so the screen first reports that none
        // was found.
        waitForDialog("未获取到认证信息");

        field(person, R.id.include_person_cert_0).setText("林小雨");
        field(person, R.id.include_person_cert_1).setText("110105200001011234");
        pick(person, R.id.include_person_cert_2);
        // Each picture is confirmed on its own before the next one is picked.
        waitForDialog("上传成功!");
        pick(person, R.id.include_person_cert_3);
        waitForDialog("上传成功!");
        person.findViewById(R.id.btn_issued).performClick();
        waitForDialog("个人认证资料提交成功");

        // Blocks on the app's own Rx client, so this checks what the server stored and not what
        // the screen still holds.
        ResopseUserIDCard.DetailJson.PersonalAuthenticationJson cert =
                Network.getCheckUserCertApi().getCerInfo(TU_ID).toBlocking().first().getDetail().getPersonalAuthentication();
        assertEquals("110105200001011234", cert.getUCardNo());
        // The front and back paths differ only in their prefixes, and both carry the tuId 101.
        assertTrue(cert.getUCardFrontUrl().startsWith("IDCard/101GRRZZ"));
        assertTrue(cert.getUCardOppositeUrl().startsWith("IDCard/101GRRZF"));

        Activity again = fromMeTab(R.id.rl_person);
        TextView submit = again.findViewById(R.id.btn_issued);
        // The button text changes only once the loaded certificate arrives, so the test waits for
        // it.
        idleUntil(() -> "已认证".equals(submit.getText().toString()));
        assertFalse(submit.isEnabled());
        assertEquals("林小雨", field(again, R.id.include_person_cert_0).getText().toString());
        // The picture rows are disabled as well as the submit button.
        assertFalse(again.findViewById(R.id.include_person_cert_2).findViewById(R.id.iv_content).isEnabled());
    }

    @Test
    public void companyCertificationIsSentThenShownLocked() throws Exception {
        Activity enter = fromMeTab(R.id.rl_entercert);
        assertTrue(enter instanceof EnterCertiftActivity);
        waitForDialog("未获取到认证信息");

        field(enter, R.id.include_enter_info_0).setText("星光传媒有限公司");
        field(enter, R.id.include_enter_info_1).setText("91110105MA01234567");
        // Unlike the personal form, nothing is awaited between picking the licence and submitting.
        pick(enter, R.id.include_enter_info_2);
        enter.findViewById(R.id.btn_issued).performClick();
        waitForDialog("企业认证资料提交成功");

        ResopseEnterCertInfo.DetailJson.CompanyAutheticationJson cert =
                Network.getCheckEnterCertApi().getCerInfo(TU_ID).toBlocking().first().getDetail().getCompanyAuthetication();
        assertEquals("91110105MA01234567", cert.getBusinessLicenseNo());
        assertTrue(cert.getBusinessLicenseUrl().startsWith("Licese/101QYRZ"));

        Activity again = fromMeTab(R.id.rl_entercert);
        TextView submit = again.findViewById(R.id.btn_issued);
        idleUntil(() -> "已认证".equals(submit.getText().toString()));
        assertFalse(submit.isEnabled());
        assertTrue(texts(again).contains("星光传媒有限公司"));
    }

    @Test
    public void theCameraGrantOpensThePickerAndAFailedUploadIsReported() throws Exception {
        // With CAMERA denied, tapping the picture opens a permission request instead of the
        // chooser.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Activity enter = fromMeTab(R.id.rl_entercert);
        waitForDialog("未获取到认证信息");
        field(enter, R.id.include_enter_info_0).setText("星光传媒有限公司");
        field(enter, R.id.include_enter_info_1).setText("91110105MA01234567");
        enter.findViewById(R.id.include_enter_info_2).findViewById(R.id.iv_content).performClick();
        // Grants the request and delivers the result, which lets the screen go on to the chooser
        // that pickImage answers.
        grantRequested(enter);
        // The picked photo is gone by the time it is sent.
        assertTrue(AlbumTest.pickImage(enter).delete());
        // The file was deleted after picking, so submitting is expected to end in the failure
        // dialog.
        enter.findViewById(R.id.btn_issued).performClick();
        waitForDialog("提交失败,请重试");
    }

    @Test
    public void incompleteFormsAreStoppedBeforeSending() {
        Activity person = fromMeTab(R.id.rl_person);
        waitForDialog("未获取到认证信息");
        person.findViewById(R.id.btn_issued).performClick();
        // Asserted right after the click with no idling, so these checks show their dialog on the
        // main thread before any request is made. Empty fields are reported before a missing front
        // image.
        assertEquals("请输入完整的信息", dialogText());
        field(person, R.id.include_person_cert_0).setText("林小雨");
        field(person, R.id.include_person_cert_1).setText("110105200001011234");
        person.findViewById(R.id.btn_issued).performClick();
        assertEquals("请上传正面图像", dialogText());

        Activity enter = fromMeTab(R.id.rl_entercert);
        waitForDialog("未获取到认证信息");
        enter.findViewById(R.id.include_enter_info_2).findViewById(R.id.iv_content).performClick();
        // On the company form, even tapping the picture with empty fields gives the
        // incomplete-form message.
        assertEquals("请输入完整的信息", dialogText());
        field(enter, R.id.include_enter_info_0).setText("星光传媒有限公司");
        field(enter, R.id.include_enter_info_1).setText("91110105MA01234567");
        enter.findViewById(R.id.btn_issued).performClick();
        assertEquals("请上传营业执照照片", dialogText());
    }
}
