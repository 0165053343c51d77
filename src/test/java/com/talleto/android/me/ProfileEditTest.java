/*
 * Robolectric tests that edit a logged-in artist's profile through MyInformationEditActivity and
 * its sub-screens, then read the server's personal/basic reply through Profile.basicData to check
 * what was saved. The overview is reached through the Me tab, which first loads the profile into
 * Realm. Tags are edited in a multi-choice dialog, basic info and the avatar in BaseInfoActivity,
 * and study details in LearningMaterialsActivity; the overview shows each change once it is saved.
 * A user with an empty profile gets a tbiId on the first save, and later saves reuse it.
 */
package com.talleto.android.me;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonObject;
import com.talleto.android.Harness;
import com.talleto.android.R;
import com.talleto.android.media.AlbumTest;
import com.talleto.android.ui.BaseInfoActivity;
import com.talleto.android.ui.LearningMaterialsActivity;
import com.talleto.android.ui.MyInformationEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import static com.talleto.android.me.Profile.basicData;
import static com.talleto.android.me.Profile.choose;
import static com.talleto.android.me.Profile.dialog;
import static com.talleto.android.me.Profile.input;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile overview with its tags, the basic info screen and the study screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends Harness {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Me tab loads the profile into Realm; its first row opens the overview. */
    private static Activity overview() {
        // Going through the Me tab matters because that is where the profile is loaded into Realm
        // before the overview opens.
        android.view.View me = MeTabTest.meView(MeTabTest.meTab());
        android.widget.TextView age = me.findViewById(R.id.tv_2);
        // A non-empty tv_2 in the header shows that the profile reply has been applied, so the
        // first row is not clicked too early.
        idleUntil(() -> age.getText().length() > 0);
        me.findViewById(R.id.ll_myinfo).performClick();
        Activity edit = openNext();
        assertTrue(edit instanceof MyInformationEditActivity);
        return edit;
    }

    /**
     * Tags are children of the flow layout in display order. With the single tag 模特, index 1 is
     * the trailing "+". After three tags are added, index 1 is 演员.
     */
    private static void tapTag(Activity edit, int index) {
        ((ViewGroup) edit.findViewById(R.id.ftl_profession_tag)).getChildAt(index).performClick();
    }

    @Test
    public void editTagsBasicInfoAvatarAreaAndStudy() throws Exception {
        storeUser(101, "13800000001");
        Activity edit = overview();
        assertTrue(texts(edit).containsAll(List.of("林小雨", "168cm", "未婚", "北京电影学院", "本科", "模特")));

        // Tags: the trailing "+" offers the artist types, the user's own checked; a tapped tag is deleted.
        tapTag(edit, 1);
        // The chooser dialog may appear after a reply, so the test waits until it is showing.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Only index 0 is checked, matching the user's one tag, 模特.
        assertArrayEquals(new Integer[]{0}, dialog().getSelectedIndices());
        // Indices 0, 1 and 4 stand for 模特, 演员 and 主持人, as the next check shows.
        dialog().setSelectedIndices(new Integer[]{0, 1, 4});
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        idleUntil(() -> texts(edit).containsAll(List.of("模特", "演员", "主持人")));
        // Index 1 is now 演员. Tapping it asks to delete it, and the positive button confirms.
        tapTag(edit, 1);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        idleUntil(() -> !texts(edit).contains("演员"));
        // The saved tags are tutId 1 and 5, from chooser indices 0 and 4. Each has empty URL
        // fields.
        assertEquals("[{\"tutId\":1,\"tagName\":\"模特\",\"tagUrl\":\"\",\"tagUrlThumbnail\":\"\"},"
                + "{\"tutId\":5,\"tagName\":\"主持人\",\"tagUrl\":\"\",\"tagUrlThumbnail\":\"\"}]", basicData(101).get("userTags").toString());

        // Basic info: nickname, height, marital status, area, avatar; submitted together.
        edit.findViewById(R.id.include_edit_3).performClick();
        BaseInfoActivity base = (BaseInfoActivity) openNext();
        // The rows used here are include_base_info_5 for nickname, _0 for height, _3 for marital
        // status (choice 2, 已婚) and _7 for area.
        base.findViewById(R.id.include_base_info_5).performClick();
        input("小雨");
        base.findViewById(R.id.include_base_info_0).performClick();
        input("170");
        base.findViewById(R.id.include_base_info_3).performClick();
        choose(2);
        base.findViewById(R.id.include_base_info_7).performClick();
        // The area picker is found by its title text, because a dialog from an earlier row is
        // still the latest one until the picker opens.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("选择地区"));
        pickArea(1, 1);
        // The new values show on the screen before anything is submitted.
        assertTrue(texts(base).containsAll(List.of("小雨", "170cm", "已婚", "徐汇区")));

        // With the camera permission granted, tapping the avatar goes straight to the image
        // chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        base.findViewById(R.id.iv_edit_avatar).performClick();
        File image = AlbumTest.pickImage(base);
        // The private field headerUrl is read by reflection and is set once the upload finishes.
        // Renaming the field breaks this wait.
        idleUntil(() -> ReflectionHelpers.getField(base, "headerUrl") != null);
        String key = ReflectionHelpers.getField(base, "headerUrl");
        // The stored object has the same byte length as the picked picture.
        assertEquals(image.length(), AlbumTest.uploaded(key).length());

        // A single press of the enter button submits every basic info change together.
        base.findViewById(R.id.btn_enter).performClick();
        idleUntil(() -> "修改个人资料成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(base.isFinishing());
        JsonObject info = basicData(101).getAsJsonObject("basicInfo");
        assertEquals("{\"areaCode\":\"310104\",\"areaName\":\"徐汇区\"}", info.get("area").toString());
        // Comparing the values as one list shows all five in a failure message: tbiId 101,
        // nickname, heigh 170, maritalStatus 2 and headUrl equal to the upload key.
        assertEquals(List.of(101, "小雨", 170, 2, key), List.of(info.get("tbiId").getAsInt(), info.get("nickname").getAsString(),
                info.get("heigh").getAsInt(), info.get("maritalStatus").getAsInt(), info.get("headUrl").getAsString()));
        // The overview still open behind the finished screen shows the saved values once it has
        // updated.
        idleUntil(() -> texts(edit).containsAll(List.of("小雨", "170cm", "已婚")));

        // Study: the education list is fetched on a first run (nothing stored yet).
        edit.findViewById(R.id.include_edit_4).performClick();
        Activity learn = openNext();
        assertTrue(learn instanceof LearningMaterialsActivity);
        // The rows used here are include_learn_0 for English level (choice 2), _2 for school and
        // _3 for education.
        learn.findViewById(R.id.include_learn_0).performClick();
        choose(2);
        learn.findViewById(R.id.include_learn_2).performClick();
        input("中央戏剧学院");
        learn.findViewById(R.id.include_learn_3).performClick();
        // The education list is fetched first, so the test waits until the latest dialog carries
        // the 学历 title.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && "学历".equals(dialog().getTitleView().getText().toString()));
        // Adapter position 3 of the education list is 硕士, as the check below shows.
        dialog().getRecyclerView().findViewHolderForAdapterPosition(3).itemView.performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        learn.findViewById(R.id.btn_enter).performClick();
        idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject study = basicData(101).getAsJsonObject("study");
        // The three saved fields are joined with "|" so one assertion covers them all.
        assertEquals("大学英语六级|中央戏剧学院|硕士", study.get("englishLevel").getAsString() + "|" + study.get("school").getAsString()
                + "|" + study.getAsJsonObject("education").get("teName").getAsString());
        idleUntil(() -> texts(edit).containsAll(List.of("大学英语六级", "中央戏剧学院", "硕士")));
    }

    @Test
    public void aUserWithoutAProfileGetsOneWithAStableTbiIdOnSave() throws Exception {
        storeUser(100, "13800000000");
        // User 100 starts with an empty basicInfo object, so it has no tbiId yet.
        assertEquals(0, basicData(100).getAsJsonObject("basicInfo").size());
        // Before the profile is loaded, the basic info rows have nothing to edit.
        Activity none = Robolectric.buildActivity(BaseInfoActivity.class).setup().get();
        none.findViewById(R.id.include_base_info_3).performClick();
        assertEquals("加载失败，请重试", dialogText());
        Activity edit = overview();
        int[] tbiId = new int[2];
        // Two different rows, the header and include_edit_3, both open BaseInfoActivity. Each pass
        // saves a new nickname.
        int[] rows = {R.id.ll_head, R.id.include_edit_3};
        for (int i = 0; i < 2; i++) {
            edit.findViewById(rows[i]).performClick();
            BaseInfoActivity base = (BaseInfoActivity) openNext();
            base.findViewById(R.id.include_base_info_5).performClick();
            input("星光" + i);
            base.findViewById(R.id.btn_enter).performClick();
            // Finishing comes after the save reply, so the tbiId is read only once the server has
            // stored it.
            idleUntil(base::isFinishing);
            tbiId[i] = basicData(100).getAsJsonObject("basicInfo").get("tbiId").getAsInt();
            // After each save, Realm holds the same tbiId as the server.
            assertEquals(tbiId[i], realmTbiId());
        }
        assertNotEquals(0, tbiId[0]);
        // The second save reuses the tbiId from the first instead of creating another profile.
        assertEquals(tbiId[0], tbiId[1]);
        assertEquals("星光1", basicData(100).getAsJsonObject("basicInfo").get("nickname").getAsString());
    }

    private static int realmTbiId() {
        // findFirst takes the first UserBaseInfo row, which here is the test user's only profile.
        return io.realm.Realm.getDefaultInstance().where(com.talleto.android.bean.UserBaseInfo.class).findFirst().getTbiId();
    }
}
