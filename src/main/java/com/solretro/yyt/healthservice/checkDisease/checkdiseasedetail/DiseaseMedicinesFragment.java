/*
 * Shows a paged, pull-to-refresh list of medicines found by searching the name of the disease
 * passed in through the fragment arguments. onCreate reads that disease, onCreateView inflates the
 * layout, and initViews wires up the list and sends the first search through
 * MedicineSearchPresenter. The presenter reports back through getSerchSuccess or getSerchFailed.
 * The fields pageNum, loadingMore and results carry the paging state from a pull gesture to its
 * callback: loadingMore decides whether a reply is appended or replaces the list, and results
 * stays null until a first page arrives. Tapping a row opens MedicaDetailActivity for that
 * medicine.
 */
package com.solretro.yyt.healthservice.checkDisease.checkdiseasedetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.healthservice.checkDisease.SerchBean;
import com.solretro.yyt.healthservice.checkMedic.MedicineSearchPresenter;
import com.solretro.yyt.healthservice.checkMedic.MedicineSearchView;
import com.solretro.yyt.healthservice.checkMedic.medicaAnswer.MedicaAnswerAdapter;
import com.solretro.yyt.healthservice.checkMedic.medicadetail.MedicaDetailActivity;

import java.util.List;

/**
 * Lists the medicines found for the disease, with paging.
 * Use the {@link DiseaseMedicinesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DiseaseMedicinesFragment extends Fragment implements MedicineSearchView {
    /**
     * Bundle key under which newInstance stores the disease and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";


    /**
     * Set in onCreate from the arguments. Every search uses its name, so it must be set before
     * initViews runs, which the order onCreate then onCreateView provides.
     */
    private SerchBean.llist disease;

    private PullToRefreshListView listView;
    /**
     * True while the outstanding request is for a further page. Both callbacks read it: success
     * uses it to choose append over replace, and failure uses it to roll back pageNum.
     */
    private boolean loadingMore = false;
    /**
     * Page number last asked for by a pull. The first load sends an empty page string but leaves
     * this at 1.
     */
    private int  pageNum = 1;
    /**
     * Medicines shown so far, in list order. It stays null until a search first succeeds, which is
     * also how a pull up tells whether any page is loaded.
     */
    private List<com.solretro.yyt.healthservice.checkMedic.SerchBean.llist> results;
    /**
     * Each view is inflated at most once and afterwards only shown or hidden: errorView for a
     * failure before any data, noDataView for an empty result.
     */
    private View errorView, noDataView;
    private LinearLayout loadFailLayout;
    public MedicineSearchPresenter presenter;
    private MedicaAnswerAdapter adapter;

    public DiseaseMedicinesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param disease the disease whose medicines are listed.
     * @return A new instance of fragment DiseaseMedicinesFragment.
     */
    public static DiseaseMedicinesFragment newInstance(SerchBean.llist disease) {
        DiseaseMedicinesFragment fragment = new DiseaseMedicinesFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, disease);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view){
        presenter = new MedicineSearchPresenter(getActivity(), this);

        listView = (PullToRefreshListView) view.findViewById(R.id.list);
        // BOTH enables a pull down that reloads page 1 and a pull up that loads the next page.
        // getSerchSuccess narrows this to pull-from-start once the last page is reached.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setRefreshing(true);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull down restarts paging, so its reply replaces the list rather than being
                // appended.
                pageNum = 1;
                presenter.searchMedicine(   disease.getName(), pageNum + "","");
                loadingMore = false;

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With no first page shown yet, a pull up loads the first page.
                loadingMore = results != null;
                // With results loaded and pageNum 2, this asks for page 3. With results still null
                // it asks for page 1 with loadingMore false, so the reply replaces the list.
                pageNum = loadingMore ? pageNum + 1 : 1;
                presenter.searchMedicine(  disease.getName(), pageNum + "","");

            }

        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The click position runs one ahead of results, so row 1 maps to index 0. The
                // medicine travels to the detail screen as a Serializable extra.
                bundle.putSerializable("medica", results.get(position-1));
                startActivity(new Intent(getActivity(),MedicaDetailActivity.class).putExtras(bundle));
            }
        });


        // Initial load, sent with an empty page string. Its reply arrives with loadingMore false
        // and so builds the adapter.
        presenter.searchMedicine(  disease.getName(), "","");
    }

    @Override
    public void getSerchFailed(String error) {
        // The refresh indicator is stopped first, whatever the outcome.
        listView.onRefreshComplete();
        ToastUtils.showShortToast(getActivity(),error);
        // A failed next page is asked for again on the next pull up.
        if (loadingMore) {
            pageNum--;
        }
        // Only a failure with nothing loaded yet replaces the list with an empty adapter and shows
        // an error view. With data on screen the toast is all the user sees; for example, a failed
        // page 3 leaves the list as it was and pageNum at 2.
        if (results == null) {
            adapter = new MedicaAnswerAdapter(getActivity(), null);
            listView.setAdapter(adapter);
            // Once inflated, the error view is reused and only made visible again, whatever the
            // new message says.
            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            } else {
                String tips = error == null ? "" : error;
                // An empty or null message picks the generic load-fail layout, and any other
                // message picks the service-error layout. Both layouts carry the same retry
                // button.
                if (tips.equals("")) {
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    errorView = inflater.inflate(R.layout.include_load_fail, null, false);
                    loadFailLayout = (LinearLayout) errorView.findViewById(R.id.ll_load_fail_view);
                    errorView.findViewById(R.id.btn_load_again).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry resets paging and repeats the initial request, so its reply
                            // replaces the list.
                            pageNum = 1;
                            loadingMore = false;
                            presenter.searchMedicine(disease.getName(), "","");
                        }
                    });
                    loadFailLayout.setVisibility(View.VISIBLE);
                    // The list shows this layout whenever its adapter is empty.
                    listView.getRefreshableView().setEmptyView(loadFailLayout);
                } else {
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    errorView = inflater.inflate(R.layout.service_wrong, null, false);
                    loadFailLayout = (LinearLayout) errorView.findViewById(R.id.ll_load_fail_view);
                    errorView.findViewById(R.id.btn_load_again).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pageNum = 1;
                            loadingMore = false;
                            presenter.searchMedicine(disease.getName(), "","");

                        }
                    });
                    loadFailLayout.setVisibility(View.VISIBLE);
                    listView.getRefreshableView().setEmptyView(loadFailLayout);

                }
            }

        }
    }

    @Override
    public void getSerchSuccess(com.solretro.yyt.healthservice.checkMedic.SerchBean bean) {
        listView.onRefreshComplete();
        // Any error or empty-state view left from an earlier failure is hidden before the new data
        // is shown.
        if(errorView != null){
            errorView.setVisibility(View.GONE );
        }
        if(loadFailLayout != null){
            errorView.setVisibility(View.GONE );
            loadFailLayout.setVisibility(View.GONE );
        }
        // Appending keeps results and the adapter's own list in step. The first visible row is
        // saved and restored so the list does not jump back to the top.
        if (loadingMore) {

            int position = listView.getRefreshableView().getFirstVisiblePosition();
            results.addAll(bean.getList());
            adapter.appendBeans(bean.getList());
            adapter.notifyDataSetChanged();
            listView.getRefreshableView().setSelection(position);

        } else {

            // Replace path: results takes the reply's list and a new adapter is built on it.
            results = bean.getList();
            adapter = new MedicaAnswerAdapter(getActivity(), results);
            listView.setAdapter(adapter);
        }
        // An empty or null page swaps in an adapter with no data and shows the no-data view, which
        // is built once and registered as the list's empty view.
        if (results == null || results.size() == 0) {
            adapter = new MedicaAnswerAdapter(getActivity(), null);
            listView.setAdapter(adapter);
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.emply_view, null, false);
                noDataView.setVisibility(View.VISIBLE);

                View rl_empty = noDataView.findViewById(R.id.rl_empty);
                rl_empty.setVisibility(View.VISIBLE);
                TextView tv = (TextView) noDataView.findViewById(R.id.tv_empty_tips);
                tv.setText("暂无对应药品");
                listView.getRefreshableView().setEmptyView(noDataView);


            }
        }
        // While the reply's page number differs from its page count, pulling up stays enabled. On
        // the last page, e.g. page 5 of 5, only pull down remains and the finish text is set.
        if(!bean.getPageNum().equals(bean.getPages())){

            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }else{

            listView.setLoadFinishText("已经没有更多数据了");
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, disease stays null.
        if (getArguments() != null) {
            disease = (SerchBean.llist) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_medic, container, false);
        // initViews relies on disease, which onCreate has already set.
        initViews(view);
        return view;
    }

}
