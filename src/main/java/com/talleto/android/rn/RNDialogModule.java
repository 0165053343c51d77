/*
 * React Native module that lets JavaScript show the current user's artist tags in a single-choice
 * dialog and get back the one chosen. showMyCost reads the stored user record from Realm and
 * parses its tag JSON with Gson. With no tags it sends the user to the profile editor. Otherwise
 * it shows a MaterialDialog on the current activity and returns the chosen tag's id and name
 * through the JS callback.
 */
package com.talleto.android.rn;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talleto.android.AppManager;
import com.talleto.android.R;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.bean.TagsBean;
import com.talleto.android.bean.UserBaseInfo;
import com.talleto.android.ui.MyInformationEditActivity;
import com.talleto.android.util.TLog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RNDialogModule extends ReactContextBaseJavaModule {

    private static final String DIALOG_TYPE_LIST = "DIALOG_TYPE_LIST";

    public RNDialogModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void showMyCost(Callback callback) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();

            RealmResults<UserBaseInfo> infos = realm.where(UserBaseInfo.class).findAll();

            UserBaseInfo info = infos.first();
            Gson gson = new Gson();
            // The parsed tags are plain Gson objects, not Realm objects, so the dialog callbacks
            // can still read them after the finally block has closed the Realm.
            List<TagsBean> dataList = gson.fromJson(info.getJsonUserTagsData(), new TypeToken<List<TagsBean>>() {
            }.getType());


            // With no tags there is nothing to pick, so the user sees a toast and, if an activity
            // is in front, the edit screen opens; the JS callback is not invoked on this path.
            if (dataList == null || dataList.isEmpty()) {
                BaseApplication.showToast("请先设置艺人类型");
                if (AppManager.getAppManager().currentActivity() != null) {
                    AppManager.getAppManager().currentActivity().startActivity(new Intent(AppManager.getAppManager().currentActivity(), MyInformationEditActivity.class));
                }
                return;
            }

            String[] items = new String[dataList.size()];

            for (int i = 0; i < dataList.size(); i++) {
                items[i] = dataList.get(i).getTagName();
            }

            // One-element arrays let the anonymous callbacks below record the selection, since
            // captured locals must be final; the index starts at 0, but the tag stays null until a
            // row is tapped.
            final int[] intIndex = new int[1];
            final CharSequence[] strTag = new CharSequence[1];

            MaterialDialog dialog = new MaterialDialog.Builder(AppManager.getAppManager().currentActivity())
                    .title("选择艺人类型")
                    .items(items)
                    .positiveText(R.string.md_choose_label)
                    .positiveColorRes(R.color.main_gray)
                    .theme(Theme.LIGHT)
                    .alwaysCallSingleChoiceCallback()
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            // Pressing the button without choosing a row leaves strTag null, so
                            // nothing is sent; after the third row is tapped, index 2 selects
                            // dataList.get(2), whose tutId is sent as a string along with the tag
                            // name.
                            if (intIndex[0] != -1 && strTag[0] != null) {
                                callback.invoke(dataList.get(intIndex[0]).getTutId() + "", strTag[0].toString());
                            }

                            dialog.dismiss();
                        }
                    })
                    .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int i, CharSequence charSequence) {
                            // Runs on every tap because of alwaysCallSingleChoiceCallback, so the
                            // arrays hold the latest row when the button is pressed.
                            intIndex[0] = i;
                            strTag[0] = charSequence;
                            return true;
                        }
                    })
                    .show();


        } catch (Exception e) {
            // Any failure here is only logged, and the JS callback is not called.
            TLog.e("", "showMyCost:  = " + e.getLocalizedMessage());
            e.printStackTrace();
        } finally {
            if (realm != null)
                realm.close();
        }
    }


    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put(DIALOG_TYPE_LIST, 0);
        return constants;
    }

    @Override
    public String getName() {
        return "rnDialogAndroid";
    }
}
