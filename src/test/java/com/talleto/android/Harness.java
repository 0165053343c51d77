package com.talleto.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.talleto.android.bean.UserBean;
import com.talleto.android.bean.request.RequestIssueNoticeBean;
import com.talleto.android.ui.MainActivity;
import com.talleto.android.ui.MainTab;
import com.talleto.android.bean.response.ResposeUserLogin;
import com.talleto.android.network.Network;
import com.talleto.android.util.json.GsonUtils;
import com.talleto.server.ApiServer;
import com.talleto.server.Store;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.realm.Realm;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests and the start command: the API stand-in, a clean store, and screen helpers. */
public abstract class Harness {
    protected ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start();
        server.reset();
        // Clears every Realm object, so no user stored by an earlier test is still logged in.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.deleteAll());
    }

    /** The stand-in's stored profiles (tuId -> basicData), which no endpoint of the tested lists writes. */
    @SuppressWarnings("unchecked")
    protected Map<Integer, JsonObject> profiles() throws Exception {
        // Reads the private field by name, so renaming it in Store breaks this helper.
        Field f = Store.class.getDeclaredField("profiles");
        f.setAccessible(true);
        return (Map<Integer, JsonObject>) f.get(server.store());
    }

    /** Lets time pass, showing the list's end, until it holds the footer of a failed load-more; that footer. */
    public static View loadMoreFailed(RecyclerView list) {
        List<View> failed = new ArrayList<>();
        idleUntil(() -> {
            // Advances the looper clock 50 ms so the list's delayed load-more request gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Showing the last row is what makes the list ask for the next page.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            for (TextView t : views(list, TextView.class, new ArrayList<>())) {
                // The footer is matched by its exact text, so changing that string breaks the
                // wait.
                if ("加载失败，点击重试".equals(t.getText().toString())) {
                    failed.add(t);
                }
            }
            return !failed.isEmpty();
        });
        return failed.get(0);
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void idleUntil(BooleanSupplier condition) {
        // The 10-second deadline is wall time, not looper time; the condition is checked once
        // before the deadline, so one that already holds returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the tasks that network threads have posted to the main looper since the last
            // pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // A short real sleep lets the network threads make progress between passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity that the intent names, as the app's startActivity would. */
    public static Activity open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume, as a real launch would.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity the app started last, started in turn; null when it started none. */
    public static Activity openNext() {
        // getNextStartedActivity removes the intent from the queue, so each call moves on to the
        // next started activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : open(next);
    }

    /** The texts the screen shows, in layout order (a hint stands in for empty text). */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown is false when the view or any ancestor is hidden, so the whole hidden subtree is
        // skipped.
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            // A view with neither text nor hint adds nothing.
            if (shown != null && shown.length() > 0) {
                out.add(shown.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Stores the user (a login reply's user as JSON) in Realm, as LoginActivity does. */
    public static void storeUser(String json) {
        Realm.getDefaultInstance().executeTransaction(r -> r.createOrUpdateObjectFromJson(UserBean.class, json));
    }

    public static void storeUser(int tuId, String mobile) {
        // For example, storeUser(100, "13800000000") stores
        // {"tuId":100,...,"mobile":"13800000000",...}.
        storeUser("{\"tuId\":" + tuId + ",\"userName\":\"u\",\"mobile\":\"" + mobile + "\",\"lastLoginTime\":1,\"expireDate\":0}");
    }

    /** Logs in with the seed password through the app's API and stores the reply's user, as LoginActivity does. */
    public static void logIn(String phone) {
        // Blocks for the first reply; the phone must belong to a seed user whose password is
        // 123456.
        ResposeUserLogin reply = Network.getLoginApi().login(phone, "123456").toBlocking().first();
        storeUser(GsonUtils.GsonString(reply.getDetail().getUser()));
    }

    /** Publishes a notice of the user through the app's API, as IssueNoticeActivity does; returns its tcId. */
    public static int publish(int tuId, String title, String type) {
        RequestIssueNoticeBean bean = new RequestIssueNoticeBean();
        RequestIssueNoticeBean.NoticeJson notice = new RequestIssueNoticeBean.NoticeJson();
        // The id is sent as a string, for example 101 becomes "101".
        notice.setTuId(tuId + "");
        notice.setNoticeTitle(title);
        notice.setNoticeType(type);
        bean.setNotice(notice);
        // An empty artist list, not null.
        bean.setArtist(new ArrayList<>());
        return Network.getIssueNoticeApi().issueNotice(bean).toBlocking().first().getDetail().getNotice().getTcId();
    }

    /** The message of the dialog on screen; null when none shows. */
    public static String dialogText() {
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Only a MaterialDialog is expected here; any other kind of dialog shown last makes the
        // cast throw.
        return d == null || !d.isShowing() ? null : d.getContentView().getText().toString();
    }

    /** Waits until the app starts an activity of this class; its intent, taken from the queue. */
    public static Intent next(Class<?> screen) {
        idleUntil(() -> {
            // Peeks without removing, and only at the head of the queue, so an earlier activity of
            // another class keeps this waiting until the timeout.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(screen.getName());
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Answers the permission screen the activity opened, as a user who grants all (0 is PERMISSION_GRANTED). */
    public static void grantRequested(Activity a) {
        // The permission request is recorded as the next activity started for result, so it must
        // be at the head of that queue.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Grants first, so a permission check made while the result is handled already sees the
        // grant.
        shadowOf(a.getApplication()).grantPermissions(names);
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
    }

    /** Taps the row of the list, as a finger would. */
    public static void tap(RecyclerView list, View row) {
        // getLeft and getTop are relative to the list, so this is the row's centre in the list's
        // coordinates, for example left 0, width 720, top 200, height 100 gives (360, 250).
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point 10 ms apart, so the list sees a tap, not a drag or a long
        // press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** MainActivity, Me tab, then the row with the given id. */
    public static Activity fromMeTab(int row) {
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.getWindow().getDecorView().findViewWithTag(MainTab.ME).performClick();
        // The row may exist only once the tab's content is attached.
        idleUntil(() -> main.findViewById(row) != null);
        main.findViewById(row).performClick();
        // Null when the click started no activity.
        return openNext();
    }

    /** In the AddressPicker on screen: the entry of the first column and of the third, then 确定. */
    public static void pickArea(int first, int third) {
        View window = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Columns are found in layout order; at least three are expected.
        List<ListView> columns = views(window, ListView.class, new ArrayList<>());
        // The position and the id are both the index.
        columns.get(0).performItemClick(null, first, first);
        columns.get(2).performItemClick(null, third, third);
        for (TextView t : views(window, TextView.class, new ArrayList<>())) {
            // Clicks every TextView with this text.
            if ("确定".equals(t.getText().toString())) {
                t.performClick();
            }
        }
    }

    /**
     * Depth-first and parent before children, appending to out, which it also returns.
     */
    private static <T extends View> List<T> views(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
        return out;
    }

    /** Draws the view into target/screens/name.png. */
    public static File screenshot(View view, String name) throws Exception {
        // createBitmap rejects a zero size, so a view not yet laid out is drawn into a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // If the directory cannot be made, the FileOutputStream below throws.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless; the quality argument has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
