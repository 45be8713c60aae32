/*
 * Shows every medicine name from one disease category in a list with sticky letter headers, plus a
 * side bar of category names for jumping through it. initView reads a KeshiBean from the "disease"
 * intent extra and treats each diseaseList entry as a map from category name to medicine names. It
 * collects the keys for the side bar and flattens the values into the list in iteration order.
 * Tapping a row opens MedciaAnswerAct with that row's name. Tapping the search area opens the
 * search overlay that comes from BaseSerchActivity.
 */
package com.solretro.yyt.healthservice.checkMedic.keshiAnswer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseSerchActivity;
import com.solretro.yyt.healthservice.checkMedic.KeshiBean;
import com.solretro.yyt.healthservice.checkMedic.medicaAnswer.MedciaAnswerAct;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KeshiAnswerAct extends BaseSerchActivity {
    private ArrayList<String> categoryNames; //分类的名称
    private ArrayList<String> medicineNames;//所有药品名称列表
    StickyListHeadersListView listView;
    private IndexedListAdapter adapter;
    private SideBar sideBar;

    /**
     * Returns the index of the first medicine whose uppercase pinyin initials start with letter,
     * skipping blank names; for example "G" matches a name with initials "gm", since "GM" starts
     * with "G". It returns 0 when nothing matches or the list is null.
     */
    public int alphaIndexer(String letter) {
        if (medicineNames == null) {
            return 0;
        }
        for (int i = 0; i < medicineNames.size(); i++) {
            String itemStr = medicineNames.get(i).trim();

            if (!"".equals(itemStr) && itemStr != null){
                if (PinyinUtils.getInstance().toPinyinInitials(itemStr).toUpperCase().startsWith(letter)) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public void itemClick(int position) {
        // 0 is a failed search and only shows a toast. 1 is an answer arriving after the overlay
        // closed (the search key has already opened the results): nothing more to open.
        if (position == 0) {
            ToastUtils.showShortToast(getApplicationContext(), getErr());
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keshi_answer);
        setTitle("查药易");
        setBackButton();
        setBaseClickListener(R.id.serchLayout);

        initView();
    }

    private void initView() {
        categoryNames = new ArrayList<>();
        medicineNames = new ArrayList<>();

        // 从传入的疾病分类中取出分类名称和药品名称
        KeshiBean keshiBean = (KeshiBean) getIntent().getSerializableExtra("disease");
        // 设置标题 疾病 or 科室
        TextView titleView = (TextView) findViewById(R.id.disease);
        try {
            String diseaseName = getIntent().getStringExtra("diseaseName");
            titleView.setText(diseaseName + "全部疾病");
        } catch (Exception e) {
            titleView.setText("全部疾病");
        }

        for (int j = 0; j < keshiBean.getDiseaseList().size(); j++) {
            // The cast is unchecked, so an entry that is not a Map fails here with
            // ClassCastException.
            Map<String, List<String>> map = (Map<String, List<String>>) keshiBean.getDiseaseList().get(j);
            for (Map.Entry<String, List<String>> medicaMap : map.entrySet()) {
                categoryNames.add(medicaMap.getKey());

                for (int i = 0; i < medicaMap.getValue().size(); i++) {
                    if (medicaMap.getValue() != null) {
                        medicineNames.add(medicaMap.getValue().get(i));
                    }
                }

            }
        }

        listView = (StickyListHeadersListView) findViewById(R.id.listview);
        sideBar = (SideBar) findViewById(R.id.sideBar);
        sideBar.setAlphaList(categoryNames);
        adapter = new IndexedListAdapter(this, medicineNames);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                Intent intent = new Intent(KeshiAnswerAct.this, MedciaAnswerAct.class);
                // The click position is used as an index into medicineNames, the same list the
                // adapter shows.
                intent.putExtra("medica", medicineNames.get(position));
                startActivity(intent);
            }
        });

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {

                int index = alphaIndexer(s);
                // A match at index 0 and a miss both return 0, so only matches further down the
                // list scroll it.
                if (index > 0) {
                    listView.setSelection(index);
                }

            }
        });

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.serchLayout://搜索结果
                showSerch();
                setList("我爱",new ArrayList<>());
                break;
            default:
                break;
        }
    }
}
