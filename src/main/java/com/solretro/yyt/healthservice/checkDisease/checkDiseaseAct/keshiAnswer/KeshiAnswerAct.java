/*
 * Shows every disease of a department bundle as one sticky-header list with a side index bar.
 * onCreate flattens the KeshiBean from the intent into the items list and hands that same list to
 * KeshiAnswerAdapter. It then wires row taps to open DiseaseAnswerActivity for the tapped name.
 * The side bar's letter callback goes through alphaIndexer, which scans items for the first name
 * whose pinyin initials start with that letter. A search layout click opens the inherited search
 * overlay, whose results come back through itemClick.
 */
package com.solretro.yyt.healthservice.checkDisease.checkDiseaseAct.keshiAnswer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.healthservice.checkDisease.BaseDiseaseActivity;
import com.solretro.yyt.healthservice.checkDisease.checkDiseaseAct.diseaseAnswer.DiseaseAnswerActivity;
import com.solretro.yyt.healthservice.checkMedic.KeshiBean;
import com.solretro.yyt.healthservice.checkMedic.keshiAnswer.PinyinUtils;
import com.solretro.yyt.healthservice.checkMedic.keshiAnswer.SideBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KeshiAnswerAct extends BaseDiseaseActivity {

    /**
     * Disease names from every department in bean order; the adapter, the row click handler and
     * alphaIndexer all index this one list, so row i is items.get(i).
     */
    private ArrayList<String> items;
    /**
     * One entry per department key, passed to the side bar through setAlphaList.
     */
    private ArrayList<String> departments;

    StickyListHeadersListView listView;
    private KeshiAnswerAdapter adapter;
    private SideBar sideBar;

    /**
     * Returns the first index in items whose pinyin initials start with letter, or 0 when nothing
     * matches, so a miss and a match at the first row look the same to callers.
     */
    public int alphaIndexer(String letter) {
        int index = 0;
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                String item = items.get(i).trim();
                if ("".equals(item) || item == null) {
                    continue;
                }

                // The initials are upper-cased but letter is not, so the match is case-sensitive
                // and a lowercase letter never matches.
                String header= PinyinUtils.getInstance().toPinyinInitials(item).toUpperCase();

                if (header.startsWith(letter)) {
                    return i;
                }
            }
        }
        return index;
    }


    @Override
    public void itemClick(int pos) {

        // 0 is a failed search: its message is shown. 1 is an answer arriving after the overlay
        // closed (the search key has already opened the results): nothing more to open.
        if (pos == 0) {
            ToastUtils.showShortToast(getApplicationContext(), getErr());
            return;
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.serchLayout:
                showSerch();
                setList("我爱", new ArrayList<String>());
                break;
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keshi_answer);
        setTitle("疾病百科");
        setBackButton();
        setBaseClickListener(R.id.serchLayout);

        departments = new ArrayList<>();
        items = new ArrayList<>();


        // The caller must put a KeshiBean under the key disease, since its disease list is read
        // directly below.
        KeshiBean keshiBean = (KeshiBean) getIntent().getSerializableExtra(
                "disease");

        TextView titleView = (TextView) findViewById(R.id.disease);
        try {
            titleView.setText(getIntent().getStringExtra("diseaseName") + "全部疾病");
        } catch (Exception e) {
            titleView.setText("全部疾病");
        }

        // Each disease list entry is cast to a map from department name to disease names; keys go
        // to departments and all names are appended to items, so items holds each department's
        // diseases together, in the map's iteration order.
        for (int i = 0; i < keshiBean.getDiseaseList().size(); i++) {

            Map<String, List<String>> map = (Map<String, List<String>>) keshiBean.getDiseaseList().get(i);

            for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                departments.add(entry.getKey());
                for (int j = 0; j < entry.getValue().size(); j++) {

                    if (entry.getValue() != null) {
                        items.add(entry.getValue().get(j));
                    }
                }
            }
        }


        listView = (StickyListHeadersListView) findViewById(R.id.listview);
        sideBar = (SideBar) findViewById(R.id.sideBar);
        sideBar.setAlphaList(departments);


        // The adapter builds its section arrays from items in its constructor, so items must be
        // complete before this line.
        adapter = new KeshiAnswerAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView,
                                    final View view, final int position, final long id) {
                // The position indexes items because the adapter shows that same list; the name
                // travels under the key medica.
                startActivity(new Intent(KeshiAnswerAct.this, DiseaseAnswerActivity.class).putExtra("medica", items.get(position)));
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only positive results scroll: a miss and a match on the first row both give 0
                // and leave the list where it is.
                int position = alphaIndexer(s);
                if (position > 0) {
                    listView.setSelection(position);
                }
            }

        });
    }
}
