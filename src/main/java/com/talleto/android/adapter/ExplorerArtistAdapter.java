/*
 * Binds artist rows that can be checked for selection, each row showing gender, age, name,
 * introduction, one tag and an avatar. Checking a row records its layout position in
 * selectedIndicesList and its bean in checkeddata, then asks the user to pick one of the artist's
 * tags; the chosen tag index is kept on the bean as selectTypeId and shown as the row's tag.
 * Unchecking clears that choice. Tapping the row itself posts a sticky ArtistDetailEvent carrying
 * the artist's id and opens ArtistDetailActivity. After every change the handlers call
 * notifyDataSetChanged, and convert rebuilds each row from selectedIndicesList and selectTypeId.
 */
package com.talleto.android.adapter;

import android.os.Build;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.afollestad.materialdialogs.util.DialogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.response.ResopseWithrawBean;
import com.talleto.android.bean.response.ResposeArtistList;
import com.talleto.android.interf.message.ArtistDetailEvent;
import com.talleto.android.ui.ArtistDetailActivity;
import com.talleto.android.util.CompatUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExplorerArtistAdapter extends BaseQuickAdapter<ResopseWithrawBean.DetailJson.TableresultJson.AaDataJson> {
    private int widgetColor;
    BaseActivity activity;
    /**
     * Holds the layout positions of checked rows; convert reads it to set each checkbox, and the
     * click handler adds and removes positions.
     */
    protected List<Integer> selectedIndicesList;
    /**
     * Holds the beans of checked rows, added and removed in the same branches as their positions
     * in selectedIndicesList.
     */
    private List<ResopseWithrawBean.DetailJson.TableresultJson.AaDataJson> checkeddata = new ArrayList<ResopseWithrawBean.DetailJson.TableresultJson.AaDataJson>();

    public List<Integer> getSelectedIndicesList() {
        return selectedIndicesList;
    }

    /**
     * Replaces the position list; convert treats null as no row checked.
     */
    public void setSelectedIndicesList(List<Integer> selectedIndicesList) {
        this.selectedIndicesList = selectedIndicesList;
    }

    public List<ResopseWithrawBean.DetailJson.TableresultJson.AaDataJson> getCheckeddata() {
        return checkeddata;
    }

    public ExplorerArtistAdapter(List<ResopseWithrawBean.DetailJson.TableresultJson.AaDataJson> data, BaseActivity activity) {
        super(R.layout.item_select_artist, data);
        this.activity = activity;
        // Falls back in steps: the library's blue, then the app's colorAccent attribute, then the
        // platform colorAccent on API 21 and up, each resolveColor keeping the previous value when
        // the attribute is absent.
        widgetColor = DialogUtils.getColor(BaseApplication.context(), R.color.md_material_blue_600);
        widgetColor = DialogUtils.resolveColor(BaseApplication.context(), R.attr.colorAccent, widgetColor);
        if (Build.VERSION.SDK_INT >= 21)
            widgetColor = DialogUtils.resolveColor(BaseApplication.context(), android.R.attr.colorAccent, widgetColor);
        selectedIndicesList = new ArrayList<Integer>();

    }


    @Override
    protected void convert(final BaseViewHolder helper, final ResopseWithrawBean.DetailJson.TableresultJson.AaDataJson item) {
        if (item.getBasicInfo().getGender() == ResponseEnum.GENDER_MAN.getCode()) {
            helper.setBackgroundColor(R.id.tv_index_age, CompatUtils.getColor(mContext, R.color.blue2)).setText(R.id.tv_index_age, "♂" + item.getBasicInfo().getAge());
        } else {
            helper.setBackgroundColor(R.id.tv_index_age, CompatUtils.getColor(mContext, R.color.pink)).setText(R.id.tv_index_age, "♀" + item.getBasicInfo().getAge());
        }

        final AppCompatCheckBox appCompatCheckBox = helper.getView(R.id.control);
        // Rows are recycled, so any change listener left on this checkbox is cleared before the
        // setChecked calls below.
        appCompatCheckBox.setOnCheckedChangeListener(null);
        appCompatCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the item up by the holder's current layout position rather than the item
                // captured when the row was bound.
                final ResopseWithrawBean.DetailJson.TableresultJson.AaDataJson baseBean = getData().get(helper.getLayoutPosition());
                // By the time onClick runs, the click has already toggled the box, so isChecked is
                // the new state.
                if (appCompatCheckBox.isChecked()) {

                    // The tag is the Integer position set during binding, so a position already in
                    // the list is not added a second time.
                    if (!selectedIndicesList.contains(appCompatCheckBox.getTag())) {
                        checkeddata.add(baseBean);
                        selectedIndicesList.add(new Integer(helper.getLayoutPosition()));

                    }

                } else {
                    if (selectedIndicesList.contains(appCompatCheckBox.getTag())) {
                        checkeddata.remove(baseBean);

                    }
                    // Removes by Integer value, not by index, so the position itself leaves the
                    // list.
                    selectedIndicesList.remove(new Integer(helper.getLayoutPosition()));

                }


                //选择这个歌手已被选择的类型
                ArrayList<String> tagNames = new ArrayList<String>();
                ArrayList<Integer> tagIds = new ArrayList<Integer>();
                // Unchecking drops the type picked before. Checking opens the type dialog when the
                // artist has at least one tag; otherwise a toast is shown and the row is unchecked.
                if (!appCompatCheckBox.isChecked()) {
                    baseBean.setSelectTypeId(null);
                    notifyDataSetChanged();
                } else if (baseBean.getUserTags() != null && baseBean.getUserTags().size() >= 1) {
                    // Names are copied in userTags order, so the index the dialog reports is an
                    // index into getUserTags.
                    for (int i = 0; i < baseBean.getUserTags().size(); i++) {
                        tagNames.add(baseBean.getUserTags().get(i).getTagName());
                        tagIds.add(baseBean.getUserTags().get(i).getTutId());
                    }
                    // Outside touch, back and auto dismiss are all off, so only the dismiss call
                    // in onSelection closes the dialog; the type picked earlier is preselected, or
                    // none when selectTypeId is null.
                    new MaterialDialog.Builder(mContext)

                            .title("选择入选艺人的类型")
                            .items(tagNames)
                            .autoDismiss(false)
                            .canceledOnTouchOutside(false)
                            .cancelable(false)
                            .itemsCallbackSingleChoice(baseBean.getSelectTypeId() == null ? -1 : baseBean.getSelectTypeId(), new MaterialDialog.ListCallbackSingleChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    // which is -1 when no type is selected; this branch calls no
                                    // dismiss, so the dialog stays open after the toast.
                                    if (which == -1) {
                                        baseBean.setSelectTypeId(null);
                                        appCompatCheckBox.setChecked(false);
                                        BaseApplication.showToast("请选择艺人职业类型");
                                        notifyDataSetChanged();
                                        return false;
                                    } else {
                                        // Stores the tag index; convert later reads
                                        // getUserTags().get(selectTypeId) to label the row.
                                        baseBean.setSelectTypeId(which);
                                        appCompatCheckBox.setChecked(true);
                                        notifyDataSetChanged();
                                        dialog.dismiss();
                                        return true;
                                    }


                                }


                            })
                            .positiveText(R.string.md_choose_label)
                            .positiveColorRes(R.color.main_gray)
                            .theme(Theme.LIGHT)
                            .show();

                } else {
                    // An artist without tags cannot be selected, so the check and both selection
                    // records are undone.
                    appCompatCheckBox.setChecked(false);
                    checkeddata.remove(baseBean);
                    selectedIndicesList.remove(new Integer(helper.getLayoutPosition()));
                    BaseApplication.showToast("艺人没有设置职业类型,无法选择");
                }


            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries a fresh artist object that holds only the tbiId copied from
                // this row.
                ResposeArtistList.DetailJson.TableresultJson.AaDataJson aaDataJson = new ResposeArtistList.DetailJson.TableresultJson.AaDataJson();
                aaDataJson.setBasicInfo(new ResposeArtistList.DetailJson.TableresultJson.AaDataJson.BasicInfoJson());
                ResopseWithrawBean.DetailJson.TableresultJson.AaDataJson artistItem = getData().get(helper.getLayoutPosition());
                aaDataJson.getBasicInfo().setTbiId(artistItem.getBasicInfo().getTbiId());
                // Posted as sticky before the activity starts, so the detail screen still gets the
                // event when it registers later.
                EventBus.getDefault().postSticky(new ArtistDetailEvent(aaDataJson));
                activity.startNextActivity(ArtistDetailActivity.class);
            }
        });
        MDTintHelper.setTint(appCompatCheckBox, activity.getResources().getColor(R.color.main_gray));

        // Records this row's position for the contains checks in the click handler.
        appCompatCheckBox.setTag(new Integer(helper.getLayoutPosition()));
        // Restores the checked state from the position list because recycled checkboxes keep the
        // state of their previous row.
        if (selectedIndicesList != null)
            appCompatCheckBox.setChecked(selectedIndicesList.contains(new Integer(helper.getLayoutPosition())));
        else {
            appCompatCheckBox.setChecked(false);
        }
        helper.setText(R.id.tv_index_name, item.getBasicInfo().getNickname()).setText(R.id.tv_index_content, item.getBasicInfo().getSelfIntroduction());
        LinearLayout tagsLayout = helper.getView(R.id.tags);
        // Clears tags left from a previous row before adding this row's tag.
        tagsLayout.removeAllViews();
        if (item.getSelectTypeId() != null) {
            //选择了类型
            LinearLayout temp = (LinearLayout) mLayoutInflater.inflate(R.layout.tags_item, tagsLayout);
            TextView tagName = (TextView) temp.getChildAt(0);
            String name = item.getUserTags().get(item.getSelectTypeId()).getTagName();
            tagName.setText(name);
        } else if (item.getUserTags() != null && item.getUserTags().size() >= 1) {

            // Runs once, so only the first of the artist's tags is shown when no type has been
            // chosen.
            for (int i = 0; i < 1; i++) {
                LinearLayout temp = (LinearLayout) mLayoutInflater.inflate(R.layout.tags_item, tagsLayout);
                TextView tagName = (TextView) temp.getChildAt(i);
                String name = item.getUserTags().get(i).getTagName();
                tagName.setText(name);
            }

        }



        // The thumbnail value is a path appended to the image host's base address.
        Glide.with(mContext).load("http://images.example/" + item.getBasicInfo().getHeadUrlThumbnail()).into((ImageView) helper.getView(R.id.iv_index_avatar));
    }





}
