/*
 * Shows a notice detail screen whose two bottom buttons are set up from a sticky MEIssueDetail
 * event on the default EventBus. The activity registers in findViews and unregisters in onDestroy.
 * Because the event is sticky, one posted before the screen opened is still delivered on
 * registration, and its issueFormId picks the labels and actions.
 */
package com.talleto.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talleto.android.R;
import com.talleto.android.base.BaseActivity;
import com.talleto.android.base.BaseApplication;
import com.talleto.android.interf.message.MEIssueDetail;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsDetaileActivity extends BaseActivity {
    Button btnLeft, btnRight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detaile;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        super.findViews(savedInstanceState);
        mTopView.setAppTitle(R.string.topview_title_news_detaile);
        btnLeft = $(R.id.btn_left);
        btnRight = $(R.id.btn_right);
        // Comes after btnLeft and btnRight are found, since a sticky event can be delivered during
        // register and initView uses both buttons.
        EventBus.getDefault().register(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void initView(MEIssueDetail event) {
        // Others' notices get one button that opens AcceptIssueActivity with the notice id as the
        // string extra tcId. In-progress notices only get both buttons relabeled, with no click
        // handlers set here. Completed notices get one button opening ExplainDetaiActivity. Other
        // values keep the layout's buttons.
        switch (event.issueFormId) {
        case MEIssueDetail.ISSUE_FORM_ID_OTHERS:
            btnLeft.setText("应征");
            btnRight.setVisibility(View.GONE);
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startNextActivity(AcceptIssueActivity.class, new Intent().putExtra("tcId", event.notice_id + ""));
                }
            });
            break;
        case MEIssueDetail.ISSUE_FORM_ID_MY_IN_PROGRESS:
            btnLeft.setText("支付余额");
            btnRight.setText("申请退款");
            break;
        case MEIssueDetail.ISSUE_FORM_ID_MY_COMPLETE:
            btnLeft.setText("申述");
            btnRight.setVisibility(View.GONE);
            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startNextActivity(ExplainDetaiActivity.class);
                }
            });
            break;
        default:
            break;

        }


        // Shown on every delivery, whichever case matched.
        BaseApplication.showToast("" + event.issueFormId);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
