/*
 * Shows one help entry whose title and answer arrive as the intent extras "title" and "answer",
 * and offers a button that opens the FeedBack screen.
 */
package com.solretro.yyt.mine.setting.helpAndFeedBack.helpDetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.mine.setting.helpAndFeedBack.feedBack.FeedBack;

public class HelpDetaileAct extends BaseActivity {

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.commitBtn:
                // FeedBack is started on top of this screen, which is not finished here, so
                // backing out of FeedBack returns to this entry.
                startActivity(new Intent(getApplicationContext(), FeedBack.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_detaile);
        ((TextView) findViewById(R.id.textview_title)).setText("帮助详情");
        findViewById(R.id.button_back).setOnClickListener(this);
        findViewById(R.id.commitBtn).setOnClickListener(this);

        TextView title = (TextView) findViewById(R.id.title);
        TextView answer = (TextView) findViewById(R.id.answer);
        // If the launching intent lacks either extra, getStringExtra returns null and the view is
        // given null text.
        title.setText(getIntent().getStringExtra("title"));
        answer.setText(getIntent().getStringExtra("answer"));
    }
}
