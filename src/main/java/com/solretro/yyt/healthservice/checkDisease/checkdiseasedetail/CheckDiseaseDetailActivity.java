/*
 * Shows one disease from a search result: its name, summary and department pair at the top, then a
 * two-page pager with tab headers. onCreate reads the SerchBean.llist extra and finishes at once
 * when it is absent. Otherwise initViews binds the views, fills the header through showInfo and
 * attaches a DetailPagerAdapter. Clicks from the tabs, the summary expand toggle and the share
 * button all arrive through onClickEvent, and the share text is prepared from the disease's name,
 * summary and id.
 */
package com.solretro.yyt.healthservice.checkDisease.checkdiseasedetail;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvavia.appfragment.utils.ScreenUtils;
import com.belvavia.appfragment.utils.TextViewUtils;
import com.belvavia.appfragment.utils.view.PageIndicator;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseShareActivity;
import com.solretro.yyt.healthservice.checkDisease.SerchBean;

public class CheckDiseaseDetailActivity extends BaseShareActivity {

    private ImageView arrowIcon;
    private TextView descView;
    private ImageView shareButton;
    private TextView subText;
    private LinearLayout subLayout;
    private SerchBean.llist disease;
    private TextView nameView;
    private TextView deptView;
    private ViewPager viewPager;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initViews() {
        setBackButton();
        // Relies on disease already being set; onCreate returns before this call when it is null.
        setTitle(disease.getName());
        subLayout = (LinearLayout) findViewById(R.id.ll_medica_sub);
        subLayout.setOnClickListener(this);
        subText = (TextView) findViewById(R.id.tv_medica_sub);
        arrowIcon = (ImageView) findViewById(R.id.iv_medica_sub);
        descView = (TextView) findViewById(R.id.tv_medica_desc);
        nameView = (TextView) findViewById(R.id.tv_medica_name);
        deptView = (TextView) findViewById(R.id.tv_keshi);


        // Must follow the findViewById calls above, since showInfo writes to those views and may
        // hide subLayout.
        showInfo(disease.getName(),disease.getSummary(),disease.getFirstLevelDept(),disease.getSecondLevelDept());
        // tab
        TextView registerView = (TextView) findViewById(R.id.tv_register);
        registerView.setOnClickListener(this);

        TextView introduceView = (TextView) findViewById(R.id.tv_introduce);
        introduceView.setOnClickListener(this);

        // The first tab starts selected to match the pager's initial page 0.
        registerView.setSelected(true);

        // content
        viewPager = (ViewPager) findViewById(R.id.vp_feeds);

        PageIndicator indicator = (PageIndicator) findViewById(R.id.v_page_indicator);
        indicator.setup(viewPager, registerView, introduceView);

        DetailPagerAdapter adapter = new DetailPagerAdapter(getSupportFragmentManager(), disease);
        viewPager.setAdapter(adapter);
    }

    private void showInfo(String name, String summary, String firstLevelDept, String secondLevelDept) {

        nameView.setText(name);
        descView.setText(summary);
        deptView.setText(firstLevelDept + "-" + secondLevelDept);


        // The toggle is hidden when the summary's single-line width fits within the line width
        // times the allowed lines. Example: on a 1080 px screen where 28 dp is 84 px, a line is
        // 996 px; with 2 max lines the limit is 1992 px, so a summary measuring 1500 px hides the
        // toggle.
        final int maxWidth = ScreenUtils.getScreenWidth(CheckDiseaseDetailActivity.this) - ScreenUtils.dpToPx(CheckDiseaseDetailActivity.this,28);
        int tvWidth = TextViewUtils.measureTextWidth(descView, summary);
        Log.d("tvWidth", tvWidth + "  tvMedicaDesc.getMaxLines()= " + descView.getMaxLines()+" lineWidth= "+maxWidth);
        // hide the expand toggle when the summary fits in the visible lines
        if (tvWidth <= (maxWidth * descView.getMaxLines())) {
            subLayout.setVisibility(View.GONE);
        }

    }


    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finish();
                break;
            case R.id.image:
                showShareDialog();
                break;
            case R.id.tv_register:
                // Pages 0 and 1 match the order in which DetailPagerAdapter returns its fragments.
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_introduce:
                viewPager.setCurrentItem(1);

                break;
            case R.id.ll_medica_sub:
                // Only a max-lines value of exactly 2 counts as collapsed; any other value,
                // including the layout's starting value if it is not 2, makes the tap collapse to
                // 2.
                if (descView.getMaxLines() == 2) {
                    descView.setMaxLines(100);
                    subText.setText("收起");
                    arrowIcon.setImageResource(R.drawable.icon_intro_fold);

                } else {
                    descView.setMaxLines(2);
                    subText.setText("展开");
                    arrowIcon.setImageResource(R.drawable.icon_intro_unfold);

                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the extra is checked, so a missing disease finishes the
        // activity without binding any views.
        setContentView2(R.layout.activity_check_disease_detail);
        disease = (SerchBean.llist) getIntent().getSerializableExtra(
                "disease");
        if (disease == null) {
            finish();
            return;
        }
        initViews();

        // The header's image slot becomes the share button, and its clicks reach the R.id.image
        // case of onClickEvent.
        findViewById(R.id.button_image).setVisibility(View.VISIBLE);
        shareButton = (ImageView) findViewById(R.id.image);
        shareButton.setImageResource(R.drawable.share_button_seletor);
        findViewById(R.id.image).setOnClickListener(this);
        setCanShare(getApplicationContext());
        setShareType(2);

        // The share link carries the disease id as a query parameter.
        setWebShare(disease.getName(), disease.getSummary(), "https://app.healthservice.example/yyt/diseaseEncyclopedia/share?id="+disease.getId(), null);
    }
}
