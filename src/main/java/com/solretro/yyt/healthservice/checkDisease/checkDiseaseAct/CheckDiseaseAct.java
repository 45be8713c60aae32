/*
 * Shows the disease encyclopedia as two linked department lists, built from a JSON array whose
 * entries each carry a firstClass, a secondClass and a disease object. onCreate first draws any
 * copy cached in PrefUtils and then asks DepartmentPresenter for data. The call it makes depends
 * on whether a usable cache existed. The presenter answers through getkeshiSuccess, which caches
 * the raw response and rebuilds both lists through setupDepartments. Tapping a first-level row
 * refills the second list, and tapping a second-level row opens KeshiAnswerAct with the matching
 * KeshiBean. The click listeners and the adapters share departmentName, firstLevelNames and
 * secondLevelAdapter as mutable state.
 */
package com.solretro.yyt.healthservice.checkDisease.checkDiseaseAct;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.belvavia.appfragment.utils.JsonUtils;
import com.belvavia.appfragment.utils.PrefUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.healthservice.checkDisease.BaseDiseaseActivity;
import com.solretro.yyt.healthservice.checkDisease.checkDiseaseAct.keshiAnswer.KeshiAnswerAct;
import com.solretro.yyt.healthservice.checkMedic.DepartmentAdapter;
import com.solretro.yyt.healthservice.checkMedic.DepartmentListAdapter;
import com.solretro.yyt.healthservice.checkMedic.DepartmentPresenter;
import com.solretro.yyt.healthservice.checkMedic.DepartmentView;
import com.solretro.yyt.healthservice.checkMedic.KeshiBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckDiseaseAct extends BaseDiseaseActivity implements DepartmentView {
    /**
     * Selected first-level department, read by both click listeners; each setupDepartments call
     * resets it to the first parsed name, so a fresh response also resets the user's choice.
     */
    public String departmentName = "妇产科";
    private ListView firstLevelListView;
    private ListView secondLevelListView;
    private DepartmentPresenter presenter;
    private DepartmentAdapter firstLevelAdapter;
    private DepartmentListAdapter secondLevelAdapter;
    /**
     * Distinct first-level names in order of first appearance; the first-level click listener maps
     * a row position straight to an index here.
     */
    private List<String> firstLevelNames;
    private List<KeshiBean> keshiBeans = new ArrayList<>();

    /**
     * Rebuilds both lists from beans and replaces both click listeners, which capture this beans
     * list rather than the keshiBeans field; it runs again on every successful load.
     */
    private void setupDepartments(final List<KeshiBean> beans) {
        firstLevelNames = new ArrayList<>();
        for (int i = 0; i < beans.size(); i++) {
            int countNumber = 0;
            // Linear search through the names collected so far. For firstClass values A, B, A, the
            // third entry finds A already present, so firstLevelNames ends as [A, B].
            for (int j = 0; j < firstLevelNames.size(); j++) {
                if (beans.get(i).getFirstClass().equals(firstLevelNames.get(j))) {
                    countNumber++;
                }
            }
            if (countNumber == 0) {
                firstLevelNames.add(beans.get(i).getFirstClass());
            }
        }
        // 如果布局未初始化则进行初始化
        if (firstLevelListView == null) {
            firstLevelListView = (ListView) findViewById(R.id.department_list1);
            secondLevelListView = (ListView) findViewById(R.id.department_list2);
        }

        // An empty beans list keeps the default name and leaves both lists empty.
        departmentName = firstLevelNames.isEmpty() ? departmentName : firstLevelNames.get(0);
        // The adapter receives departmentName so the selected first-level row can be shown as
        // such.
        firstLevelAdapter = new DepartmentAdapter(this, firstLevelNames, departmentName);
        firstLevelListView.setAdapter(firstLevelAdapter);
        // Second-level names keep the order of their entries in beans, and repeated pairs are
        // listed once per entry.
        List<String> secondLevelNames = new ArrayList<String>();
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getFirstClass().equals(departmentName)) {
                secondLevelNames.add(beans.get(i).getSecondClass());
            }
        }
        secondLevelAdapter = new DepartmentListAdapter(this, secondLevelNames);
        secondLevelListView.setAdapter(secondLevelAdapter);

        firstLevelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes firstLevelNames, which holds the same order as the
                // adapter's list.
                departmentName = firstLevelNames.get(position);
                firstLevelAdapter.setSelectedItem(departmentName);
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < beans.size(); i++) {
                    if (beans.get(i).getFirstClass().equals(departmentName)) {
                        list.add(beans.get(i).getSecondClass());
                    }
                }
                secondLevelAdapter = new DepartmentListAdapter(CheckDiseaseAct.this, list);
                secondLevelListView.setAdapter(secondLevelAdapter);
            }
        });
        secondLevelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The match needs both levels because the same second-level name can appear under
                // several first-level ones; break stops at the first matching bean, so duplicate
                // pairs always open the earlier entry.
                for (int i = 0; i < beans.size(); i++) {
                    if (beans.get(i).getFirstClass().equals(departmentName) && beans.get(i).getSecondClass().equals(secondLevelAdapter.getItemText(position))) {
                        Bundle bundle = new Bundle();
                        // diseaseName carries the tapped row's text, and disease carries the whole
                        // matching bean, which must stay Serializable for putSerializable.
                        bundle.putString("diseaseName", secondLevelAdapter.getItemText(position));
                        bundle.putSerializable("disease", beans.get(i));
                        Intent intent = new Intent(getApplicationContext(), KeshiAnswerAct.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    }
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_disease_layout);
        setTitle("疾病百科");
        setBackButton();
        String answer;
        answer = PrefUtils.getString(getApplicationContext(), UserInfo.CHa_Yao_Yi);
        // Created before the cache check because every branch below calls the presenter.
        presenter = new DepartmentPresenter(this, this);
        // An empty stored string means nothing has been cached, so the UI waits for the network.
        if (!answer.equals("")) {
            try {
                JSONArray array = new JSONArray(answer);
                keshiBeans = new ArrayList<KeshiBean>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    KeshiBean bean = new KeshiBean();
                    // A missing firstClass or secondClass key throws JSONException, which sends
                    // control to the catch branch.
                    bean.setFirstClass(obj.getString("firstClass"));
                    bean.setSecondClass(obj.getString("secondClass"));
                    JSONObject diseaseJson = (JSONObject) obj.get("disease");
                    ArrayList diseaseList = new ArrayList<>();
                    JsonUtils.parseJsonObject(diseaseJson, diseaseList);
                    bean.setDiseaseList(diseaseList);
                    keshiBeans.add(bean);
                }
                setupDepartments(keshiBeans);
                // Cached lists are already on screen, but a fresh copy is still requested; when it
                // arrives, getkeshiSuccess redraws the lists.
                presenter.loadDiseaseCategories();
            } catch (JSONException e) {
                e.printStackTrace();
                // A cache that does not parse is loaded afresh as if nothing were cached.
                presenter.loadDiseaseCategoriesWithExtra();
            }
        } else {
            presenter.loadDiseaseCategoriesWithExtra();
        }
        MobclickAgent.onEvent(getApplicationContext(), "checkDease");
        setBaseClickListener(R.id.serchLayout);
    }

    /**
     * Left empty, so after a failed load any lists drawn from the cache stay as they are.
     */
    @Override
    public void getkeshiFailed(String message) {
    }

    @Override
    public void getkeshiSuccess(String response) {
        // The raw response is stored before it is parsed. A response that fails to parse is still
        // cached, and the next onCreate then reaches its catch branch and loads again.
        PrefUtils.putString(getApplicationContext(), UserInfo.CHa_Yao_Yi, response);
        try {
            JSONArray array = new JSONArray(response);
            keshiBeans = new ArrayList<KeshiBean>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                KeshiBean bean = new KeshiBean();
                bean.setFirstClass(obj.getString("firstClass"));
                bean.setSecondClass(obj.getString("secondClass"));
                JSONObject diseaseJson = (JSONObject) obj.get("disease");
                ArrayList diseaseList = new ArrayList<>();
                JsonUtils.parseJsonObject(diseaseJson, diseaseList);
                bean.setDiseaseList(diseaseList);
                keshiBeans.add(bean);
            }
            setupDepartments(keshiBeans);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The search bar opens the base class search with an empty keyword and an empty list.
     */
    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.serchLayout:
                showSerch();
                setList("", new ArrayList<>());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached and dropped here, and the null check makes a second call do
        // nothing.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * Left empty: this screen takes no action when the base class reports through itemClick.
     */
    @Override
    public void itemClick(int i) {

    }
}
