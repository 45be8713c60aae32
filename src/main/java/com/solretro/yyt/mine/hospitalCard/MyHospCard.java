/*
 * Shows the user's hospital cards, optionally limited to one hospital passed in the intent, with
 * pull-to-refresh, a footer for adding a card and a retry view on failure. onCreate draws any card
 * list cached in UserInfo.personCardBean at once, then asks HospitalCardPresenter for fresh data,
 * and results come back through the PersonCardView methods. A successful answer is stored in
 * UserInfo and through PrefUtils, filtered, and bound through a newly built HospitalCardAdapter.
 * The screen also listens on EventBus and reloads on the string fresh or on any Pair event.
 */
package com.solretro.yyt.mine.hospitalCard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvavia.appfragment.utils.PrefUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.base.hospitallist.HospitalListBean;
import com.solretro.yyt.mine.hospitalCard.connectCard.AddCard;
import com.solretro.yyt.thirdcode.model.Pair;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class MyHospCard extends BaseActivity implements PersonCardView {


    /**
     * Pull-to-refresh wrapper; its inner ListView, obtained from getRefreshableView, carries the
     * footer and the empty view.
     */
    private PullToRefreshListView listView;


    /**
     * Rebuilt on every bind because the adapter fixes its row count at construction; null until
     * the first bind or failure.
     */
    private HospitalCardAdapter adapter;

    /**
     * Lives inside the footer and is shown when the filtered list is empty or the answer is null.
     */
    private LinearLayout noMsgView;
    /**
     * Inflated and added at most once; the null check in both bind paths keeps a second footer
     * from appearing.
     */
    private View footerView;


    /**
     * Hospital taken from the intent extra hospitalBean; null means all cards are shown, and the
     * value is passed on to AddCard either way.
     */
    private HospitalListBean.HospitalBean hospital;

    /**
     * Set only by a failure that arrives while no adapter exists yet, and hidden again on success.
     */
    private LinearLayout loadFailView;

    private HospitalCardPresenter presenter;

    /**
     * With no hospital in the intent the full list is returned as is; otherwise only cards whose
     * hospitalCode equals the hospital's code are kept, e.g. codes A, B, A filtered by A keep two
     * cards. A null list, as a card answer without its list gives, is taken as no cards; a null
     * card code throws here.
     */
    private List<PersonHosptialBean.entityList> filterByHospital(List<PersonHosptialBean.entityList> data) {
        if (data == null) {
            return new ArrayList<>();
        }
        if (hospital == null) {
            return data;
        }
        List<PersonHosptialBean.entityList> matchingCards = new ArrayList<>();
        for (PersonHosptialBean.entityList card : data) {
            if (card.getHospitalCode().equals(hospital.getHospital_code())) {
                matchingCards.add(card);
            }
        }
        return matchingCards;


    }


    @Override
    public void getPersonHospitalFailed(String failMsg) {
        // Stops the spinner started by setRefreshing or by a pull, on failure just as on success.
        listView.onRefreshComplete();

        ToastUtils.showShortToast(getApplicationContext(),"请检查网络");


        // Runs only when nothing has been bound yet: an empty adapter is set so the list can show
        // the fail view as its empty view. Later failures only toast and keep the current rows.
        if (adapter == null) {
            adapter = new HospitalCardAdapter(null, MyHospCard.this);
            listView.setAdapter(adapter);
            View view = null;
            // This exact message picks include_load_fail, and any other message picks
            // service_wrong. Either layout must contain ll_load_fail_view and btn_load_again,
            // since both are looked up below.
            if (failMsg.equals("网络链接失败，请稍后再试")) {
                view = LayoutInflater.from(this).inflate(R.layout.include_load_fail, null, false);

            } else {
                view = LayoutInflater.from(this).inflate(R.layout.service_wrong, null, false);
            }
            loadFailView = (LinearLayout) view.findViewById(R.id.ll_load_fail_view);
            view.findViewById(R.id.btn_load_again).setOnClickListener(this);
            loadFailView.setVisibility(View.VISIBLE);
            // The fail view is shown through the list's empty-view mechanism, so it appears only
            // while the adapter has no rows.
            listView.getRefreshableView().setEmptyView(loadFailView);
        }


    }




    @Override
    public void getPersonInfoSuccess(PersonBean personBean) {

    }

    @Override
    public void getPersonInfoFailed(String failMsg) {

    }



    @Override
    public void getPersonHospitalSuccess(PersonHosptialBean personHosptialBean) {
        // Any exception while binding the result triggers a fresh fetch; repeated failures
        // therefore repeat the request.
        try {
            listView.onRefreshComplete();
            if (loadFailView != null) {
                loadFailView.setVisibility(View.GONE);
            }
        // Created lazily here as well as in onCreate, whichever first runs with data.
        if (footerView == null) {
            //如果没有绑定过，则会有一个添加卡的提示
            footerView = LayoutInflater.from(this).inflate(R.layout.gotoban, null, false);
            footerView.findViewById(R.id.goToBan).setOnClickListener(this);
            noMsgView = (LinearLayout) footerView.findViewById(R.id.nomsg);
            noMsgView.setVisibility(View.GONE);
            listView.getRefreshableView().addFooterView(footerView);
        }


        if (personHosptialBean != null) {


            UserInfo.personCardBean = personHosptialBean;
            // Kept in memory for the next onCreate and written to preferences under the key
            // PersonHospitalCard.
            PrefUtils.putObject(getApplicationContext(), "PersonHospitalCard", personHosptialBean);

            UserInfo.personCardBean = personHosptialBean;
            List<PersonHosptialBean.entityList> data = filterByHospital(personHosptialBean.getEntityList());

            // The empty prompt depends on the filtered list, so a user whose cards are all at
            // other hospitals still sees it.
            if (data.size() == 0) {
                noMsgView.setVisibility(View.VISIBLE);
            } else {
                noMsgView.setVisibility(View.GONE);
            }

            // Both branches build a fresh adapter, because an existing one would keep its old row
            // count.
            if (adapter == null) {
                adapter = new HospitalCardAdapter(data, MyHospCard.this);
                listView.setAdapter(adapter);
            } else {

                adapter = null;
                adapter = new HospitalCardAdapter(data, MyHospCard.this);
                listView.setAdapter(adapter);
            }

        } else {
            //如果没有绑定过，则会有一个添加卡的提示
            noMsgView.setVisibility(View.VISIBLE);

        }
        } catch (Exception e) {
            presenter.fetchHospitalCards(UserInfo.mLoginBean.getUserId());
        }
    }


    @Override
    public void onClickEvent(View v) {

        switch (v.getId()) {
            case R.id.button_back:
              finish();
                break;
            case R.id.goToBan:
                // The selected hospital, possibly null, goes to AddCard.
                startActivity(new Intent(getApplicationContext(),AddCard.class).putExtra("hospitalBean",hospital));
                break;
            case R.id.btn_load_again:
                // Retry uses the tagged fetch.
                presenter.fetchHospitalCards(UserInfo.mLoginBean.getUserId());
                break;


        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_hosp_card);
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.textview_title)).setText("就诊卡管理");
        findViewById(R.id.button_back).setOnClickListener(this);

        // Read before any binding, because filterByHospital depends on it.
        hospital = ((HospitalListBean.HospitalBean) getIntent().getSerializableExtra("hospitalBean"));


        listView = (PullToRefreshListView) findViewById(R.id.lv_hospital);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Pull-down reloads without a tag; pull-up does nothing.
                presenter.refreshHospitalCards(UserInfo.mLoginBean.getUserId());

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        presenter = new HospitalCardPresenter(this, this);
        // With a cached list the rows appear before the network answers, and the request below
        // then replaces them.
        if (UserInfo.personCardBean != null) {
            //如果没有绑定过，则会有一个添加卡的提示
            if (footerView == null) {
                footerView = LayoutInflater.from(this).inflate(R.layout.gotoban, null, false);
                footerView.findViewById(R.id.goToBan).setOnClickListener(this);
                noMsgView = (LinearLayout) footerView.findViewById(R.id.nomsg);
                noMsgView.setVisibility(View.GONE);
                listView.getRefreshableView().addFooterView(footerView);
            }

            if (UserInfo.personCardBean != null) {

                List<PersonHosptialBean.entityList> data = filterByHospital(UserInfo.personCardBean.getEntityList());

                if (data.size() == 0) {
                    noMsgView.setVisibility(View.VISIBLE);
                } else {
                    noMsgView.setVisibility(View.GONE);
                }

                if (adapter == null) {
                    adapter = new HospitalCardAdapter(data, MyHospCard.this);
                    listView.setAdapter(adapter);
                } else {

                    adapter = null;
                    adapter = new HospitalCardAdapter(data, MyHospCard.this);
                    listView.setAdapter(adapter);
                }

            } else {
                //如果没有绑定过，则会有一个添加卡的提示
                noMsgView.setVisibility(View.VISIBLE);

            }





            // A non-empty cached list leads to the untagged refresh, and an empty or missing one
            // to the tagged fetch; both show the spinner first.
            if (UserInfo.personCardBean.getEntityList() != null && UserInfo.personCardBean.getEntityList().size() != 0) {
                listView.setRefreshing(true);
                presenter.refreshHospitalCards(UserInfo.mLoginBean.getUserId());
            } else {
                listView.setRefreshing(true);
                presenter.fetchHospitalCards(UserInfo.mLoginBean.getUserId());

            }
        } else {
            listView.setRefreshing(true);
            presenter.fetchHospitalCards(UserInfo.mLoginBean.getUserId());
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with register in onCreate, so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);

        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(String msg) {

        // Only the exact string fresh triggers a reload; other strings are ignored.
        if (msg.equals("fresh")) {
            presenter.refreshHospitalCards(UserInfo.mLoginBean.getUserId());

        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(Pair msg) {

        // Any Pair event reloads the list, whatever it contains.
        presenter.refreshHospitalCards(UserInfo.mLoginBean.getUserId());

    }
}
