package com.talleto.android.media;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.sdk.android.oss.OSSClient;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talleto.android.Harness;
import com.talleto.android.R;
import com.talleto.android.bean.UserBaseInfo;
import com.talleto.android.bean.response.ResposeUserDetail;
import com.talleto.android.data.UserData;
import com.talleto.android.network.Network;
import com.talleto.android.network.UploadUtil;
import com.talleto.android.ui.AlbumManageActivity;
import com.talleto.android.ui.MyInformationEditActivity;
import com.talleto.android.ui.ViewPagerActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import io.realm.Realm;
import rx.Observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Album and honour photos, added (pick, crop, upload) and deleted from AlbumManageActivity. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest extends Harness {
    /**
     * The server has a profile for user 101, whose login number is 13800000001.
     */
    static final int USER = 101;

    /** Logs the artist in as LoginActivity does and loads the profile as the Me tab does. */
    static void loginWithProfile() {
        logIn("13800000001");
        loadProfile();
    }

    public static void loadProfile() {
        // Only the side effect is used here, which is UserData writing the profile to Realm; every
        // callback is ignored.
        UserData.getInstance().subscribeData(new Observer<UserBaseInfo>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
            }

            public void onNext(UserBaseInfo info) {
            }
        }, USER, true);
        // Realm is written after the reply arrives, so the test waits for the row.
        idleUntil(() -> Realm.getDefaultInstance().where(UserBaseInfo.class).findFirst() != null);
        // The add tile asks for the camera before it opens the chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Opens the row of MyInformationEditActivity and the screen it starts. */
    static Activity fromEditScreen(int row) {
        // The screen is built directly and reads the profile already in Realm.
        Activity edit = Robolectric.buildActivity(MyInformationEditActivity.class).setup().get();
        edit.findViewById(row).performClick();
        return openNext();
    }

    /** Answers the image chooser with a new picture and the crop screen with its answer, as a user would; the picture. */
    public static File pickImage(Activity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // The chooser must be the next started-for-result intent, and receiveResult reuses its
        // request.
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        // The picture lives in the app's cache dir so the app can read it through a file URI.
        File image = File.createTempFile("picked", ".png", activity.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A real 40x25 PNG is written so the crop screen can decode it.
            Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // The crop activity runs on the intent the app built, and its result code and intent are
        // handed back as they are.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadow.receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return image;
    }

    /**
     * The object stored under the key in the storage stand-in's bucket. Its folder is the files dir
     * of the context UploadUtil (a singleton) first ran with, so it is read from the client.
     */
    public static File uploaded(String key) throws Exception {
        // Reads the private fields UploadUtil.oss and OSSClient.root by reflection; renaming
        // either breaks this.
        Field oss = UploadUtil.class.getDeclaredField("oss");
        Field root = OSSClient.class.getDeclaredField("root");
        oss.setAccessible(true);
        root.setAccessible(true);
        // Objects sit in the jy-app bucket folder under their key. For example, Photo/101… is
        // found at root/jy-app/Photo/101….
        return new File((File) root.get(oss.get(UploadUtil.getInstance())), "jy-app/" + key);
    }

    /** The grid, laid out as the next frame would. */
    static RecyclerView grid(Activity a) {
        // Runs tasks due within 20 ms so the adapter's pending layout is applied before views are
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return a.findViewById(R.id.list);
    }

    /** The user's list as the server now answers it in personal/basic. */
    static JsonArray stored(String list) {
        // Blocks on the app's own API call to read what the server stored now.
        ResposeUserDetail reply = Network.getUserBaseApi().user(USER).toBlocking().first();
        // The reply is turned back into JSON so a list can be read by its JSON name.
        return new Gson().toJsonTree(reply.getDetail().getBasicData()).getAsJsonObject().getAsJsonArray(list);
    }

    @Test
    public void addAndDeleteAlbumAndHonourPhotos() throws Exception {
        loginWithProfile();
        Activity album = fromEditScreen(R.id.include_edit_1);
        assertTrue(album instanceof AlbumManageActivity);
        // At first the grid holds only the add tile, because the user has no photos yet.
        assertEquals(1, grid(album).getAdapter().getItemCount());
        grid(album).findViewHolderForAdapterPosition(0).itemView.performClick();
        pickImage(album);
        // The add tile plus one photo.
        idleUntil(() -> grid(album).getAdapter().getItemCount() == 2);
        JsonObject photo = stored("photo").get(0).getAsJsonObject();
        String url = photo.get("photoUrl").getAsString();
        assertTrue(url, url.startsWith("Photo/" + USER + "GRXC"));
        assertTrue(uploaded(url).isFile());
        // Realm's photo list holds the new URL as well.
        assertTrue(Realm.getDefaultInstance().where(UserBaseInfo.class).findFirst().getJsonPhotoData().contains(url));

        // Out of edit mode a photo opens full screen.
        grid(album).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity pager = openNext();
        assertTrue(pager instanceof ViewPagerActivity);
        assertEquals(url, ((ViewPagerActivity) pager).urls.get(0));

        // Edit, select the photo, delete it.
        TextView right = album.findViewById(R.id.topRightText);
        right.performClick();
        // Edit mode relabels the right button as delete.
        idleUntil(() -> right.getText().toString().equals("删除"));
        grid(album).findViewHolderForAdapterPosition(0).itemView.performClick();
        Thread.sleep(60); // the button takes one tap per 50 ms
        right.performClick();
        idleUntil(() -> grid(album).getAdapter().getItemCount() == 1);
        // After the delete the server's photo list is empty, and the grid is back to the add tile.
        assertEquals(0, stored("photo").size());

        // The honours row opens the same screen on the honours.
        Activity honours = fromEditScreen(R.id.include_edit_5);
        // Same screen on the honours list; the photo list must stay empty.
        grid(honours).findViewHolderForAdapterPosition(0).itemView.performClick();
        pickImage(honours);
        idleUntil(() -> grid(honours).getAdapter().getItemCount() == 2);
        JsonObject honour = stored("honor").get(0).getAsJsonObject();
        assertTrue(honour.get("honorUrl").getAsString().startsWith("Honor/" + USER + "RYZZ"));
        // The server assigns the honour a positive id.
        assertTrue(honour.get("thId").getAsInt() > 0);
        assertEquals(0, stored("photo").size());
    }

    @Test
    public void aRefusedUploadShowsTheMessageAndKeepsTheAlbum() throws Exception {
        // The stored account is one the server does not know (any more).
        storeUser("{\"tuId\": 999, \"mobile\": \"13800000999\"}");
        loadProfile();
        Activity album = fromEditScreen(R.id.include_edit_1);
        grid(album).findViewHolderForAdapterPosition(0).itemView.performClick();
        pickImage(album);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "用户不存在".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
        // The refused upload adds nothing to the grid and leaves the stored photo list as an empty
        // JSON array.
        assertEquals(1, grid(album).getAdapter().getItemCount());
        assertEquals("[]", Realm.getDefaultInstance().where(UserBaseInfo.class).findFirst().getJsonPhotoData());
    }

    @Test
    public void theCameraGrantOpensTheChooserAndAFailedUploadIsReported() throws Exception {
        loginWithProfile();
        // The camera permission is denied at first, so the add tile must request it;
        // grantRequested answers that request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Activity album = fromEditScreen(R.id.include_edit_1);
        grid(album).findViewHolderForAdapterPosition(0).itemView.performClick();
        grantRequested(album);
        // The storage can't write the photo: a file stands where its folder goes.
        File folder = uploaded("Photo"), kept = new File(folder + ".kept");
        // The real folder is moved aside and restored in finally, so later tests see it again.
        folder.renameTo(kept);
        folder.getParentFile().mkdirs();
        folder.createNewFile();
        try {
            pickImage(album);
            // The failed write is reported as the network error dialog.
            idleUntil(() -> "网络不给力,请检查网络连接".equals(dialogText()));
        } finally {
            folder.delete();
            kept.renameTo(folder);
        }
        // The grid is unchanged after the failed upload.
        assertEquals(1, grid(album).getAdapter().getItemCount());
    }
}
