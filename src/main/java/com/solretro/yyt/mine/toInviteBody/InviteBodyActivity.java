/*
 * Invitation screen that shows a promotional paragraph with five service names colored and opens a
 * share dialog when the button is tapped. onCreate sets up the layout, title, back button and
 * share content through BaseShareActivity helpers, then builds the colored text. onClickEvent
 * receives the tap because onCreate registered this activity as the button's click listener.
 */
package com.solretro.yyt.mine.toInviteBody;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseShareActivity;
import com.solretro.yyt.base.UserInfo;

public class InviteBodyActivity extends BaseShareActivity {

    private TextView inviteTextView;

    @Override
    public void onClickEvent(View v) {
        // Only the view with id R.id.button is handled; a click from any other view routed here
        // does nothing.
        switch (v.getId()) {
            case R.id.button:
                showShareDialog();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_body);
        setTitle("邀请亲友注册");
        setBackButton();
        findViewById(R.id.button).setOnClickListener(this);
        setCanShare(getApplicationContext());
        setShareType(2);
        // The invite link embeds the account from UserInfo.mLoginBean, so that bean must be set
        // before this screen is created.
        setWebShare("轻松预约当天医院号源，线上缴费", "APP我用过，很方便，不用老早起床挂号。线上缴费、线上查检验报告很好用！", "https://app.health-portal.example/invite?account=" + UserInfo.mLoginBean.getAccount(), null);

        inviteTextView = (TextView) findViewById(R.id.inviteText);
        SpannableStringBuilder builder = new SpannableStringBuilder("云医通平台帮助用户完成线上挂号、门诊缴费、门诊缴费记录查询、住院缴费记录查询、健康管理。让您的就医更轻松！");
        // A separate span object is needed for each range, because setting the same span object
        // again moves it instead of adding a second range.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.C1));
        ForegroundColorSpan redSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.C1));
        ForegroundColorSpan redSpan3 = new ForegroundColorSpan(getResources().getColor(R.color.C1));
        ForegroundColorSpan redSpan4 = new ForegroundColorSpan(getResources().getColor(R.color.C1));
        ForegroundColorSpan redSpan5 = new ForegroundColorSpan(getResources().getColor(R.color.C1));
        // Offsets are character indexes into the text above, with an exclusive end: 11 to 15
        // covers the first four-character service name, and each later span starts one past an
        // enumeration comma. Editing the text means recounting every offset.
        builder.setSpan(redSpan, 11, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(redSpan2, 16, 20, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(redSpan3, 21, 29, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(redSpan4, 30, 38, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(redSpan5, 39, 43, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        inviteTextView.setText(builder);
    }
}
