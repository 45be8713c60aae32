/*
 * Lists the entries of a JSON array passed as the "message" extra, one row per entry labelled by
 * its "title". Each row can open whatever that entry holds under a key equal to its own title.
 * Tapping a row stores the entry in selectedItem and calls openSection. That either opens this
 * same screen again for a nested array or hands a single link to NewsDetailActivity, so nested
 * lists can be walked level by level.
 */
package com.solretro.yyt.service.cloudHospital.hosoitalMain.hospMainMult;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.service.news.newsDetail.NewsDetailActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultMainAct extends BaseActivity {

    LinearLayout listParent;
    JSONObject selectedItem;
    JSONArray items;
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mult_main);
        ((TextView) findViewById(R.id.textview_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.button_back).setOnClickListener(this);
        listParent = (LinearLayout) findViewById(R.id.listParent);

        try {
            // If the text does not parse, or an element lacks a string title, the exception leaves
            // the loop, so only the rows built before it stay on screen.
            items = new JSONArray(getIntent().getStringExtra("message"));
            for(int i=0;i<items.length();i++){
                View row = LayoutInflater.from(getApplicationContext()).inflate(R.layout.cloud_main_item, null, false);
                ((TextView) row.findViewById(R.id.name)).setText(items.getJSONObject(i).getString("title"));
                // A final copy of the loop index lets each row's listener read its own entry.
                final int index = i;
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // selectedItem must be set before openSection, because openSection reads the key
                            // named by the title from it.
                            selectedItem = items.getJSONObject(index);
                            openSection(items.getJSONObject(index).getString("title"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                listParent.addView(row);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Expects selectedItem to hold an array under the title key. More than one entry reopens this
     * screen with the array's text, exactly one opens its href under the base address, and zero
     * entries open the detail with url "no".
     */
    public void openSection(String title){
        if(selectedItem != null){
            JSONArray entries ;
            try {
                entries = selectedItem.getJSONArray(title);
                if(selectedItem.getString(title)==null || selectedItem.getString(title).equals("")){
                    startActivity(new Intent(this, NewsDetailActivity.class).putExtra("title", title).putExtra("url", "no"));

                }else{

                    // For example, two entries give length 2, so a new MultMainAct lists both and
                    // is titled by the key.
                    if(entries.length()>1){
                        startActivity(new Intent(this, MultMainAct.class).putExtra("title", title).putExtra("message", selectedItem.getString(title)));

                    }else if(entries.length()==0){
                        startActivity(new Intent(this, NewsDetailActivity.class).putExtra("title", title).putExtra("url", "no"));
                    }else{
                        startActivity(new Intent(this, NewsDetailActivity.class).putExtra("title", title).putExtra("url", "https://app.cloudclinic.example/" + entries.getJSONObject(0).getString("href")));
                    }
                }
            } catch (JSONException e) {
                // A missing key or a non-array value falls back to the item's own href. For
                // example, {"title":"A","href":"a.html"} has nothing under "A", so the detail
                // opens the base address plus a.html; with no href either, it gets url "no".
                e.printStackTrace();
                try {
                    startActivity(new Intent(this, NewsDetailActivity.class).putExtra("title", title).putExtra("url", "https://app.cloudclinic.example/" + selectedItem.getString("href")));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    startActivity(new Intent(this, NewsDetailActivity.class).putExtra("title", title).putExtra("url", "no"));
                }
            }
        }else {
            startActivity(new Intent(this, NewsDetailActivity.class).putExtra("title", title).putExtra("url", "no"));
        }
    }
}
