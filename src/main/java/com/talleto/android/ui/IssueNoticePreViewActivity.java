/*
 * Shows a read-only preview of a notice built on another screen, filled from a sticky
 * RequestIssueNoticeBean received over the default EventBus. findViews registers the activity, and
 * initView then runs on the main thread with the bean. initView builds the artist list from the
 * bean's artists and fills each labelled row from the bean's notice. Because the event is sticky,
 * a bean posted before this activity registered is still delivered once it registers. onDestroy
 * unregisters so no further events reach the finished activity.
 */
package com.talleto.android.ui;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talleto.android.R;
import com.talleto.android.adapter.MorePreArristerAdapter;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.bean.request.RequestIssueNoticeBean;
import com.talleto.android.util.StringUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IssueNoticePreViewActivity extends BaseActivity{
	//显示标题的textview
	TextView title;
	//时间范围
	TextView date;
	//联系人
	TextView contact;
	//显示内容
	TextView detaile;
    /**
     * Rebuilt from the artists of each delivered bean.
     */
    RecyclerView artistList;
    TextView time;
    /**
     * 联系人电话
     */
    TextView phone;
    /**
     * 联系邮箱
     */
    TextView email;
    /**
     * 联系ＱＱ
     */
    TextView qq;
    /**
     * 联系固定电话
     */
    TextView cal;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_issue_notice_preview;
	}

	@Override
	protected void findViews(Bundle savedInstanceState) {
		super.findViews(savedInstanceState);
		mTopView.setAppTitle(R.string.topview_title_issue_notice_preview);
		// Registration happens after super.findViews, so the layout views exist before a stored
		// sticky event can call initView.
		EventBus.getDefault().register(this);
	}

    /**
     * 初始化艺人列表
     * @param requestIssueNoticeBean
     */
    private void initListView(RequestIssueNoticeBean requestIssueNoticeBean) {
        artistList = $(R.id.artist_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        artistList.setLayoutManager(linearLayoutManager);
        // Turns off the list's own nested scrolling, so an enclosing scrolling parent can drive
        // the scroll instead of the list.
        ViewCompat.setNestedScrollingEnabled(artistList, false);
        artistList.setHasFixedSize(true);
        artistList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.common_diver_color)
                .sizeResId(R.dimen.px_1)
                .build());
        // The adapter shows exactly the artists carried in the delivered bean.
        MorePreArristerAdapter arristerAdapter = new MorePreArristerAdapter(this, requestIssueNoticeBean.getArtist());
        artistList.setAdapter(arristerAdapter);
    }


	/**
	 * 初始化界面值(整个界面的数据)
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void initView(RequestIssueNoticeBean requestIssueNoticeBean) {
        // 初始化艺人列表
        initListView(requestIssueNoticeBean);
		// Each labelled row shares tv_title/tv_content ids, so each lookup is scoped to its
		// container.
		title = $(R.id.tv_issuepre_title);
		TextView datetitle = $($(R.id.ll_issuepre_date), R.id.tv_title);
		date = $($(R.id.ll_issuepre_date), R.id.tv_content);
		datetitle.setText("时间范围");

		TextView timetitle = $($(R.id.ll_issuepre_time), R.id.tv_title);
		time = $($(R.id.ll_issuepre_time), R.id.tv_content);
		timetitle.setText("活动时长");

        TextView contacttitle = $($(R.id.ll_issuepre_contacts), R.id.tv_title);
        contact = $($(R.id.ll_issuepre_contacts), R.id.tv_content);
        contacttitle.setText("联系人　");

        TextView phonetitle = $($(R.id.ll_issuepre_phone), R.id.tv_title);
        phone = $($(R.id.ll_issuepre_phone), R.id.tv_content);
        phonetitle.setText("联系手机");

        TextView qqtitle = $($(R.id.ll_issuepre_qq), R.id.tv_title);
		qq = $($(R.id.ll_issuepre_qq), R.id.tv_content);
		qqtitle.setText("联系ＱＱ");

        TextView emailtitle = $($(R.id.ll_issuepre_email), R.id.tv_title);
        email = $($(R.id.ll_issuepre_email), R.id.tv_content);
        emailtitle.setText("联系邮箱");

        TextView caltitle = $($(R.id.ll_issuepre_cal), R.id.tv_title);
        cal = $($(R.id.ll_issuepre_cal), R.id.tv_content);
        caltitle.setText("固定电话");

		detaile = $(R.id.tv_detaile);

		RequestIssueNoticeBean.NoticeJson noticeJson = requestIssueNoticeBean.getNotice();
		// The range is shown as "start~end", joining the two stored time strings with a tilde.
		date.setText(noticeJson.getStartTimestr() + "~" + noticeJson.getEndTimestr());
		contact.setText(noticeJson.getContacts());
		title.setText(noticeJson.getNoticeTitle());
        String[] strs = getResources().getStringArray(R.array.time_type_items);
        // The time length id is 1-based into time_type_items, so it is shifted down by one. For
        // example, id "3" shows strs[2], and an id of 0 shows the first entry instead of indexing
        // at -1.
        int index = StringUtils.toInt(noticeJson.getTimeLengthId());
        time.setText(strs[index != 0 ? index - 1 : 0]);
        phone.setText(noticeJson.getContactPhone());
        email.setText(noticeJson.getContactEmail());
        qq.setText(noticeJson.getContactQq());
        cal.setText(noticeJson.getContactTelephone());
		detaile.setText(noticeJson.getNoticeDesc());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops EventBus from delivering later notices to this destroyed activity.
		EventBus.getDefault().unregister(this);
	}
}
