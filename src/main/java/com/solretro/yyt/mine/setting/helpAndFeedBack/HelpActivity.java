/*
 * Shows a list of help questions and opens HelpDetaileAct with a question's title and answer when
 * it is tapped. The list is cached in preferences under helpbean. With no cache, the list loads
 * through HelpPresenter.loadHelpList and a failure layout appears on error. With a cache, the
 * cached list shows at once and reloadHelpList refreshes it. Each successful load replaces the
 * rows and rewrites the cache.
 */
package com.solretro.yyt.mine.setting.helpAndFeedBack;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavia.appfragment.utils.PrefUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.mine.setting.helpAndFeedBack.feedBack.FeedBack;
import com.solretro.yyt.mine.setting.helpAndFeedBack.helpDetail.HelpDetaileAct;

/**
 * 帮助与反馈
 */

public class HelpActivity extends BaseActivity implements HelpView {
    private HelpPresenter presenter;
    private LinearLayout itemList;
    private LinearLayout errorView;
    private LinearLayout contentView;
    /**
     * True once a load runs with nothing on screen. failed swaps in the error layout only while
     * this is set, so a failed refresh after a cached display shows just a toast.
     */
    private boolean loadPending;//是否正在加载

    @Override
    public void failed(String error) {
        if (loadPending) {
            View failLayout;
            // The exact network-failure message selects the load-failure layout; any other error
            // text selects the service-error layout.
            if (error.equals("网络链接失败，请稍后再试")) {
                failLayout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.include_load_fail, null, false);
            } else {
                failLayout = LayoutInflater.from(getApplicationContext()).inflate(R.layout.service_wrong, null, false);
            }
            // The retry button lives inside the freshly inflated layout, so its listener has to be
            // set each time.
            failLayout.findViewById(R.id.btn_load_again).setOnClickListener(this);
            errorView.removeAllViews();
            errorView.addView(failLayout);
            errorView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
        ToastUtils.showShortToast(getApplicationContext(), error);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.commitBtn://提交问题
                startActivity(new Intent(getApplicationContext(), FeedBack.class));
                break;
            case R.id.btn_load_again:
                presenter.loadHelpList();
                loadPending = true;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.commitBtn).setOnClickListener(this);
        TextView tv = (TextView) findViewById(R.id.textview_title);
        tv.setText("帮助和反馈");
        itemList = (LinearLayout) findViewById(R.id.itemList);
        errorView = (LinearLayout) findViewById(R.id.webwrong);
        contentView = (LinearLayout) findViewById(R.id.showview);
        helpBean helpList = PrefUtils.getObject(getApplicationContext(), "helpbean", helpBean.class);
        if (helpList == null) {
            presenter = new HelpPresenter(this, this);
            presenter.loadHelpList();
            loadPending = true;
        } else {
            // The cached list is drawn first, so the screen is filled before the refresh reply
            // arrives.
            success(helpList);
            presenter = new HelpPresenter(this, this);
            presenter.reloadHelpList();
        }

    }

    @Override
    public void success(final helpBean bean) {
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        // Stored before drawing, so the next visit starts from this list.
        PrefUtils.putObject(getApplicationContext(), "helpbean", bean);
        // Clearing first keeps a refresh from appending to the rows already drawn from the cache.
        itemList.removeAllViews();
        for (int i = 0; i < bean.getMessage().size(); i++) {
            View item = LayoutInflater.from(getApplicationContext()).inflate(R.layout.helpitem, null, false);
            TextView title = (TextView) item.findViewById(R.id.title);
            title.setText(bean.getMessage().get(i).getTitle());
            // The divider is hidden only on the last row; with three questions, index 2 loses its
            // line.
            if (i == bean.getMessage().size() - 1) {
                item.findViewById(R.id.line).setVisibility(View.GONE);
            }
            // The index is copied into a final local so the click listener can read that row's
            // question.
            final int finalI = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getApplicationContext(), HelpDetaileAct.class).
                            putExtra("title", bean.getMessage().get(finalI).getTitle()).
                            putExtra("answer", bean.getMessage().get(finalI).getAnswer()));
                }
            });
            itemList.addView(item);
        }
    }
}
