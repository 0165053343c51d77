/*
 * Drives the work screens end to end under Robolectric. The main test adds a work with a
 * description, a cropped photo and a video, then checks what the fake server stored and that both
 * files were uploaded. It then opens the photo and the video, edits the work, saves it twice and
 * deletes it, and it reads the same long-lived management activity after each step. Helpers find
 * each banner fragment's list, tap its last cell to start a pick, and hand the picker a video the
 * media shadows can read. The other tests check that a description is required first, that a
 * missing stored list or a double tap still gives one work, and how the player behaves on Wi‑Fi
 * and on mobile data.
 */
package com.talleto.android.media;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talleto.android.Harness;
import com.talleto.android.R;
import com.talleto.android.bean.UserBaseInfo;
import com.talleto.android.ui.AddWorkActivity;
import com.talleto.android.ui.EditWorkActivity;
import com.talleto.android.ui.InternetVideoDemo;
import com.talleto.android.ui.ViewPagerActivity;
import com.talleto.android.ui.WorkManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Works added, edited and deleted with photos and videos; photos full screen; videos played. */
@RunWith(RobolectricTestRunner.class)
public class WorkTest extends Harness {

    /**
     * Idles the main looper for 20 ms so pending fragment and adapter layout lands before the
     * lookup. The photo fragment's list has the id rv_list and every other fragment's list has the
     * id list. The fragment id must name an attached fragment that has a view, or the chain
     * throws.
     */
    private static RecyclerView list(Activity a, int fragment) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(fragment).getView()
                .findViewById(fragment == R.id.fragment_work_photo ? R.id.rv_list : R.id.list);
    }

    /**
     * Clicks the view holder at the last adapter position, which the tests use as the cell that
     * starts a pick. It is null unless that position is laid out, which the idle in list gives
     * time for.
     */
    private static void tapLast(Activity a, int fragment) {
        RecyclerView list = list(a, fragment);
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
    }

    /** A video file the media framework can read a frame of, as the picker would hand it back. */
    private static void pickVideo(Activity a) throws Exception {
        // Created in the activity's cache directory so a file Uri the app can open points at it.
        File video = File.createTempFile("clip", ".mp4", a.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The bytes are never decoded, because the metadata shadow answers by path alone. The
            // file only has to exist.
            out.write(new byte[5000]);
        }
        String path = video.getAbsolutePath();
        // Metadata is keyed by absolute path, so it must match the path the app resolves from the
        // returned Uri.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        // The frame time is in microseconds: 500000 µs is 0.5 s, halfway through the 1000 ms
        // duration. A frame asked for at that time gets a 320×240 bitmap.
        ShadowMediaMetadataRetriever.addFrame(path, 500000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        // Takes the pending started-for-result intent off the shadow. The type check shows it is
        // the video chooser and not the photo one.
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("video/*", chooser.intent.getType());
        // Delivers the result with the request code of that intent, as if the user had picked the
        // temp file.
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
    }

    @Test
    public void addEditAndDeleteAWork() throws Exception {
        AlbumTest.loginWithProfile();
        // Granted on the application before any screen opens, so the picks below run with storage
        // read access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Opens the work management screen from the profile edit screen's row with this id.
        Activity manage = AlbumTest.fromEditScreen(R.id.include_edit_6);
        assertTrue(manage instanceof WorkManageActivity);
        // A new user starts with the "no works yet" empty text.
        assertTrue(texts(manage).contains("暂无作品"));
        manage.findViewById(R.id.btn_issued).performClick();
        // Waits until some activity has been started; openNext then builds it.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity add = openNext();
        assertTrue(add instanceof AddWorkActivity);

        // A description first, then a photo (pick, crop, upload) and a video (pick, upload with progress).
        ((EditText) add.findViewById(R.id.include_add_work_0).findViewById(R.id.et_details)).setText("品牌广告拍摄");
        // The description is set before this tap, because the tap is refused without one (see the
        // test below).
        tapLast(add, R.id.fragment_work_photo_banner);
        AlbumTest.pickImage(add);
        // Waits until the photo banner holds two cells, which only happens after the pick, crop
        // and upload finish.
        idleUntil(() -> list(add, R.id.fragment_work_photo_banner).getAdapter().getItemCount() == 2);
        tapLast(add, R.id.fragment_work_video_banner);
        pickVideo(add);
        idleUntil(() -> list(add, R.id.fragment_work_video_banner).getAdapter().getItemCount() == 2);
        add.findViewById(R.id.btn_issued).performClick();
        // Publishing finishes the add screen only after the server replies.
        idleUntil(add::isFinishing);

        // Reads the server's stored list of works for the user; the new work is its first entry.
        JsonObject work = AlbumTest.stored("workImgVideo").get(0).getAsJsonObject();
        assertEquals("品牌广告拍摄", work.getAsJsonObject("work").get("description").getAsString());
        String photo = work.getAsJsonArray("workImgPhoto").get(0).getAsJsonObject().get("workImgUrl").getAsString();
        String video = work.getAsJsonArray("workVideo").get(0).getAsJsonObject().get("workVideoUrl").getAsString();
        assertTrue(photo, AlbumTest.uploaded(photo).isFile());
        // The message names the URL on failure. A video URL must carry the GZJYSP prefix and map
        // to an uploaded file.
        assertTrue(video, video.startsWith("GZJYSP") && AlbumTest.uploaded(video).isFile());
        // The management list shows the description with four leading spaces, so the match needs
        // them.
        idleUntil(() -> texts(manage).contains("    品牌广告拍摄"));

        // The work's photo opens full screen, its video plays.
        RecyclerView media = list(manage, R.id.fragment_work_photo).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list);
        // Inside a work's row, position 0 is its photo and position 1 its video.
        media.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity pager = openNext();
        // The pager receives the stored photo URL unchanged.
        assertEquals(photo, ((ViewPagerActivity) pager).urls.get(0));
        media.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity player = openNext();
        assertTrue(player instanceof InternetVideoDemo);

        // Edit the work.
        list(manage, R.id.fragment_work_photo).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_work).performClick();
        // Tapping rl_work outside edit mode opens the editor; in edit mode the same tap selects
        // the work instead (see below).
        Activity edit = openNext();
        assertTrue(edit instanceof EditWorkActivity);

        ((EditText) edit.findViewById(R.id.include_add_work_0).findViewById(R.id.et_details)).setText("品牌广告与平面拍摄");
        edit.findViewById(R.id.btn_issued).performClick();
        idleUntil(edit::isFinishing);
        // The edit replaces the work in place: still one entry, with the new description and the
        // same video URL.
        JsonArray works = AlbumTest.stored("workImgVideo");
        assertEquals(1, works.size());
        assertEquals("品牌广告与平面拍摄", works.get(0).getAsJsonObject().getAsJsonObject("work").get("description").getAsString());
        assertEquals(video, works.get(0).getAsJsonObject().getAsJsonArray("workVideo").get(0).getAsJsonObject().get("workVideoUrl").getAsString());
        idleUntil(() -> texts(manage).contains("    品牌广告与平面拍摄"));

        // Saved twice before the reply: still one work.
        list(manage, R.id.fragment_work_photo).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_work).performClick();
        // The second tap lands before the first save's reply; the store must still hold one work
        // afterwards.
        Activity again = openNext();
        again.findViewById(R.id.btn_issued).performClick();
        again.findViewById(R.id.btn_issued).performClick();
        idleUntil(again::isFinishing);
        assertEquals(1, AlbumTest.stored("workImgVideo").size());

        // Edit mode: the bottom button cancels it, and then adds again.
        TextView right = manage.findViewById(R.id.topRightText);
        // In the management screen the bottom button doubles as add and as cancel, depending on
        // edit mode.
        TextView bottom = manage.findViewById(R.id.btn_issued);
        right.performClick();
        // The right text becomes "delete" once edit mode is on, and the bottom button becomes
        // "cancel".
        idleUntil(() -> right.getText().toString().equals("删除"));
        assertEquals("取消", bottom.getText().toString());
        // Cancelling restores "edit" and "add", and the next tap on the bottom button opens the
        // add screen again.
        bottom.performClick();
        idleUntil(() -> right.getText().toString().equals("编辑"));
        assertEquals("添加", bottom.getText().toString());
        bottom.performClick();
        next(AddWorkActivity.class);

        // Edit mode, select it, delete it: edit mode, with its cancel button, lasts until the user leaves it.
        Thread.sleep(1100); // the button takes one tap a second
        right.performClick();
        idleUntil(() -> right.getText().toString().equals("删除"));
        // In edit mode this tap selects the work rather than opening the editor.
        list(manage, R.id.fragment_work_photo).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_work).performClick();
        Thread.sleep(1100);
        right.performClick();
        // A second tap on "delete" with a work selected asks for confirmation in a dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && dialogText().equals("确认是否删除工作经验"));
        // Edit mode is still on while the dialog shows.
        assertEquals("取消", bottom.getText().toString());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the "deleted" toast the store is empty and the list falls back to its empty text.
        assertEquals(0, AlbumTest.stored("workImgVideo").size());
        assertTrue(texts(manage).contains("暂无作品"));
    }

    @Test
    public void aWorkNeedsADescriptionBeforePhotosAndPublishing() {
        // A fresh add screen built directly, not reached from the management screen.
        AlbumTest.loginWithProfile();
        Activity add = Robolectric.buildActivity(AddWorkActivity.class).setup().get();
        add.findViewById(R.id.btn_issued).performClick();
        // Publishing with an empty description shows the prompt dialog.
        assertEquals("请输入您的工作描述", dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        // The photo cell shows the same prompt, and it starts no chooser.
        tapLast(add, R.id.fragment_work_photo_banner);
        assertEquals("请输入您的工作描述", dialogText());
        assertEquals(null, shadowOf(add).getNextStartedActivityForResult());
        // Nothing reached the server.
        assertEquals(0, AlbumTest.stored("workImgVideo").size());
    }

    @Test
    public void aWorkWithoutAStoredListOrTappedTwiceIsPublishedOnce() {
        AlbumTest.loginWithProfile();
        // Clears the user's stored JSON of works, so publishing starts without a list to append
        // to.
        Realm.getDefaultInstance().executeTransaction(r -> r.where(UserBaseInfo.class).findFirst().setJsonWorkImgVideoPhotoData(null));
        Activity add = Robolectric.buildActivity(AddWorkActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.include_add_work_0).findViewById(R.id.et_details)).setText("品牌广告拍摄");
        // The camera permission asked for on the first photo opens the chooser once granted.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // The camera permission is denied first, so this tap requests it instead of opening a
        // picker.
        tapLast(add, R.id.fragment_work_photo_banner);
        // Grants the pending request, and the grant callback then opens the chooser.
        grantRequested(add);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(add).getNextStartedActivityForResult().intent.getAction());
        // Two taps before the reply must still store one work.
        add.findViewById(R.id.btn_issued).performClick();
        add.findViewById(R.id.btn_issued).performClick();
        idleUntil(add::isFinishing);
        assertEquals(1, AlbumTest.stored("workImgVideo").size());
    }

    @Test
    public void aVideoPlaysAtOnceOnWifiAndAsksFirstOnMobileData() {
        // The extra is a bare file name; the assertions below expect the player to build the full
        // stream URL from it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InternetVideoDemo.class).putExtra("url", "GZJYSP1.mp4");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a connected mobile network the active one.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Activity player = open(intent);
        VideoView view = player.findViewById(R.id.vv_video);
        // No URI is set before the user confirms.
        assertEquals(null, shadowOf(view).getVideoURIString());
        // The mobile-data warning dialog asks whether to play.
        assertEquals("当前为流量上网,是否播放", dialogText());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Runs the work the positive click posted, which sets the URI.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://media-storage.example/GZJYSP1.mp4", shadowOf(view).getVideoURIString());

        // With Wi‑Fi active, a second player opens without the dialog.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        player = open(intent);
        view = player.findViewById(R.id.vv_video);
        assertEquals("http://media-storage.example/GZJYSP1.mp4", shadowOf(view).getVideoURIString());
        // Playback has already started, with no confirmation.
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
    }
}
