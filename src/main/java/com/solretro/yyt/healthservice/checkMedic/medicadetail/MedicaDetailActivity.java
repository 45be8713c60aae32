/*
 * Shows one drug's details, read from the serialized SerchBean.llist passed under the intent extra
 * "medica"; when that extra is missing, the screen finishes at once. fillDescList gathers the
 * drug's non-empty fields into descList, and that single list feeds both the left index
 * (DepartmentNameAdapter) and the right sticky description list (MedicaDescAdapter), so a position
 * means the same entry in both. Tapping the index scrolls the description list, and scrolling the
 * description list moves the index highlight; selectionFromClick keeps the two from fighting. A
 * separate description text collapses to two lines or expands, and the share button is set up with
 * the drug name, the manufacturer and the id.
 */
package com.solretro.yyt.healthservice.checkMedic.medicadetail;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.belvavia.appfragment.utils.ScreenUtils;
import com.belvavia.appfragment.utils.TextViewUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseShareActivity;
import com.solretro.yyt.healthservice.checkMedic.SerchBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  药品详情页
 */
public class MedicaDetailActivity extends BaseShareActivity {
    //药品
    private SerchBean.llist medica;
    //左边索引
    private ListView titleListView;
    //描述项
    private StickyListHeadersListView stickyDescListView;
    /**
     * Starts as the drug name, which is also the first entry of descList whenever that name is
     * non-empty, so the first index row begins highlighted.
     */
    public String selectedTitle = "";
    private DepartmentNameAdapter titleAdapter;
    private MedicaDescAdapter descAdapter;
    //展开收起按钮
    private TextView subToggleView;
    private ImageView subIconView;
    //判断点击左边index时，
    // 描述stickyListView的滚动是否由点击触发，若是由于点击触发的就不需要
    // 执行onScroll里边的方法，要不然选项就会乱
    private boolean selectionFromClick = false;
    //描述
    private TextView descView;
    private int descWidth;
    private TextView nameView;
    private LinearLayout subLayout;
    String descText = "";
    /**
     * Held by reference in both adapters and filled once, before either adapter is built.
     */
    private List<SerchBean.llist.MedicaDesc> descList = new ArrayList<>();


