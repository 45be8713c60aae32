/*
 * Shows a disease's detail text as two linked lists: section titles on one side and their contents
 * under sticky headers on the other. newInstance stores the disease in the arguments, onCreate
 * reads it back, and onCreateView binds the views and asks a DiseaseDetailPresenter to load the
 * detail by id. The presenter answers through showDetail, which reveals the list and builds both
 * adapters in fillSections, or through showError, which swaps in a retry view. Tapping a title
 * scrolls the content list to it, scrolling the content list moves the title selection, and the
 * ignoreScroll flag keeps the two from fighting.
 */
package com.solretro.yyt.healthservice.checkDisease.checkdiseasedetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.solretro.yyt.R;
import com.solretro.yyt.healthservice.checkDisease.SerchBean;

import java.util.ArrayList;
import java.util.List;

public class DiseaseDetailFragment extends Fragment implements DiseaseDetailView {
	private ListView titleList;
	private StickyListHeadersListView contentList;
	public String selectedTitle = "";
	/**
	 * Parallel lists: titles.get(i) heads contents.get(i), and both adapters are built on these
	 * same instances.
	 */
	private List<String> titles= new ArrayList<>();
	private List<String> contents = new ArrayList<>();
	private SelectableListAdapter titleAdapter;
	private LinearLayout listLayout;
	private DiseaseDetailPresenter presenter;
	private LinearLayout emptyLayout;
	private DiseaseSectionAdapter contentAdapter;
	private View errorView;

	private SerchBean.llist disease;

	/**
	 * Arguments key under which newInstance stores the disease and onCreate reads it back.
	 */
	private static final String ARG_PARAM1 = "param1";



	public DiseaseDetailFragment() {
		// Required empty public constructor
	}

	public static DiseaseDetailFragment newInstance(SerchBean.llist disease) {
		DiseaseDetailFragment fragment = new DiseaseDetailFragment();
		Bundle args = new Bundle();
		args.putSerializable(ARG_PARAM1, disease);
		fragment.setArguments(args);
		return fragment;
	}

	// set when a title is clicked so the resulting scroll does not re-select a title
	boolean ignoreScroll = false;

	private void bindViews(View view) {
		titleList = (ListView) view
				.findViewById(R.id.department_list1);
		contentList = (StickyListHeadersListView) view
				.findViewById(R.id.department_list2);

		emptyLayout = (LinearLayout) view.findViewById(R.id.ll_empty);
		listLayout = (LinearLayout) view.findViewById(R.id.ll_list);
	}

	private void fillSections(DiseaseDetailBean detail) {

		// A null detail leaves the lists and adapters as they were, even though showDetail has
		// already made the list layout visible.
		if(detail==null)
			return;

		// Only sections with text are added, in this fixed order; titles and contents must stay
		// the same length since an index into one is used in the other. A new view starts them
		// afresh.
		titles.clear();
		contents.clear();
		// getDataMap is read for each section, so the detail must carry a non-null DataMap.
		if (!TextUtils.isEmpty(detail.getDataMap().get简介())) {
			titles.add("简介");
			contents.add(detail.getDataMap().get简介());
		}
        if (!TextUtils.isEmpty(detail.getDataMap().get饮食保健())) {
			titles.add("饮食保健");
			contents.add(detail.getDataMap().get饮食保健());
		}
        if (!TextUtils.isEmpty(detail.getDataMap().get发病原因())) {
			titles.add("发病原因");
			contents.add(detail.getDataMap().get发病原因());
		}
        if (!TextUtils.isEmpty(detail.getDataMap().get临床检查())) {
			titles.add("临床检查");
			contents.add(detail.getDataMap().get临床检查());
		}
		if (!TextUtils.isEmpty(detail.getDataMap().get治疗方法())) {
			titles.add("治疗方法");
			contents.add(detail.getDataMap().get治疗方法());
		}
        if (!TextUtils.isEmpty(detail.getDataMap().get鉴别())) {
			titles.add("鉴别");
			contents.add(detail.getDataMap().get鉴别());
		}
        if (!TextUtils.isEmpty(detail.getDataMap().get预防知识())) {
			titles.add("预防知识");
			contents.add(detail.getDataMap().get预防知识());
		}
        if (!TextUtils.isEmpty(detail.getDataMap().get典型症状())) {
			titles.add("典型症状");
			contents.add(detail.getDataMap().get典型症状());
		}
        if (!TextUtils.isEmpty(detail.getDataMap().get并发症())) {
			titles.add("并发症");
			contents.add(detail.getDataMap().get并发症());
		}
        if (!TextUtils.isEmpty(detail.getDataMap().get护理())) {
			titles.add("护理");
			contents.add(detail.getDataMap().get护理());
		}





		// Nothing is listed when no section has text.
		if(titles.isEmpty())
			return;
		// The first title starts selected, matching the content list's initial top row.
		titleAdapter = new SelectableListAdapter(getActivity(), titles,
				titles.get(0));
		titleList.setAdapter(titleAdapter);

		contentAdapter = new DiseaseSectionAdapter(getActivity(), contents,
				titles);
		contentList.setAdapter(contentAdapter);

		titleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// There is one content row per section, so the title's position is also the
				// content row to jump to.
				selectedTitle = titles.get(position);
				titleAdapter.setSelected(selectedTitle);

				// Set before setSelection so the scroll callback it triggers is skipped; only the
				// next onScroll is ignored.
				ignoreScroll = true;
				contentList.setSelection(position);
			}
		});

		contentList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (ignoreScroll) {
					ignoreScroll = false;
					return;
				}

				// firstVisibleItem is used as an index into titles, so the topmost content row
				// decides which title is highlighted.
				selectedTitle = titles.get(firstVisibleItem);
				titleAdapter.setSelected(selectedTitle);
				int position=firstVisibleItem;
				// The title list scrolls only when the highlighted title is off screen; with
				// titles 0 to 4 visible and row 6 on top, it jumps to 6.
				if(titleList.getFirstVisiblePosition() > position ||
                        titleList.getLastVisiblePosition() < position){
                    titleList.setSelection(position);
                }
			}
		});

		contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {

			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			disease = (SerchBean.llist) getArguments().getSerializable(ARG_PARAM1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_disease, container, false);
		bindViews(v);
		presenter = new DiseaseDetailPresenter(getActivity(), this);
		// disease must have been supplied through newInstance, since its id is read here directly.
		presenter.loadDetail(disease.getId());
		return v;
	}


	@Override
	public void showDetail(DiseaseDetailBean detail) {
		// Clears any retry view left by showError before the list is shown.
		emptyLayout.removeAllViews();
		emptyLayout.setVisibility(View.GONE);
		listLayout.setVisibility(View.VISIBLE);
		fillSections(detail);
	}

	@Override
	public void showError(String errorMessage) {
		emptyLayout.removeAllViews();
		listLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		if (errorMessage == null)
			errorMessage = "";
		// Only this exact message gets the load-failure layout; anything else, including a null
		// message turned into an empty one, gets the service error layout. Both layouts must
		// contain btn_load_again.
		if (errorMessage.equals("网络链接失败，请稍后再试")){
			errorView = LayoutInflater.from(getActivity()).inflate(
					R.layout.include_load_fail, null, false);
		}else {
			errorView = LayoutInflater.from(getActivity()).inflate(
					R.layout.service_wrong, null, false);

		}
		errorView.findViewById(R.id.btn_load_again).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Retries with the same disease id through the same presenter, so the
						// result again lands in showDetail or showError.
						presenter.loadDetail(disease.getId());
					}
				});
		emptyLayout.addView(errorView);
	}
}
