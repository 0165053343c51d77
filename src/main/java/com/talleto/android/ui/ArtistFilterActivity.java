/*
 * Lets the user pick artist search filters for gender, artist type, area and age, and writes each
 * choice into the request list of a sticky AftistFilterEvent. findViews builds one menu row per
 * entry of artist_filter_menus, registers for the event and caches the artist types. Clicking a
 * row opens a single-choice dialog or an address picker, chosen by the row's title tag. The
 * confirm button posts the same event object, now edited, and closes the screen. Every selection
 * writes into the event, so one must have been posted sticky before this screen opens.
 */
package com.talleto.android.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.bean.AreaBean;
import com.talleto.android.bean.ArtistType;
import com.talleto.android.bean.CityBean;
import com.talleto.android.bean.ProvicialBean;
import com.talleto.android.data.SelectData;
import com.talleto.android.interf.message.AftistFilterEvent;
import com.talleto.android.util.CompatUtils;
import com.talleto.android.widget.pick.AddressPicker;

import io.realm.RealmList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;

public class ArtistFilterActivity extends BaseActivity{

    /**
     * Filled by the artist type subscription; while it is null or empty, the type row opens no
     * dialog.
     */
    RealmList<ArtistType> artistTypes;
    private String[] menuTitle;
    /**
     * Value cells of the menu rows, indexed like menuTitle; each dialog writes the chosen text
     * into its cell.
     */
    private TextView[] tv_contents;
    /**
     * The sticky event received in initView; selections edit its request list in place, and the
     * confirm button posts it back.
     */
    private AftistFilterEvent aftistFilterEvent;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_filter;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);

        mTopView.setAppTitle(R.string.topview_title_artist_filter);
        // The titles double as row tags, so their order fixes which branch each row triggers:
        // index 0 gender, 1 type, 2 area, 3 age.
        menuTitle = getResources().getStringArray(R.array.artist_filter_menus);


        initMenu(menuTitle,mCommonMenuClickListener);
        // Registered after initMenu; if a sticky event was posted, it is delivered during this
        // call.
        EventBus.getDefault().register(this);
        // The latest artist type list is cached in the field for the type dialog; a load error
        // only shows a retry message.
        SelectData.getInstance().subscribeArtistSelectData(new Observer<RealmList<ArtistType>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showBasicNoTitle("数据加载,失败请重试");
            }

            @Override
            public void onNext(RealmList<ArtistType> artistTypes) {
                ArtistFilterActivity.this.artistTypes = artistTypes;
            }
        });

        SelectData.getInstance().subscribeCityData(new Observer<RealmList<ProvicialBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RealmList<ProvicialBean> provicialBeen) {

            }
        });
        $(R.id.btn_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Posts the edited event with post, not postSticky, so only subscribers registered
                // at that moment receive it; if nothing was chosen, the event goes out unchanged.
                EventBus.getDefault().post(aftistFilterEvent);
                finish();
            }
        });
    }

    /**
     * Only stores the event; the sticky flag lets it reach this screen although it was posted
     * before the activity registered.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void initView(AftistFilterEvent aftistFilterEvent) {
        Log.e(TAG, "initView: "+aftistFilterEvent.toString() );
        this.aftistFilterEvent = aftistFilterEvent;

    }
    private CommonMenuClickListener mCommonMenuClickListener = new CommonMenuClickListener() {
        @Override
        public void onClick(View v) {

            // Rows are matched by comparing the clicked view's tag, set to its title in initMenu,
            // against each title in turn.
            if (menuTitle[0].equals(v.getTag())) {
                new MaterialDialog.Builder(ArtistFilterActivity.this)
                        .title(menuTitle[0])
                        .items(R.array.artist_filter_gender_text)
                        .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        // which is -1 when nothing is selected, so confirming with
                                        // no choice changes neither the row nor the event.
                                        // Otherwise the list position goes into slot 5 as a
                                        // string, e.g. the second entry becomes "1".
                                        if (which != -1) {
                                            tv_contents[0].setText(text);
                                            tv_contents[0].setTag(which + "");
                                            aftistFilterEvent.getRequestList().get(5).setValue(which+"");
                                        }
                                        return true;
                                    }
                                })
                        .positiveText(R.string.md_choose_label)
                        .positiveColorRes(R.color.main_gray)
                        .theme(Theme.LIGHT)
                        .show();
            } else if (menuTitle[1].equals(v.getTag())) {

                // With no artist types loaded yet, clicking the type row does nothing.
                if (artistTypes == null || artistTypes.isEmpty()) {
                } else {
                    // Dialog items follow the list order, so which indexes straight back into
                    // artistTypes, and that entry's tutId goes into slot 7.
                    String[] items = new String[artistTypes.size()];
                    for (int i = 0; i < artistTypes.size(); i++) {
                        items[i] = artistTypes.get(i).getTagName();
                    }
                    new MaterialDialog.Builder(ArtistFilterActivity.this)
                            .title(menuTitle[1])
                            .items(items)
                            .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                        @Override
                                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                            if (which != -1) {
                                                tv_contents[1].setText(text);
                                              aftistFilterEvent.getRequestList().get(7).setValue(artistTypes.get(which).getTutId()+"");
                                            }
                                            return true;
                                        }
                                    }


                            )
                            .positiveText(R.string.md_choose_label)
                            .positiveColorRes(R.color.main_gray)
                            .theme(Theme.LIGHT)
                            .alwaysCallMultiChoiceCallback()
                            .show();

                }
            } else if (menuTitle[2].equals(v.getTag())) {
                // Each click subscribes to the city data again and builds a new AddressPicker from
                // the provinces received; the picked county's name is shown and its area code goes
                // into slot 8.
                SelectData.getInstance().subscribeCityData(new Observer<RealmList<ProvicialBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showBasicNoTitle("读取地址错误" + e.getMessage());
                    }

                    @Override
                    public void onNext(RealmList<ProvicialBean> provicialBeen) {

                        AddressPicker picker = new AddressPicker(ArtistFilterActivity.this, provicialBeen);
                        picker.setLineColor(CompatUtils.getColor(ArtistFilterActivity.this, R.color.main_gray));
                        picker.setTextColor(CompatUtils.getColor(ArtistFilterActivity.this, R.color.main_gray));
                        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                            @Override
                            public void onAddressPicked(ProvicialBean province, CityBean city, AreaBean county) {
                                tv_contents[2].setText(county.getAreaname());
                                aftistFilterEvent.getRequestList().get(8).setValue(county.getAreacode());

                            }
                        });
                        picker.show();
                    }
                });
            } else if (menuTitle[3].equals(v.getTag())) {

                new MaterialDialog.Builder(ArtistFilterActivity.this)
                        .title(menuTitle[3])
                        .items(R.array.artist_filter_age_text)
                        .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        // As with gender, the age choice is stored as its position
                                        // in artist_filter_age_text, e.g. the first entry becomes
                                        // "0", and goes into slot 6.
                                        if (which != -1) {
                                            tv_contents[3].setText(text);
                                            aftistFilterEvent.getRequestList().get(6).setValue(which+"");
                                        }
                                        return true;
                                    }
                                }


                        )

                        .positiveColorRes(R.color.main_gray)
                        .positiveText(R.string.md_choose_label)
                        .theme(Theme.LIGHT)
                        .show();
            }
        }
    };
    @Override
    public void onClick(View v) {

    }

    /**
     * Builds one row per title: each include is looked up at include_0 plus its index, gets the
     * shared listener and its title as tag, and puts its content cell in tv_contents at the same
     * index. The listener's fixed indices 0 to 3 therefore need at least four titles.
     */
    public void initMenu(String[] menuTitle, CommonMenuClickListener listener) {
        View[] view = new View[menuTitle.length];
        tv_contents = new TextView[menuTitle.length];
        for (int i = 0; i < menuTitle.length; i++) {
            view[i] = $(R.id.include_0 + i);
            view[i].setOnClickListener(listener);
            view[i].setTag(menuTitle[i]);

            TextView textTile = $(view[i], R.id.tv_title);
            textTile.setText(menuTitle[i]);
            tv_contents[i] = $(view[i], R.id.tv_content);
        }
    }


    /**
     * Unregisters to balance the register in findViews, so no sticky event reaches this instance
     * after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
