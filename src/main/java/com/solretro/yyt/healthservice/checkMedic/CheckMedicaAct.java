/*
 * Lets the user browse departments in two linked lists: the left one lists distinct first classes,
 * the right one lists the second classes under the chosen first class. A tap on the right opens
 * KeshiAnswerAct for that pair. Department data is a JSON array cached in preferences. With a
 * cache, onCreate builds the lists from it and asks DepartmentPresenter to load again; with no
 * cache, it asks through loadDepartmentsWithExtra. getkeshiSuccess stores each new response and
 * rebuilds keshiList and both lists through setupDepartments.
 */
package com.solretro.yyt.healthservice.checkMedic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.belvavia.appfragment.utils.JsonUtils;
import com.belvavia.appfragment.utils.PrefUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseSerchActivity;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.healthservice.checkMedic.keshiAnswer.KeshiAnswerAct;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckMedicaAct extends BaseSerchActivity implements DepartmentView {

    private DepartmentPresenter keshiPresenter;
    private ListView firstClassList;
    private ListView secondClassList;
    private DepartmentAdapter firstClassAdapter;
    private DepartmentListAdapter secondClassAdapter;
    private List<String> firstClasses;
    /**
     * One entry per JSON element, in array order, replaced as a whole on each parse.
     */
    private List<KeshiBean> keshiList = new ArrayList<KeshiBean>();

    /**
     * First class currently chosen in the left list. The right list and its click handler both
     * filter by it.
     */
    public String departmentName = "";

    @Override
    public void itemClick(int position) {

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.serchLayout:
                showSerch();
                // Opens the search view with an empty result list.
                setList("", new ArrayList<String>());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_medica);
        setTitle("");
        setBackButton();
        MobclickAgent.onEvent(getApplicationContext(), "checkMedical");
        // Response cached from the last successful load, parsed here the same way as in
        // getkeshiSuccess.
        String keshiStr = PrefUtils.getString(getApplicationContext(), UserInfo.CHa_Yao_Yi);
        keshiPresenter = new DepartmentPresenter(this, this);

        if (!keshiStr.equals("")) {
            try {
                JSONArray array = new JSONArray(keshiStr);
                keshiList = new ArrayList<KeshiBean>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    KeshiBean bean = new KeshiBean();
                    // Each element needs string fields firstClass and secondClass and an object
                    // disease. A missing field throws JSONException, which stops parsing and is
                    // printed, leaving the lists unbuilt and no reload requested.
                    bean.setFirstClass(object.getString("firstClass"));
                    bean.setSecondClass(object.getString("secondClass"));
                    JSONObject disease = (JSONObject) object.get("disease");
                    ArrayList<Map<?, ?>> list = new ArrayList<Map<?, ?>>();
                    JsonUtils.parseJsonObject(disease, list);
                    bean.setDiseaseList(list);
                    keshiList.add(bean);
                }
                // The cached lists are shown first and then refreshed through the presenter.
                setupDepartments(keshiList);
                keshiPresenter.loadDepartments();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            keshiPresenter.loadDepartmentsWithExtra();
        }
        setBaseClickListener(R.id.serchLayout);
    }

    private void setupDepartments(final List<KeshiBean> keshiList) {
        firstClasses = new ArrayList<String>();
        // Keeps first classes unique in first-seen order: entries A, B, A, C give A, B, C.
        for (int j = 0; j < keshiList.size(); j++) {
            int count = 0;
            for (int i = 0; i < firstClasses.size(); i++) {
                if (keshiList.get(j).getFirstClass().equals(firstClasses.get(i))) {
                    count++;
                }
            }
            if (count == 0) {
                firstClasses.add(keshiList.get(j).getFirstClass());
            }
        }

        // Views are looked up only on the first call; later calls just replace the adapters and
        // listeners.
        if (firstClassList == null) {
            firstClassList = (ListView) findViewById(R.id.department_list1);
            secondClassList = (ListView) findViewById(R.id.department_list2);
        }
        // The first first class is preselected, or none when the list is empty, and the right list
        // starts with its second classes.
        departmentName = firstClasses.isEmpty() ? "" : firstClasses.get(0);
        firstClassAdapter = new DepartmentAdapter(this, firstClasses, departmentName);
        firstClassList.setAdapter(firstClassAdapter);
        List<String> secondClasses = new ArrayList<String>();
        for (int i = 0; i < keshiList.size(); i++) {
            if (keshiList.get(i).getFirstClass().equals(departmentName)) {
                secondClasses.add(keshiList.get(i).getSecondClass());
            }
        }
        secondClassAdapter = new DepartmentListAdapter(this, secondClasses);
        secondClassList.setAdapter(secondClassAdapter);
        // The listeners read the keshiList passed in, which is the same list the field holds at
        // this point.
        firstClassList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap selects that first class and rebuilds the right list from scratch for it.
                departmentName = firstClasses.get(position);
                firstClassAdapter.setSelectedItem(departmentName);
                List<String> secondClasses = new ArrayList<String>();
                for (int i = 0; i < keshiList.size(); i++) {
                    if (keshiList.get(i).getFirstClass().equals(departmentName)) {
                        secondClasses.add(keshiList.get(i).getSecondClass());
                    }
                }
                secondClassAdapter = new DepartmentListAdapter(CheckMedicaAct.this, secondClasses);
                secondClassList.setAdapter(secondClassAdapter);

            }

        });

        secondClassList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the first entry whose pair matches the chosen first class and the tapped
                // second class, so a duplicate pair always opens the earlier entry.
                for (int i = 0; i < keshiList.size(); i++) {
                    if (keshiList.get(i).getFirstClass().equals(departmentName) && keshiList.get(i).getSecondClass().equals(secondClassAdapter.getItemText(position))) {

                        Bundle bundle = new Bundle();
                        bundle.putString("diseaseName", secondClassAdapter.getItemText(position));
                        bundle.putSerializable("disease", keshiList.get(i));

                        startActivity(new Intent(getApplicationContext(), KeshiAnswerAct.class).putExtras(bundle));
                        break;
                    }
                }

            }

        });
    }

    @Override
    public void getkeshiFailed(String error) {
        ToastUtils.showShortToast(getApplicationContext(), error);
    }

    @Override
    public void getkeshiSuccess(String response) {
        // The raw response is cached before parsing, so the next onCreate reads it even if parsing
        // here fails.
        PrefUtils.putString(getApplicationContext(), UserInfo.CHa_Yao_Yi, response);
        try {
            JSONArray array = new JSONArray(response);
            keshiList = new ArrayList<KeshiBean>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                KeshiBean bean = new KeshiBean();
                bean.setFirstClass(object.getString("firstClass"));
                bean.setSecondClass(object.getString("secondClass"));
                JSONObject disease = (JSONObject) object.get("disease");
                ArrayList<Map<?, ?>> list = new ArrayList<Map<?, ?>>();
                JsonUtils.parseJsonObject(disease, list);
                bean.setDiseaseList(list);
                keshiList.add(bean);
            }
            setupDepartments(keshiList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches once and drops the reference, so any later call is skipped by the null check.
        if (keshiPresenter != null) {
            keshiPresenter.detachView();
            keshiPresenter = null;
        }
    }
}