    /**
     * Marked for API 16 because TextView.getMaxLines, used below, exists from that level. Expects
     * medica and its name, form, category, manufacturer and indication fields to be non-null,
     * since they are read here without checks.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initViews() {
        setTitle(medica.getYpmc().getValue());
        setBackButton();
        subLayout = (LinearLayout) findViewById(R.id.ll_medica_sub);
        subLayout.setOnClickListener(this);
        titleListView = (ListView) findViewById(R.id.department_list1);
        stickyDescListView = (StickyListHeadersListView) findViewById(R.id.department_list2);
        subToggleView = (TextView) findViewById(R.id.tv_medica_sub);
        subIconView = (ImageView) findViewById(R.id.iv_medica_sub);
        descView = (TextView) findViewById(R.id.tv_medica_desc);
        nameView = (TextView) findViewById(R.id.tv_medica_name);
        //如果剂型 假如为空则隐藏
        TextView tv_jx = (TextView) findViewById(R.id.tv_jx);
        // TextUtils.isEmpty is true for both null and empty values, so either one hides the label.
        if (TextUtils.isEmpty(medica.getJx().getValue()))
            tv_jx.setVisibility(View.GONE);
        else
            tv_jx.setText(medica.getJx().getValue());
        // 如果药品类别假如为空则隐藏
        TextView tv_yplb = (TextView) findViewById(R.id.tv_yplb);
        if (TextUtils.isEmpty(medica.getYplb().getValue()))
            tv_yplb.setVisibility(View.GONE);
        else
            tv_yplb.setText(medica.getYplb().getValue());

        ((TextView) findViewById(R.id.tv_scqymc)).setText(medica.getScqymc().getValue());
        descText = medica.getGnzz().getValue();
        nameView.setText(medica.getYpmc().getValue());

        // Must run before the adapters are created, because MedicaDescAdapter builds its section
        // arrays from the list inside its constructor.
        fillDescList();
        selectedTitle = medica.getYpmc().getValue();
        //左边的索引
        titleAdapter = new DepartmentNameAdapter(MedicaDetailActivity.this, descList, selectedTitle);
        titleListView.setAdapter(titleAdapter);
        //更新listview数据
        descAdapter = new MedicaDescAdapter(MedicaDetailActivity.this, descList);
        stickyDescListView.setAdapter(descAdapter);

        titleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An index position and a description position refer to the same entry, so the
                // clicked position is used directly for both lists.
                selectedTitle = descList.get(position).getTitle();
                titleAdapter.setSelectedName(selectedTitle);
                // Set before setSelection so that the onScroll call it causes is ignored, rather
                // than re-deriving the highlight from the list's first visible row.
                selectionFromClick = true;
                stickyDescListView.setSelection(position);

            }
        });


        stickyDescListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // One onScroll call consumes the flag; after that, scrolling drives the highlight
                // again.
                if (selectionFromClick) {
                    selectionFromClick = false;
                    return;
                }
                // Assumes the list is non-empty. With an empty descList this get(0) would throw.
                selectedTitle = descList.get(firstVisibleItem).getTitle();
                titleAdapter.setSelectedName(selectedTitle);

                // Scrolls the index only when the entry lies outside its visible range. With index
                // rows 0 to 5 visible and description row 7 on top, the index jumps to 7; with row
                // 3 on top, it stays where it is.
                if (titleListView.getFirstVisiblePosition() > firstVisibleItem ||
                        titleListView.getLastVisiblePosition() < firstVisibleItem) {
                    titleListView.setSelection(firstVisibleItem);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change of scroll state, including a return to idle, collapses the
                // description to two lines and resets the toggle to its unfold state.
                descView.setMaxLines(2);
                subToggleView.setText("展开");
                subIconView.setImageResource(R.drawable.icon_intro_unfold);
            }
        });

        stickyDescListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        //药名的描述
        descView.setText(descText);
        // Width of one line of the description: screen width minus 28 dp. For example, 1080 px
        // minus 84 px at density 3 gives 996 px.
        descWidth = ScreenUtils.getScreenWidth(this) - ScreenUtils.dpToPx(this, 28);
        // The text is measured as one unbroken line. If it fits within descWidth times the current
        // max lines, the text is already fully shown and the toggle is hidden; for example, 1500
        // px against 996 px times 2 lines (1992 px) fits.
        int tvWidth = TextViewUtils.measureTextWidth(descView, descText);
        Log.d("tvWidth", tvWidth + "" + "  tvMedicaDesc.getMaxLines()= " + descView.getMaxLines() + " lineWidth= " + descWidth);
        //如果描述的长度很短，就显示全部，并且去掉展开
        if (tvWidth <= descWidth * descView.getMaxLines())
            subLayout.setVisibility(View.GONE);
    }

    /**
     * Appends each of the 19 fields that is non-null and has a non-empty value, in this fixed
     * order, which becomes the order of both lists. It appends without clearing, so it must run
     * only once per list.
     */
    private void fillDescList() {

        if (null != medica.getYpmc() && !TextUtils.isEmpty(medica.getYpmc().getValue()))
            descList.add(medica.getYpmc());
        if (null != medica.getCf() && !TextUtils.isEmpty(medica.getCf().getValue()))
            descList.add(medica.getCf());
        if (null != medica.getXz() && !TextUtils.isEmpty(medica.getXz().getValue()))
            descList.add(medica.getXz());
        if (null != medica.getYplb() && !TextUtils.isEmpty(medica.getYplb().getValue()))
            descList.add(medica.getYplb());
        if (null != medica.getGnzz() && !TextUtils.isEmpty(medica.getGnzz().getValue()))
            descList.add(medica.getGnzz());
        if (null != medica.getGg() && !TextUtils.isEmpty(medica.getGg().getValue()))
            descList.add(medica.getGg());

        if (null != medica.getYfyl() && !TextUtils.isEmpty(medica.getYfyl().getValue()))
            descList.add(medica.getYfyl());
        if (null != medica.getJj() && !TextUtils.isEmpty(medica.getJj().getValue()))
            descList.add(medica.getJj());
        if (null != medica.getZysx() && !TextUtils.isEmpty(medica.getZysx().getValue()))
            descList.add(medica.getZysx());
        if (null != medica.getEtzysx() && !TextUtils.isEmpty(medica.getEtzysx().getValue()))
            descList.add(medica.getEtzysx());
        if (null != medica.getLrzysx() && !TextUtils.isEmpty(medica.getLrzysx().getValue()))
            descList.add(medica.getLrzysx());
        if (null != medica.getRcprzysx() && !TextUtils.isEmpty(medica.getRcprzysx().getValue()))
            descList.add(medica.getRcprzysx());
        if (null != medica.getYlzy() && !TextUtils.isEmpty(medica.getYlzy().getValue()))
            descList.add(medica.getYlzy());
        if (null != medica.getJx() && !TextUtils.isEmpty(medica.getJx().getValue()))
            descList.add(medica.getJx());
        if (null != medica.getPzwh() && !TextUtils.isEmpty(medica.getPzwh().getValue()))
            descList.add(medica.getPzwh());
        if (null != medica.getScqymc() && !TextUtils.isEmpty(medica.getScqymc().getValue()))
            descList.add(medica.getScqymc());
        if (null != medica.getScdd() && !TextUtils.isEmpty(medica.getScdd().getValue()))
            descList.add(medica.getScdd());
        if (null != medica.getYxq() && !TextUtils.isEmpty(medica.getYxq().getValue()))
            descList.add(medica.getYxq());
        if (null != medica.getZc() && !TextUtils.isEmpty(medica.getZc().getValue()))
            descList.add(medica.getZc());
        if (descList.size() < 8) {
            findViewById(R.id.bottom).setVisibility(View.GONE);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_medica_sub:
                // A max of 2 lines is the collapsed state, so this switches between 2 and 100
                // lines and changes the label between 收起 and 展开, with the icon to match.
                if (descView.getMaxLines() == 2) {
                    descView.setMaxLines(100);
                    subToggleView.setText("收起");
                    subIconView.setImageResource(R.drawable.icon_intro_fold);
                } else {
                    descView.setMaxLines(2);
                    subToggleView.setText("展开");
                    subIconView.setImageResource(R.drawable.icon_intro_unfold);
                }
                break;
            // The share image in the title bar opens the share dialog that is configured at the
            // end of onCreate.
            case R.id.image:
                showShareDialog();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicadetail);
        // Checked before initViews, which reads medica throughout.
        medica = (SerchBean.llist) getIntent().getSerializableExtra("medica");
        if (medica == null) {
            finish();
            return;
        }
        // Views are set up first; the share button is then shown and wired to this activity's
        // click handling.
        initViews();
        findViewById(R.id.button_image).setVisibility(View.VISIBLE);
        ImageView share = (ImageView) findViewById(R.id.image);
        share.setImageResource(R.drawable.share_button_seletor);
        share.setOnClickListener(this);
        findViewById(R.id.image).setOnClickListener(this);
        setCanShare(getApplicationContext());
        setShareType(2);
        // Configures sharing with the drug name, the manufacturer name and a link built from the
        // drug id.
        setWebShare(medica.getYpmc().getValue(), medica.getScqymc().getValue(), "https://app.solretro.cn/yyt/medicine/share?id=" + medica.getId(), null);
    }
}
