/*
 * Shows a selectable artist list in which each row has an age badge coloured by gender, a name, an
 * introduction, at most one tag, an avatar and a checkbox. Checking a row records its layout
 * position in selectedIndicesList and its data object in checkeddata, and the owner reads both
 * back through the getters. Unchecking drops the position. Tapping elsewhere on the row posts a
 * sticky ArtistDetailEvent holding only the artist's id, then opens the detail activity. Each bind
 * restores the checkbox state from selectedIndicesList, because rows are recycled.
 */
package com.talleto.android.adapter;

import android.os.Build;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.afollestad.materialdialogs.util.DialogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.bean.ResponseEnum;
import com.talleto.android.bean.response.ResposeArtistList;
import com.talleto.android.interf.message.ArtistDetailEvent;
import com.talleto.android.ui.ArtistDetailActivity;
import com.talleto.android.util.CompatUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectNoticeArtistAdapter extends BaseQuickAdapter<ResposeArtistList.DetailJson.TableresultJson.AaDataJson> {

    public List<Integer> getSelectedIndicesList() {
        return selectedIndicesList;
    }

    /**
     * Replacing the list changes which rows bind as checked; with null, every checkbox binds
     * unchecked (see convert).
     */
    public void setSelectedIndicesList(List<Integer> selectedIndicesList) {
        this.selectedIndicesList = selectedIndicesList;
    }

    protected List<Integer> selectedIndicesList;
    private int widgetColor;
    private List<ResposeArtistList.DetailJson.TableresultJson.AaDataJson> checkeddata = new ArrayList<>();
    BaseActivity activity;

    public List<ResposeArtistList.DetailJson.TableresultJson.AaDataJson> getCheckeddata() {
        return checkeddata;
    }

    public SelectNoticeArtistAdapter(List<ResposeArtistList.DetailJson.TableresultJson.AaDataJson> data, BaseActivity context) {
        super(R.layout.item_select_artist, data);

        activity = context;
        // The theme's colorAccent is resolved with a blue fallback; on Lollipop and later, the
        // platform colorAccent takes precedence if it is set.
        final int materialBlue = DialogUtils.getColor(BaseApplication.context(), R.color.md_material_blue_600);
        widgetColor = DialogUtils.resolveColor(BaseApplication.context(), R.attr.colorAccent, materialBlue);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            widgetColor = DialogUtils.resolveColor(BaseApplication.context(), android.R.attr.colorAccent, widgetColor);
        }
        selectedIndicesList = new ArrayList<>();
    }


    @Override
    protected void convert(final BaseViewHolder helper, final ResposeArtistList.DetailJson.TableresultJson.AaDataJson item) {

        // Any gender code other than GENDER_MAN takes the pink branch with the female symbol.
        if (item.getBasicInfo().getGender() == ResponseEnum.GENDER_MAN.getCode()) {
            helper.setBackgroundColor(R.id.tv_index_age, CompatUtils.getColor(mContext, R.color.blue2));
            helper.setText(R.id.tv_index_age, "\u2642" + item.getBasicInfo().getAge());
        } else {
            helper.setBackgroundColor(R.id.tv_index_age, CompatUtils.getColor(mContext, R.color.pink));
            helper.setText(R.id.tv_index_age, "\u2640" + item.getBasicInfo().getAge());
        }

        final AppCompatCheckBox appCompatCheckBox = helper.getView(R.id.control);
        // With the change listener cleared, the setChecked call further down notifies no one, so
        // selection changes only through clicks.
        appCompatCheckBox.setOnCheckedChangeListener(null);
        appCompatCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // By the time onClick runs, the checkbox has already toggled, so isChecked is the
                // new state. getLayoutPosition is read now so it matches the row as it is
                // currently laid out.
                ResposeArtistList.DetailJson.TableresultJson.AaDataJson baseBean = getData().get(helper.getLayoutPosition());
                //TODO ensure that the two lists contain the same element in the same order!
                if (appCompatCheckBox.isChecked()) {
                    // The tag holds the Integer position set during bind, so contains compares by
                    // value. This guard keeps a position and its item from being added twice.
                    if (!selectedIndicesList.contains(appCompatCheckBox.getTag())) {

                        checkeddata.add(baseBean);

                        selectedIndicesList.add(new Integer(helper.getLayoutPosition()));
                    }
                } else {
                    if (selectedIndicesList.contains(appCompatCheckBox.getTag())) {

                        checkeddata.remove(baseBean);
                    }
                    // new Integer selects remove(Object) rather than remove(int index), so it
                    // removes the value 4, for example, not the element at index 4.
                    selectedIndicesList.remove(new Integer(helper.getLayoutPosition()));
                }
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh item carrying only tbiId is posted, so the detail screen receives the id
                // rather than this row's full data.
                ResposeArtistList.DetailJson.TableresultJson.AaDataJson artistDetailItem = new ResposeArtistList.DetailJson.TableresultJson.AaDataJson();
                artistDetailItem.setBasicInfo(new ResposeArtistList.DetailJson.TableresultJson.AaDataJson.BasicInfoJson());
                ResposeArtistList.DetailJson.TableresultJson.AaDataJson artistItem = getData().get(helper.getLayoutPosition());
                artistDetailItem.getBasicInfo().setTbiId(artistItem.getBasicInfo().getTbiId());
                EventBus.getDefault().postSticky(new ArtistDetailEvent(artistDetailItem));

                activity.startNextActivity(ArtistDetailActivity.class);

            }
        });
        MDTintHelper.setTint(appCompatCheckBox, activity.getResources().getColor(R.color.main_gray));


        // The tag is reset on every bind so the click handler checks against this row's current
        // position.
        appCompatCheckBox.setTag(new Integer(helper.getLayoutPosition()));

        if (selectedIndicesList != null) {
            appCompatCheckBox.setChecked(selectedIndicesList.contains(new Integer(helper.getLayoutPosition())) ? true : false);
        } else {
            appCompatCheckBox.setChecked(false);
        }


        helper.setText(R.id.tv_index_name, item.getBasicInfo().getNickname())
                .setText(R.id.tv_index_content, item.getBasicInfo().getSelfIntroduction());

        LinearLayout tagsLayout = helper.getView(R.id.tags);
        // Cleared first, because a recycled row still holds the tags of its previous item.
        tagsLayout.removeAllViews();


        if (item.getUserTags() != null && item.getUserTags().size() >= 1) {

            // Only the first tag is shown: the loop runs once, for i = 0, when the list has at
            // least one entry.
            for (int i = 0; i < 1; i++) {

                // Inflating with a root attaches the view to tagsLayout and returns tagsLayout
                // itself, so getChildAt(i) indexes into tagsLayout; with i = 0 it is the view just
                // added.
                LinearLayout tagsRoot = (LinearLayout) mLayoutInflater.inflate(R.layout.tags_item, tagsLayout);
                TextView textView = (TextView) tagsRoot.getChildAt(i);
                String tagName = item.getUserTags().get(i).getTagName();
                textView.setText(tagName);
            }
        }


        // The avatar loads from the thumbnail path appended to a fixed base address.
        Glide.with(mContext)
                .load("http://app-images.example/" + item.getBasicInfo().getHeadUrlThumbnail())
                .into((ImageView) helper.getView(R.id.iv_index_avatar));
    }


}
