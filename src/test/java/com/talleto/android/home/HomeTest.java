/*
 * Robolectric tests of the main screen's home tab. Each test builds MainActivity, waits for the
 * hot notices, hot artists and banner to load, then taps views. It checks which activity each tap
 * starts and which sticky EventBus event it leaves for that screen. A stored user sets the push
 * alias and starts a profile prefetch into Realm; without one, neither happens. A stored id the
 * server does not know still sets the alias, but its profile load ends in the failure dialog.
 * Sticky events live in the process-wide EventBus.getDefault(), so they are cleared after every
 * test.
 */
package com.talleto.android.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talleto.android.Harness;
import com.talleto.android.R;
import com.talleto.android.bean.UserBaseInfo;
import com.talleto.android.interf.message.ArtistDetailEvent;
import com.talleto.android.interf.message.MEIssueDetail;
import com.talleto.android.rn.ui.MyReactActivity;
import com.talleto.android.ui.AcceptIssueActivity;
import com.talleto.android.ui.ArtistDetailActivity;
import com.talleto.android.ui.ExplainDetaiActivity;
import com.talleto.android.ui.IssueNoticeDetaileActivity;
import com.talleto.android.ui.MainActivity;
import com.talleto.android.ui.NewsDetaileActivity;
import com.talleto.android.ui.ReferralArtistActivity;
import com.talleto.android.ui.ReferralNewsActivity;
import com.talleto.android.ui.ReferralNoticeActivity;
import com.talleto.android.widget.TopView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, its hot lists, the screens its rows open, and the push alias. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest extends Harness {

    /**
     * This runs after each test so a sticky event posted by one test cannot reach the next. For
     * example, the MEIssueDetail posted in newsDetailOfAFinishedNoticeOpensTheAppeal is read by
     * NewsDetaileActivity when it is created.
     */
    @After
    public void dropStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The main screen, once its home tab shows the hot notices, the hot artists and the banner. */
    private static MainActivity home() {
        // setup() takes the activity through create, start, resume and visible, but the lists
        // arrive later on the main looper, so the views must be waited on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each region is checked separately: the third hot notice's content, the second artist
        // card's name, and whether the banner pager has an adapter yet.
        idleUntil(() -> text(main, R.id.tv_notice_2_content).length() > 0
                && text(main.findViewById(R.id.include_index_artist_1), R.id.tv_index_name).length() > 0
                && banner(main).getAdapter() != null);
        return main;
    }

    /**
     * The banner pager is the first child of vnh_head. If the layout puts another view first, the
     * cast throws ClassCastException.
     */
    private static ViewPager banner(Activity main) {
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.vnh_head)).getChildAt(0);
    }

    /**
     * Searching under a given root lets the same id, such as tv_index_name, be read inside each
     * included artist card.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The activity overload searches the whole decor view.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Taps the view and returns the intent the app started, checking the screen it names. */
    private static Intent tap(View v, Class<?> expected) {
        v.performClick();
        // The start may come after a delay, so this peeks until an intent is queued. Peeking
        // leaves the intent in place, and the next line removes it, so each later tap sees only
        // its own start.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Comparing class names makes a wrong screen fail here, with both names in the message.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * This waits for at least the expected number of rows and returns the real count, so the
     * caller's assertEquals also catches extra rows. For example, expecting 3 and getting 4
     * returns 4 and fails.
     */
    private static int rows(Activity list, int expected) {
        RecyclerView rv = list.findViewById(R.id.rv_list);
        idleUntil(() -> ((BaseQuickAdapter) rv.getAdapter()).getData().size() >= expected);
        return ((BaseQuickAdapter) rv.getAdapter()).getData().size();
    }

    @Test
    public void homeTabShowsTheHotListsAndOpensTheirScreens() throws Exception {
        // The user is stored before home() because the alias and the prefetch depend on the user
        // present at startup.
        storeUser(101, "13800000000");
        MainActivity main = home();
        screenshot(main.getWindow().getDecorView(), "home");
        // The message is the whole text list, so a failure shows everything that was on screen.
        assertTrue(texts(main).toString(), texts(main).containsAll(Arrays.asList("首页", "商场开业舞蹈表演", "年会主持人",
                "微电影女主角", "林小雨", "♀22", "模特", "模特，22岁，从业多年。", "王浩然", "♂27", "演员")));
        assertEquals(3, banner(main).getAdapter().getCount());
        // The push alias and the prefetch: the stored user's id is the push alias, and its profile is kept.
        assertEquals("101", JPushInterface.getAlias(RuntimeEnvironment.getApplication()));
        // The prefetch is asynchronous, so this waits for the Realm row with tutId 101. The next
        // line's unfiltered findFirst relies on that row being the only one.
        idleUntil(() -> Realm.getDefaultInstance().where(UserBaseInfo.class).equalTo("tutId", 101).findFirst() != null);
        assertEquals("林小雨", Realm.getDefaultInstance().where(UserBaseInfo.class).findFirst().getNickname());

        // The first hot notice row leaves a sticky MEIssueDetail whose notice_id is 204.
        tap(main.findViewById(R.id.ll_index_notice_0), IssueNoticeDetaileActivity.class);
        assertEquals(204, EventBus.getDefault().getStickyEvent(MEIssueDetail.class).notice_id);
        // Artist card 1 holds the second hot artist, so its event carries tbiId 102. Card 0 holds
        // 101, as aSingleHotArtistFillsTheFirstCard shows.
        tap(main.findViewById(R.id.include_index_artist_1), ArtistDetailActivity.class);
        assertEquals(102, EventBus.getDefault().getStickyEvent(ArtistDetailEvent.class).getAaDataJson().getBasicInfo().getTbiId());
        tap(((TopView) main.findViewById(R.id.top_view)).getRightImg(), MyReactActivity.class);

        // The intent returned by tap is passed to open, which gives back the started screen so its
        // own views can be inspected.
        Activity notices = open(tap(main.findViewById(R.id.ll_index_notice_tab), ReferralNoticeActivity.class));
        // The notices list shows the same three titles that the home tab shows.
        assertEquals(3, rows(notices, 3));
        assertTrue(texts(notices).containsAll(Arrays.asList("热门通告", "商场开业舞蹈表演", "年会主持人", "微电影女主角")));
        Activity artists = open(tap(main.findViewById(R.id.ll_index_artist_tab), ReferralArtistActivity.class));
        assertEquals(2, rows(artists, 2));
        assertTrue(texts(artists).containsAll(Arrays.asList("推荐艺人", "林小雨", "王浩然")));
        assertTrue(texts(open(tap(main.findViewById(R.id.ll_index_news_tab), ReferralNewsActivity.class))).contains("最新资讯"));

        // When no MEIssueDetail form id is posted, the news detail's left button reads "应征" and
        // opens AcceptIssueActivity.
        Activity news = open(tap(main.findViewById(R.id.ll_index_news_0), NewsDetaileActivity.class));
        assertEquals("应征", text(news, R.id.btn_left));
        Activity accept = open(tap(news.findViewById(R.id.btn_left), AcceptIssueActivity.class));
        assertTrue(texts(accept).contains("已有应征艺人"));
    }

    @Test
    public void onlyAStoredUserIsPrefetchedAndAliased() {
        // With no stored user there is no alias, no Realm profile and no dialog, so no profile
        // load was tried.
        home();
        assertNull(JPushInterface.getAlias(RuntimeEnvironment.getApplication()));
        assertNull(Realm.getDefaultInstance().where(UserBaseInfo.class).findFirst());
        assertNull(ShadowDialog.getLatestDialog());

        // A stored user the server does not know: the alias is still set, the profile load fails.
        storeUser(999, "13800000000");
        // The second home() runs with id 999, which the server does not know. The alias is set
        // anyway, so it does not wait for the profile.
        home();
        assertEquals("999", JPushInterface.getAlias(RuntimeEnvironment.getApplication()));
        // The failure arrives asynchronously, so this waits for the dialog before reading its
        // content text.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("加载失败，请重试", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void aSingleHotArtistFillsTheFirstCard() throws Exception {
        // Removing every key except 101 from profiles() leaves a single hot artist.
        profiles().keySet().retainAll(List.of(101));
        // The activity is built directly rather than through home(), because home() waits on card
        // 1's name, which stays empty with one artist.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> text(main.findViewById(R.id.include_index_artist_0), R.id.tv_index_name).equals("林小雨"));
        assertEquals("♀22", text(main.findViewById(R.id.include_index_artist_0), R.id.tv_index_age));
    }

    @Test
    public void newsDetailOfAFinishedNoticeOpensTheAppeal() {
        // The event is posted before the activity is built so the screen finds it while being
        // created. The finished form id turns the left button into the appeal button and hides the
        // right one.
        EventBus.getDefault().postSticky(new MEIssueDetail(MEIssueDetail.ISSUE_FORM_ID_MY_COMPLETE));
        Activity news = Robolectric.buildActivity(NewsDetaileActivity.class).setup().get();
        assertEquals("申述", text(news, R.id.btn_left));
        assertEquals(View.GONE, news.findViewById(R.id.btn_right).getVisibility());
        tap(news.findViewById(R.id.btn_left), ExplainDetaiActivity.class);
    }
}
