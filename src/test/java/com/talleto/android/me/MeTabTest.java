/*
 * Robolectric tests of the Me tab in MainActivity and of UserData's per-user profile delivery.
 * Without a stored user, choosing the tab sends the app to LoginActivity and finishes the main
 * screen. With a stored user, the header fills from the server's profile, and a change made on the
 * server shows only after onRefresh. Each menu row starts its own screen. meTab and meView are
 * package-level so ProfileEditTest can reach the tab the same way.
 */
package com.talleto.android.me;

import android.app.Application;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewGroup;

import com.talleto.android.Harness;
import com.talleto.android.R;
import com.talleto.android.bean.UserBaseInfo;
import com.talleto.android.data.UserData;
import com.talleto.android.fragment.tab.MyInformationFragment;
import com.talleto.android.rn.ui.MyCostActivity;
import com.talleto.android.rn.ui.MyReactActivity;
import com.talleto.android.rn.ui.MyWagesActivity;
import com.talleto.android.ui.AccountSecurityActivity;
import com.talleto.android.ui.EnterCertiftActivity;
import com.talleto.android.ui.LoginActivity;
import com.talleto.android.ui.MainActivity;
import com.talleto.android.ui.MainTab;
import com.talleto.android.ui.MyInfoScheduleActivity;
import com.talleto.android.ui.MyInformationEditActivity;
import com.talleto.android.ui.MyIssueActivity;
import com.talleto.android.ui.PersonCertiftActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rx.Observer;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab: login gate, profile header from personal/basic, pull to refresh, menu rows. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest extends Harness {

    /** Opens the main screen and chooses the Me tab. */
    static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(MainTab.ME.ordinal()).performClick();
        // Idling the main looper runs the tab click's fragment work before callers look up the
        // fragment or its views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * The fragment is found by the tag MainTab.ME.name(). If the tab has not been chosen first,
     * findFragmentByTag returns null and getView throws NullPointerException.
     */
    static android.view.View meView(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag(MainTab.ME.name()).getView();
    }

    @Test
    public void withoutAUserTheTabSendsToLogin() {
        MainActivity main = meTab();
        // Choosing the tab without a user starts LoginActivity, shows the login toast and finishes
        // the main screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void headerComesFromTheServerRefreshesAndRowsOpenTheirScreens() throws Exception {
        storeUser(101, "13800000001");
        MainActivity main = meTab();
        // The header fills asynchronously, so the test waits for the nickname before checking
        // gender, age and district.
        idleUntil(() -> texts(main).contains("林小雨"));
        List<String> shown = texts(main);
        assertTrue(shown.toString(), shown.containsAll(List.of("女", "22岁", "朝阳区")));

        // Changed on the server: the cached copy stays until the user pulls to refresh.
        Profile.api("artists/insert", "{\"tuId\":\"101\",\"basicInfo\":{\"nickname\":\"小林\",\"gender\":\"0\",\"age\":\"23\",\"areaCode\":\"110108\"}}");
        // onRefresh is called directly, as the swipe gesture would call it.
        MyInformationFragment tab = (MyInformationFragment) main.getSupportFragmentManager().findFragmentByTag(MainTab.ME.name());
        tab.onRefresh();
        SwipeRefreshLayout swipe = tab.getView().findViewById(R.id.swipeLayout);
        // The wait also requires the spinner to have stopped, so the later checks do not run in
        // the middle of a refresh.
        idleUntil(() -> texts(main).contains("小林") && !swipe.isRefreshing());
        // The posted gender "0", age "23" and areaCode "110108" show as 男, 23岁 and 海淀区, replacing
        // the cached 女, 22岁 and 朝阳区.
        assertTrue(texts(main).containsAll(List.of("男", "23岁", "海淀区")));

        Application app = RuntimeEnvironment.getApplication();
        // rows and screens are parallel arrays: row i must start screen i. For example, rl_cost
        // opens MyCostActivity and rl_setting opens MyWagesActivity... so reordering one array
        // means reordering the other.
        int[] rows = {R.id.ll_myinfo, R.id.rl_myissue, R.id.rl_feedback2, R.id.rl_cost, R.id.rl_setting,
                R.id.rl_person, R.id.rl_entercert, R.id.rl_feedback};
        Class<?>[] screens = {MyInformationEditActivity.class, MyIssueActivity.class, MyInfoScheduleActivity.class,
                MyWagesActivity.class, MyCostActivity.class, PersonCertiftActivity.class, EnterCertiftActivity.class,
                AccountSecurityActivity.class};
        // Each row must start its screen at once, because getNextStartedActivity is read without
        // waiting. Reading it also removes the intent, so the next row sees only its own start.
        for (int i = 0; i < rows.length; i++) {
            tab.getView().findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        // The message icon of the title bar opens the messages screen (after its one-second throttle).
        ((com.talleto.android.widget.TopView) tab.getView().findViewById(R.id.top_view)).getRightImg().performClick();
        // peekNextStartedActivity waits without removing the intent, which the next line then
        // takes.
        idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MyReactActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The profile that UserData hands to one observer for the user. */
    static AtomicReference<UserBaseInfo> profile(int tuid, boolean refresh) {
        // An AtomicReference lets the anonymous observer hand the profile to the test's lambdas.
        AtomicReference<UserBaseInfo> got = new AtomicReference<>();
        // Errors and completion are ignored, so a failed load just leaves the reference null.
        UserData.getInstance().subscribeData(new Observer<UserBaseInfo>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
            }

            public void onNext(UserBaseInfo info) {
                // A later onNext overwrites the earlier one, so the last profile delivered is the
                // one kept.
                got.set(info);
            }
        }, tuid, refresh);
        // This returns before anything is delivered, so callers must wait for a value.
        return got;
    }

    @Test
    public void eachProfileRequestGetsItsOwnUser() {
        // Two requests before either reply arrives: each observer gets the user it asked for.
        AtomicReference<UserBaseInfo> first = profile(101, true), second = profile(102, true);
        // Both requests are in flight together, so a mix-up would hand 102's profile to the first
        // observer.
        idleUntil(() -> first.get() != null && second.get() != null);
        assertEquals("林小雨", first.get().getNickname());
        assertEquals("王浩然", second.get().getNickname());

        // Both are stored now; a cached read gives each user's own profile.
        for (int tuid : new int[]{101, 102}) {
            // refresh false reads the stored copy that the two loads above saved.
            AtomicReference<UserBaseInfo> cached = profile(tuid, false);
            idleUntil(() -> cached.get() != null);
            // The cached profile's tutId must equal the id asked for. For example, 102 must not
            // return 101's row.
            assertEquals(tuid, cached.get().getTutId());
        }
    }
}
