/*
 * Tests the activities that host React Native screens and the native modules their JS calls.
 * start() opens a screen and idles the main looper so its work is done before views are read.
 * root() finds the ReactRootView, which sits in one of two layouts. The tests check each screen's
 * module name, launch properties and instance manager, the redirect to login when no user is
 * stored, StoreModule's user, route and payment callbacks, and RNDialogModule's pick from the
 * user's artist types.
 */
package com.talleto.android.rn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.talleto.android.Harness;
import com.talleto.android.R;
import com.talleto.android.bean.UserBaseInfo;
import com.talleto.android.rn.ui.MyAccountActivity;
import com.talleto.android.rn.ui.MyBillActivity;
import com.talleto.android.rn.ui.MyCostActivity;
import com.talleto.android.rn.ui.MyPayActivity;
import com.talleto.android.rn.ui.MyReactActivity;
import com.talleto.android.rn.ui.MyRechargeActivity;
import com.talleto.android.rn.ui.MyWagesActivity;
import com.talleto.android.rn.ui.MyWithdrawCashActivity;
import com.talleto.android.ui.LoginActivity;
import com.talleto.android.ui.MyInformationEditActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The React Native screens on the engine stand-in, and the native modules JS reaches. */
@RunWith(RobolectricTestRunner.class)
public class RnTest extends Harness {

    /**
     * Unlike NoticeDetailTest.login, this stores user 100 without clearing Realm first.
     */
    private static void logIn() {
        storeUser(100, "13800000000");
    }

    private static Activity start(Class<?> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtras(extras);
        }
        Activity a = open(intent);
        // Idling runs whatever onCreate posted, so texts and the root view are ready when the test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The notice detail's pay button extras (IssueNoticeDetaileActivity.registPlayBtn). */
    private static Bundle pay(int judge, int tnId) {
        // Both extras are put as ints, but the pay screen hands them to JS as strings, as the
        // check at the end of the first test shows.
        Bundle b = new Bundle();
        b.putInt("judge", judge);
        b.putInt("tnId", tnId);
        return b;
    }

    private static ReactRootView root(Activity a) {
        // MyReactActivity keeps its root view directly under fragment_message, while every other
        // screen adds it as the first child of the R.id.fragment container.
        if (a instanceof MyReactActivity) {
            return a.findViewById(R.id.fragment_message);
        }
        return (ReactRootView) ((ViewGroup) a.findViewById(R.id.fragment)).getChildAt(0);
    }

    private static Intent next() {
        // Takes the next started intent off the queue, so each call sees a new one and gets null
        // when none is left, which the Alipay check relies on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void eachScreenStartsAppRouteWithItsLaunchOptions() {
        logIn();
        // Each row pairs a screen with a title text that must appear on it once it has started.
        Object[][] screens = {{MyCostActivity.class, "账户资金信息"}, {MyWagesActivity.class, "个人价格设置"},
                {MyBillActivity.class, "我的账单"}, {MyRechargeActivity.class, "充值"}, {MyWithdrawCashActivity.class, "提现"},
                {MyAccountActivity.class, "账号绑定"}, {MyReactActivity.class, "消息中心"}, {MyPayActivity.class, "支付尾款"}};
        ReactRootView root = null;
        for (Object[] s : screens) {
            Class<?> screen = (Class<?>) s[0];
            // Only the pay screen gets extras, judge 5 and notice 203, since it closes without
            // them.
            Activity a = start(screen, screen == MyPayActivity.class ? pay(5, 203) : null);
            assertTrue(texts(a).toString(), texts(a).contains(s[1]));
            root = root(a);
            assertEquals("AppRoute", root.getJSModuleName());
            assertEquals(screen.getName(), root.getAppProperties().getString("activityName"));
            // Only the cost screen builds a manager of its own, bound to it; the others share one.
            if (screen == MyCostActivity.class) {
                // The cost screen's own manager reports that screen as the current activity of its
                // React context.
                assertSame(a, root.getReactInstanceManager().getCurrentReactContext().getCurrentActivity());
            } else {
                assertSame(ReactInstanceManagerCreate.getInstance(), root.getReactInstanceManager());
            }
            // Whichever manager a screen uses, StoreModule is registered under the name
            // rnStoreAndroid.
            assertTrue(root.getReactInstanceManager().getCurrentReactContext().getNativeModule("rnStoreAndroid") instanceof StoreModule);
        }
        // The last screen, the pay screen, passes on its judge and notice.
        Bundle props = root.getAppProperties();
        // After the loop, root is the pay screen's view, and its judge 5 and notice 203 arrive as
        // the strings "5" and "203".
        assertEquals(Arrays.asList("5", "203"), Arrays.asList(props.getString("judge"), props.getString("tnId")));
    }

