/*
 * Abstract screen that wraps each subclass layout under a shared title bar, lays a disease search
 * panel over it, and runs paged searches through DiseasePresenter. setContentView builds the view
 * tree and then calls initserch, so the search list, edit box and presenter exist only after it
 * has run. Each text edit requests page 1 and each pull-up requests the next page, and replies
 * come back through getSerchSuccess or getSerchFailed. The searching flag routes a reply: while
 * the panel is open it fills the list, otherwise it is handed to the subclass through itemClick
 * with mybean or mErr set. The activity registers with EventBus in the two-argument onCreate and
 * unregisters in onDestroy.
 */
package com.solretro.yyt.healthservice.checkDisease;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvavia.appfragment.utils.KeyboardUtils;
import com.belvavia.appfragment.utils.ScreenUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.healthservice.checkDisease.checkDiseaseAct.diseaseAnswer.DiseaseAnswerActivity;
import com.solretro.yyt.healthservice.checkDisease.checkdiseasedetail.CheckDiseaseDetailActivity;
import com.solretro.yyt.healthservice.checkMedic.MedicaHighlightAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDiseaseActivity extends BaseActivity implements SerchView {

    /**
     * Returns hasNext, which says whether the last reply had more pages; this is not isNext, which
     * marks a follow-up page request.
     */
    public boolean getIsNext() {
        return hasNext;
    }

    @Override
    public abstract void onClickEvent(View v);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration made in the two-argument onCreate; the presenter is
        // detached only if initserch created it.
        EventBus.getDefault().unregister(this);
        if (mySerchPresenter != null) {
            mySerchPresenter.detachView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        EventBus.getDefault().register(this);

    }

    //-------------------搜索-------------------------------
    public DiseasePresenter mySerchPresenter;

    /**
     * Full rows of the current search: replaced by a page-1 reply, appended to by later pages. The
     * item click handler looks up rows here by name.
     */
    private List<SerchBean.llist> mybean;

    public List<SerchBean.llist> getMybean() {
        return mybean;
    }
    /**
     * 1-based page number: reset to 1 on each text change and incremented before each pull-up
     * request.
     */
    private int page = 1;


    /**
     * Returns the adapter's text for row i, which is a deduplicated disease name rather than a
     * full row.
     */
    public String getClickItemMessage(int i) {
        return myAdapter.getItemText(i);
    }

    /**
     * True from showSerch until the panel is hidden. It decides whether replies fill the list or
     * go to itemClick.
     */
    private boolean searching = false;
    private boolean mIsClick = false;
    /**
     * Failure message kept for the subclass when an error arrives while the panel is closed; read
     * through getErr after itemClick(0).
     */
    private String mErr;

    public String getErr() {
        return mErr;
    }

    @Override
    public void getSerchFailed(String message) {
        // While searching, a failed follow-up page only shows a toast and keeps the rows already
        // listed. A failed first page shows the message as the empty text and turns pulling off.
        if (searching) {

            listView.onRefreshComplete();
            if (isNext) {
                ToastUtils.showShortToast(getApplicationContext(), "" + message);
            } else {
                myAdapter.setEmptyText(message);
                myAdapter.notifyDataSetChanged();
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        } else {
            // The message is stored before itemClick(0) so the subclass can read it through
            // getErr.
            mErr = message;
            itemClick(0);
        }
    }


    private boolean hasNext = true;

    @Override
    public void getSerchSuccess(SerchBean result) {
        listView.onRefreshComplete();
        // Page counters are compared as strings: pageNum "2" with pages "3" sets hasNext true,
        // while "3" with "3" sets it false.
        if (!(result.getPageNum().equals(result.getPages()))) {
            hasNext = true;
        } else {
            hasNext = false;
        }
        if (searching) {
            // isNext is true only for requests sent by the pull-up handler, so page 1 takes the
            // else branch.
            if (isNext) {
                // mybean keeps every row, duplicates included, while names keeps only the first of
                // each name; the two lists can therefore differ in length.
                mybean.addAll(result.getList());
                for (int i = 0; i < result.getList().size(); i++) {
                    boolean status = false;
                    // Linear scan per item, so building names is quadratic in the page size (20
                    // rows per page means at most 400 compares).
                    for (int j = 0; j < names.size(); j++) {
                        if (names.get(j).equals(result.getList().get(i).getName())) {
                            status = true;
                            break;
                        }
                    }

                    if (status == false) {
                        names.add(result.getList().get(i).getName());
                    }

                }
                myAdapter.notifyDataSetChanged();
            } else {
                // A first page replaces mybean and rebuilds names from scratch, keeping the first
                // of each name.
                mybean = result.getList();
                names = new ArrayList<String>();
                for (int i = 0; i < result.getList().size(); i++) {
                    boolean status = false;
                    for (int j = 0; j < names.size(); j++) {
                        if (names.get(j).equals(result.getList().get(i).getName())) {
                            status = true;
                            break;
                        }
                    }

                    if (status == false) {
                        names.add(result.getList().get(i).getName());
                    }

                }
                // setList builds a new adapter over names with the current text as the highlight
                // keyword.
                setList(serch_ed.getText().toString(), names);//设置适配器
            }
            myAdapter.setEmptyText("无匹配结果");
            // With rows and more pages, pulling from the end loads the next page. Otherwise, or
            // with no rows, pulling is turned off.
            if (mybean.size() > 0) {
                if (getIsNext()) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                } else {
                    listView.setLoadFinishText("已经没有更多数据了");
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                }

            } else {
                listView.setMode(PullToRefreshBase.Mode.DISABLED);
            }

            // Resizes the list to the height of its rows.
            setMySelf();

        } else {
            // With the panel closed, the rows are handed to the subclass through mybean and
            // itemClick(1).
            mybean = result.getList();
            itemClick(1);
        }
    }

    /**
     * Closes the panel: hides it and the keyboard and clears searching, so later replies go to
     * itemClick.
     */
    public void hideSerch(View v) {
        findViewById(R.id.serch_l).setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        searching = false;
    }

    private PullToRefreshListView listView;
    private EditText serch_ed;
    private MedicaHighlightAdapter myAdapter;

    public void initserch() {
        // Passes this activity as both the context and the SerchView that receives the replies.
        mySerchPresenter = new DiseasePresenter(this, this);
        listView = (PullToRefreshListView) findViewById(R.id.medic_l);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (myAdapter.isShowingItems()) {
                    // position - 1 skips the pull-to-refresh header row. The rows show each name
                    // once, so the first disease of the tapped name is opened.
                    for (int i = 0; i < mybean.size(); i++) {
                        if (mybean.get(i).getName().equals(myAdapter.getItemText(position - 1))) {
                            startActivity(new Intent(getApplicationContext(), CheckDiseaseDetailActivity.class).putExtra("disease", mybean.get(i)));
                            break;
                        }
                    }
                    hideSerch(view);
                }
            }
        });
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载下一页
                isNext = true;
                page++;
                // Page size is always 20, so the first pull asks for page 2.
                mySerchPresenter.searchDiseases(serch_ed.getText().toString(), page + "", "20");
            }
        });

        // Starts with no names and an empty keyword. It is attached to the list only by showSerch
        // or setList.
        myAdapter = new MedicaHighlightAdapter(this, null, "");
        serch_ed = (EditText) findViewById(R.id.medic_ed);
        serch_ed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search key opens the answer screen with the typed text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The typed text is passed under the extra key "medica".
                    startActivity(new Intent(getApplicationContext(), DiseaseAnswerActivity.class).putExtra("medica", serch_ed.getText().toString()));
                    hideSerch(v);
                    return true;
                }
                return false;
            }
        });

        serch_ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void afterTextChanged(Editable s) {
                // The adapter gets the new text as its highlight keyword.
                if (myAdapter != null) {
                    myAdapter.setKeyword(serch_ed.getText().toString());
                }
                // Every edit, including setText calls from showSerch and setSerchEdit, restarts
                // the search at page 1.
                isNext = false;
                page = 1;
                mySerchPresenter.searchDiseases(serch_ed.getText().toString(), "1", "20");


            }
        });

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same as hideSerch: hides the panel and keyboard and clears searching.
                findViewById(R.id.serch_l).setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                searching = false;
            }
        });

        findViewById(R.id.black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.serch_l).setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                searching = false;
            }
        });
    }

    /**
     * True while the request in flight is a follow-up page; set by the pull-up handler and cleared
     * on each text change.
     */
    private boolean isNext = false;
    /**
     * Distinct names shown as list rows, in first-seen order across the loaded pages.
     */
    private List<String> names;

    public void setList(String keyword, List<String> names) {
        // A new adapter is made and attached for every first-page result, so the highlight keyword
        // matches the query that produced it.
        myAdapter = new MedicaHighlightAdapter(this, names, keyword);
        listView.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();

    }

    public void showSerch() {
        findViewById(R.id.serch_l).setVisibility(View.VISIBLE);
        KeyboardUtils.showKeyboard((EditText) findViewById(R.id.medic_ed));
        serch_ed.requestFocus();
        if (myAdapter != null) {
            listView.setAdapter(myAdapter);
        }
        // searching is set before the text is cleared. The cleared text fires the watcher's page-1
        // search, and its reply then fills the panel list.
        searching = true;
        serch_ed.setText("");
        if (!serch_ed.getText().toString().equals("")) {
            myAdapter.setKeyword(serch_ed.getText().toString());
            mySerchPresenter.searchDiseases(serch_ed.getText().toString(), "1", "20");
        }

    }

    /**
     * @param pos 1为搜索返回了结果，0为搜索失败
     */
    public abstract void itemClick(int pos);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: while the panel is open it only closes the panel,
        // otherwise it finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            if (searching) {
                hideSerch(findViewById(R.id.button_back));
                searching = false;
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setBaseClickListener(int resourceId) {
        findViewById(resourceId).setOnClickListener(this);
    }

    public void setBackButton() {
        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Setting the text fires the page-1 search once initserch has added the watcher.
     */
    public void setSerchEdit(String text) {
        if (serch_ed == null) {
            serch_ed = (EditText) findViewById(R.id.medic_ed);
        }
        serch_ed.setText(text);


    }

    private LinearLayout llBlack;

    private LinearLayout llBody;
    private LinearLayout.LayoutParams llBodyParams;

    private RelativeLayout llReal;
    private LinearLayout.LayoutParams llRealParams;

    @Override
    public void setContentView(int layoutResID) {
        // Root layout: the title bar, then a zero-height strip, then a RelativeLayout holding the
        // subclass body with the search panel on top.
        llBlack = new LinearLayout(this);
        llBlack.setOrientation(LinearLayout.VERTICAL);
        llBlack.setBackgroundColor(Color.parseColor("#F2F2F2"));

        View view = LayoutInflater.from(this).inflate(R.layout.layout_mtitle, null, false);
        llBlack.addView(view);

        llBody = new LinearLayout(this);
        llBody.setBackgroundColor(Color.parseColor("#F2F2F2"));
        // Screen-wide but zero height, so this strip takes no vertical space.
        llBodyParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(BaseDiseaseActivity.this), 0);
        llBody.setLayoutParams(llBodyParams);
        llBlack.addView(llBody);


        llReal = new RelativeLayout(this);
        llRealParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llReal.setLayoutParams(llRealParams);
        llBlack.addView(llReal);


        View body = LayoutInflater.from(this).inflate(layoutResID, null, false);
        RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        body.setLayoutParams(bodyParams);
        llReal.addView(body);

        View topView = LayoutInflater.from(this).inflate(R.layout.medic_serch_layout, null, false);
        topView.setLayoutParams(bodyParams);
        // The search panel is added after the body, so it is drawn over it when visible.
        llReal.addView(topView);
        // The tree must be attached before initserch, whose findViewById calls look up the panel's
        // views.
        super.setContentView(llBlack);

        initserch();
    }

    public void setTitle(String name) {
        ((TextView) findViewById(R.id.textview_title)).setText(name);
    }

    public void setContentView2(int layoutResID) {
        // Skips the wrapper and initserch, so the search fields stay unset on screens using this.
        super.setContentView(layoutResID);
    }

    public void setMySelf() {
        // Sums each row's measured height plus half a dp per gap. For example, 3 rows of 100 px
        // with 1 dp = 3 px gives 300 + 3 * 2 / 2 = 303.
        int height = 0;
        for (int i = 0; i < myAdapter.getCount(); i++) {
            View listItem = myAdapter.getView(i, null, listView);

            // Measuring with 0, 0 uses an unspecified size in both directions, so each row reports
            // its natural height.
            listItem.measure(0, 0);

            height += listItem.getMeasuredHeight();

        }
        height += ScreenUtils.dpToPx(getApplicationContext(), 1) * (myAdapter.getCount() - 1) / 2;
        LinearLayout.LayoutParams params = null;
        // Taller than the screen fills the parent instead; otherwise the list is exactly as tall
        // as its rows.
        if (height > ScreenUtils.getScreenHeight(getApplicationContext())) {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        } else {
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);
        }


        listView.setLayoutParams(params);

    }
}
