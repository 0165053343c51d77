/*
 * Exposes to JavaScript, under the module name rnRouteAndroid, a table that maps route keys to the
 * fully qualified class names of the app's React-hosted activities. JavaScript can pass such a
 * name to StoreModule.startActivity, which loads the class by name and launches it.
 */
package com.talleto.android.rn;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.talleto.android.rn.ui.MyAccountActivity;
import com.talleto.android.rn.ui.MyBillActivity;
import com.talleto.android.rn.ui.MyCostActivity;
import com.talleto.android.rn.ui.MyPayActivity;
import com.talleto.android.rn.ui.MyReactActivity;
import com.talleto.android.rn.ui.MyRechargeActivity;
import com.talleto.android.rn.ui.MyWagesActivity;
import com.talleto.android.rn.ui.MyWithdrawCashActivity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class RouteModule extends ReactContextBaseJavaModule {

    /**
     * Each key below is the constant name JavaScript reads; MY_MESSAGE maps to MyReactActivity,
     * not to an activity named for messages.
     */
    private static final String MY_MESSAGE = "MY_MESSAGE";
    private static final String MY_COST = "MY_COST";
    private static final String MY_PAY = "MY_PAY";

    private static final String MY_WITHDRAWCASH = "MY_WITHDRAWCASH";
    private static final String MY_ACCOUNT = "MY_ACCOUNT";

    private static final String MY_BILL = "MY_BILL";
    private static final String MY_RECHARGE = "MY_RECHARGE";

    private static final String MY_WAGES = "MY_WAGES";


    public RouteModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "rnRouteAndroid";
    }


    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        // The values come from Class.getName, so they follow the activity classes if those are
        // moved or renamed, and they are exactly the strings that Class.forName expects.
        constants.put(MY_MESSAGE, MyReactActivity.class.getName());
        constants.put(MY_COST, MyCostActivity.class.getName());
        constants.put(MY_PAY, MyPayActivity.class.getName());
        constants.put(MY_WITHDRAWCASH, MyWithdrawCashActivity.class.getName());
        constants.put(MY_ACCOUNT, MyAccountActivity.class.getName());

        constants.put(MY_BILL, MyBillActivity.class.getName());
        constants.put(MY_RECHARGE, MyRechargeActivity.class.getName());
        constants.put(MY_WAGES, MyWagesActivity.class.getName());
        return constants;
    }
}