    @Test
    public void withoutAUserTheScreensSendToLoginAndAPayWithoutNoticeCloses() {
        for (Class<?> screen : Arrays.asList(MyCostActivity.class, MyWagesActivity.class, MyBillActivity.class,
                MyRechargeActivity.class, MyWithdrawCashActivity.class, MyAccountActivity.class, MyReactActivity.class,
                MyPayActivity.class)) {
            // Pay extras are passed to every screen, so the pay screen is closed for the missing
            // user and not for a missing notice.
            Activity a = start(screen, pay(4, 201));
            assertTrue(screen.getName(), a.isFinishing());
            assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
            assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        }
        List<Object> err = new CopyOnWriteArrayList<>();
        ((StoreModule) ReactInstanceManagerCreate.getInstance().getCurrentReactContext().getNativeModule("rnStoreAndroid"))
                .getUser(args -> fail(), args -> err.add(args[0]));
        assertEquals(Arrays.asList("用户没有登录"), err);
        logIn();
        // With a user but no extras, the pay screen finishes with a toast and never adds a root
        // view, so the fragment container stays empty.
        Activity a = start(MyPayActivity.class, null);
        assertTrue(a.isFinishing());
        assertEquals("通告信息错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.fragment)).getChildCount());
    }

    @Test
    public void storeModuleGivesTheUserOpensRoutesAndPaysOnlyWhenTheBillingAnswersPaid() {
        logIn();
        Activity cost = start(MyCostActivity.class, null);
        ReactApplicationContext js = root(cost).getReactInstanceManager().getCurrentReactContext();
        // The route constants map route names to activity class names, and startActivity takes
        // such a class name.
        Map<String, Object> routes = ((RouteModule) js.getNativeModule("rnRouteAndroid")).getConstants();
        assertEquals(MyReactActivity.class.getName(), routes.get("MY_MESSAGE"));
        assertEquals(MyPayActivity.class.getName(), routes.get("MY_PAY"));
        StoreModule store = (StoreModule) js.getNativeModule("rnStoreAndroid");
        List<Object> ok = new CopyOnWriteArrayList<>();
        List<Object> err = new CopyOnWriteArrayList<>();
        store.getUser(args -> ok.add(args[0]), args -> err.add(args[0]));
        // The user id comes back to JS as the string "100".
        assertEquals(Arrays.asList("100"), ok);

        store.startActivity((String) routes.get("MY_BILL"));
        Intent bill = next();
        assertEquals(MyBillActivity.class.getName(), bill.getComponent().getClassName());
        // Masking with the flag checks only the NEW_TASK bit, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, bill.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // WeChat takes the request from the order's detail and never pays; an order without detail fails.
        store.payWX("{\"detail\":{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\",\"package\":\"Sign=WXPay\","
                + "\"noncestr\":\"n1\",\"timestamp\":\"9\",\"sign\":\"s1\"}}", args -> err.add(args[0]));
        // payWX takes its fields from the order's detail object, so prepayid pp1 and package
        // Sign=WXPay end up on the request that was sent.
        assertEquals("pp1", WXAPIFactory.getLastSentRequestForTest().prepayId);
        assertEquals("Sign=WXPay", WXAPIFactory.getLastSentRequestForTest().packageValue);
        store.payWX("{}", args -> err.add(args[0]));
        // The first order had a detail and added nothing to err, so the single 支付异常 entry comes
        // from the "{}" order.
        assertEquals(Arrays.asList("支付异常"), err);

        // Alipay answers cancelled: the error callback, and nothing else happens.
        ok.clear();
        err.clear();
        // Before a result status is set, the Alipay call ends in the error callback alone: no
        // screen is started and the cost screen stays open.
        store.payV2("order-1", args -> ok.add("paid"), args -> err.add("unpaid"));
        idleUntil(() -> !err.isEmpty());
        assertEquals("order-1", PayTask.getLastOrderInfoForTest());
        assertTrue(ok.isEmpty());
        assertNull(next());
        assertFalse(cost.isFinishing());

        // Only the test's own setter makes it answer paid: then the bill replaces the current screen.
        PayTask.setNextResultStatusForTest("9000");
        // With status 9000 the success callback runs, the cost screen finishes and MyBillActivity
        // is started in its place.
        store.payV2("order-2", args -> ok.add("paid"), args -> err.add("unpaid"));
        idleUntil(() -> !ok.isEmpty());
        idleUntil(cost::isFinishing);
        assertEquals(MyBillActivity.class.getName(), next().getComponent().getClassName());
        // err was not cleared after order-1, so it still holds that one unpaid entry, which shows
        // that order-2 added nothing to it.
        assertEquals(Arrays.asList("unpaid"), err);
    }

    @Test
    public void dialogModulePicksOneOfTheUsersArtistTypesOrSendsToTheEditScreen() {
        logIn();
        // User 100 is given two artist types, tutId 3 named 模特 and tutId 5 named 演员, as a JSON
        // string inside the user JSON.
        Realm.getDefaultInstance().executeTransaction(r -> r.createOrUpdateObjectFromJson(UserBaseInfo.class,
                "{\"tutId\":100,\"jsonUserTagsData\":\"[{\\\"tutId\\\":3,\\\"tagName\\\":\\\"模特\\\"},{\\\"tutId\\\":5,\\\"tagName\\\":\\\"演员\\\"}]\"}"));
        Activity wages = start(MyWagesActivity.class, null);
        RNDialogModule dialogs = (RNDialogModule) root(wages).getReactInstanceManager().getCurrentReactContext()
                .getNativeModule("rnDialogAndroid");
        List<Object> picked = new CopyOnWriteArrayList<>();
        dialogs.showMyCost(args -> picked.addAll(Arrays.asList(args)));
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("模特", "演员"), Arrays.asList(d.getItems().toArray()));
        // The dialog's RecyclerView has no children until it is measured and laid out, so the
        // second row cannot be clicked without this step.
        d.getRecyclerView().measure(0, 0);
        d.getRecyclerView().layout(0, 0, 500, 1000);
        d.getRecyclerView().getChildAt(1).performClick();
        d.getActionButton(DialogAction.POSITIVE).performClick();
        // Picking the second row passes its tutId as a string, then its name, so the callback
        // receives "5" and 演员.
        assertEquals(Arrays.asList("5", "演员"), picked);

        // With an empty type list, showMyCost shows a toast and starts the edit screen instead of
        // a dialog.
        Realm.getDefaultInstance().executeTransaction(r -> r.where(UserBaseInfo.class).findFirst().setJsonUserTagsData("[]"));
        dialogs.showMyCost(args -> picked.add("called"));
        assertEquals("请先设置艺人类型", ShadowToast.getTextOfLatestToast());
        assertEquals(MyInformationEditActivity.class.getName(), next().getComponent().getClassName());
        // The list still holds only the two values from the first pick, because the second call
        // never ran its callback.
        assertEquals(2, picked.size());
    }
}
