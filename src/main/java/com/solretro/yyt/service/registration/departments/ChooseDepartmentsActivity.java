/*
 * Two-pane department picker for registration. The left list shows the top-level departments and
 * the right list shows the sub-departments of the selected one. Tapping a sub-department opens
 * ChooseDoctorActivity with that name in the "department" extra. primaryNames and
 * subDepartmentNames are parallel arrays that share one index, and secondaryNames holds the row
 * shown on the right. The activity stays registered with EventBus while it lives, so other screens
 * can close it by posting a finish or close event.
 */
package com.solretro.yyt.service.registration.departments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.service.registration.departments.choosedoctor.ChooseDoctorActivity;
import com.solretro.yyt.thirdcode.eventbus.CloseActivityEvent;
import com.solretro.yyt.thirdcode.eventbus.FinishActivityEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class ChooseDepartmentsActivity extends BaseActivity {
    private ListView primaryList;
    private ListView secondaryList;

    /**
     * Must equal primaryNames[0], the department that initViews shows first, or the left highlight
     * and the right list start out of step.
     */
    public String departmentName= "妇产科";// 初始化备选项

    private DepartmentNameAdapter primaryAdapter;
    private SubDepartmentAdapter secondaryAdapter;

    /**
     * Index i here selects row i of subDepartmentNames; adding, removing or reordering an entry
     * needs the same change there.
     */
    private String[] primaryNames = new String[]{
            "妇产科",//0
            "儿科",//1
            "内科",//2
            "外科",//3
            "骨科",//4
            "肿瘤科",//5
            "急诊科",//6
            "五官科",//7
            "心理科",//8
            "生殖中心",//9
            "皮肤科",//10
            "其他"//11
    };

    private String[] secondaryNames;

    /**
     * Names can repeat across rows, such as 骨肿瘤科 under both 骨科 and 肿瘤科; the doctor screen gets
     * only the name, not which parent was chosen.
     */
    private String[][] subDepartmentNames = {
            {//妇产科
                    "妇科",
                    "产科",
                    "产前诊断科",
                    "计划生育科",
                    "胎儿医学中心"},
            {//儿科
                    "综合儿科",
                    "新生儿科",
                    "小儿保健科",
                    "小儿外科",
                    "小儿内科",
                    "小儿发育行为中心"},
            {//内科
                    "消化内科",
                    "呼吸内科",
                    "心血管内科",
                    "神经内科",
                    "内分泌科",
                    "肾内科",
                    "风湿免疫科",
                    "血液内科",
                    "肝胆内科",
                    "感染科",
                    "老年病",
                    "综合内科"},
            {//外科
                    "肝胆外科",
                    "心脏外科",
                    "胸外科",
                    "泌尿外科",
                    "烧伤外科",
                    "神经外科",
                    "甲状腺乳腺外科",
                    "胃肠外科",
                    "肛肠外科",
                    "心血管外科",
                    "脑外科",
                    "手足外科",
                    "男科",
                    "整形美容科",
                    "综合外科"},
            {//骨科
                    "骨关节科",
                    "脊柱外科",
                    "足踝外科",
                    "创伤骨科",
                    "运动医学科",
                    "矫形骨科",
                    "骨肿瘤科",
                    "综合骨科"},
            {//肿瘤科
                    "肿瘤科",
                    "放疗科",
                    "介入科",
                    "肿瘤妇科",
                    "骨肿瘤科"},
            {//急诊科
                    "急诊科"},
            {//五官科
                    "耳鼻喉科",
                    "眼科",
                    "口腔科"},
            {//心理科
                    "心理咨询科",
                    "精神科"},
            {//生殖中心
                    "生殖妇科",
                    "生殖男科"},
            {//皮肤科
                    "皮肤科"},
            {//其他
                    "中医科",
                    "针灸科",
                    "推拿科",
                    "器官移植科",
                    "康复中心",
                    "简易门诊",
                    "特色诊疗专科",
                    "治未病中心",
                    "营养保健科",
                    "社康门诊",
                    "注射室",
                    "体检科",
                    "影像医学"}
    };

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("选择科室");
        findViewById(R.id.iv_back).setOnClickListener(this);
        primaryList = (ListView) findViewById(R.id.department_list1);
        secondaryList = (ListView) findViewById(R.id.department_list2);
        primaryAdapter = new DepartmentNameAdapter(this, primaryNames, departmentName);
        primaryList.setAdapter(primaryAdapter);
        // Starts on row 0 to match the initial departmentName.
        secondaryNames = subDepartmentNames[0];
        secondaryAdapter = new SubDepartmentAdapter(this, secondaryNames);
        secondaryList.setAdapter(secondaryAdapter);
        primaryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping position 6 (急诊科) highlights it and replaces the right list with row 6,
                // which has one entry. Each tap builds a new adapter instead of changing the old
                // one.
                departmentName = primaryNames[position];
                primaryAdapter.setSelectedName(departmentName);
                // The right-hand click listener reads secondaryNames by position, so this field
                // must always describe the same row as the adapter set below it.
                secondaryNames = subDepartmentNames[position];
                secondaryAdapter = new SubDepartmentAdapter(ChooseDepartmentsActivity.this, secondaryNames);
                secondaryList.setAdapter(secondaryAdapter);
            }
        });
        secondaryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes only the tapped name as a string extra.
                startActivity(new Intent(ChooseDepartmentsActivity.this, ChooseDoctorActivity.class).putExtra("department", secondaryNames[position]));
            }
        });
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_departmentlist);
        initViews();
        // Registered after the views exist and unregistered in onDestroy; without the unregister
        // the bus would keep a reference to the finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both event types end this screen, and both are delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(FinishActivityEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventBus(CloseActivityEvent event) {
        finish();
    }
}
