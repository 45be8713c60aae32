/*
 * Wraps a subclass layout in a vertical root holding a title bar, a zero-height strip and a search
 * overlay drawn over the content, then wires the overlay. Each text change in the search box
 * resets paging and asks the presenter for page 1 with 20 per page. Pulling up at the list end
 * asks for the next page. Replies come back through getSerchSuccess or getSerchFailed. While the
 * overlay is open they fill a de-duplicated, highlighted name list; otherwise they go to the
 * subclass through itemClick. isShowSerch, ispull and serchPager are the shared state that decides
 * how each reply is handled.
 */
package com.solretro.yyt.base;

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
import com.solretro.yyt.healthservice.checkMedic.SerchBean;
import com.solretro.yyt.healthservice.checkMedic.MedicaHighlightAdapter;
import com.solretro.yyt.healthservice.checkMedic.MedicineSearchPresenter;
import com.solretro.yyt.healthservice.checkMedic.MedicineSearchView;
import com.solretro.yyt.healthservice.checkMedic.medicaAnswer.MedciaAnswerAct;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSerchActivity extends BaseActivity implements MedicineSearchView {
    private LinearLayout all;
    private LinearLayout upLayout;
    private LinearLayout.LayoutParams upParams;
    private int direct = 0;
    private int x2;
    private int x_2;
    private RelativeLayout outLayout;
    private LinearLayout.LayoutParams outParams;
    private PullToRefreshListView medicList;
    private MedicaHighlightAdapter myAdapter;
    /**
     * Public, so subclasses can call it directly; it is created in initserch, so it is null until
     * setContentView has run.
     */
    public MedicineSearchPresenter mySerchPresenter;
    private EditText serchEdit;
    /**
     * Distinct medicine names in first-seen order; the adapter rows index this list, not mybean.
     */
    private List<String> serchData;
    /**
     * True only while the overlay is open; decides whether replies update the list or go to
     * itemClick.
     */
    private boolean isShowSerch = false;


    /**
     * Raw result entries with duplicates kept: replaced on a fresh search, appended on a page
     * pull, and null until the first successful reply.
     */
    private List<SerchBean.llist> mybean;
    private boolean isScroll = false;
    /**
     * True when the pending request came from pulling up, so a reply is appended and a failure
     * only shows a toast.
     */
    private boolean ispull = false;
    /**
     * Page last requested: starts at 1, is reset to 1 by every text change, and goes up by one on
     * each pull.
     */
    private int serchPager = 1;
    /**
     * Becomes false once a reply's page number equals its page count, meaning the last page has
     * arrived.
     */
    private boolean isnext = true;
    /**
     * Message of the last failure that came while the overlay was closed; subclasses read it
     * through getErr after itemClick(0).
     */
    private String err;

    /**
     * pos is a row of the de-duplicated name list shown by the adapter, not an index into mybean.
     */
    public String getClickItemMessage(int pos) {
        return myAdapter.getItemText(pos);
    }

    public String getErr() {
        return err;
    }

    public boolean getIsNext() {
        return isnext;
    }

    /**
     * With the overlay open, a failed page pull keeps the current rows and shows a toast, while a
     * failed fresh search puts the message in the list's empty text and turns pulling off. With
     * the overlay closed, the message is kept in err and the subclass is told through
     * itemClick(0).
     */
    @Override
    public void getSerchFailed(String msg) {
        if (isShowSerch) {
            medicList.onRefreshComplete();
            if (ispull) {
                ToastUtils.showShortToast(getApplicationContext(), "" + msg);
            } else {
                myAdapter.setEmptyText(msg);
                myAdapter.notifyDataSetChanged();
                medicList.setMode(PullToRefreshBase.Mode.DISABLED);
            }

        } else {
            err = msg;
            itemClick(0);
        }
    }

    @Override
    public void getSerchSuccess(SerchBean serchBean) {
        medicList.onRefreshComplete();
        // pageNum and pages are compared with equals, so they must match in type as well as value;
        // page 3 of 3 sets isnext false, page 2 of 3 sets it true.
        if (serchBean.getPageNum().equals(serchBean.getPages())) {
            isnext = false;
        } else {
            isnext = true;
        }
        if (isShowSerch) {
            boolean is;
            // A pull reply adds to both lists and refreshes the existing adapter in place.
            if (ispull) {
                mybean.addAll(serchBean.getList());
                // The linear scan skips names already listed. For names A, B, A the name list
                // gains only A and B, while mybean keeps all three entries.
                for (int i = 0; i < serchBean.getList().size(); i++) {
                    is = false;
                    for (int j = 0; j < serchData.size(); j++) {
                        if (serchData.get(j).equals(serchBean.getList().get(i).getYpmc().getValue())) {
                            is = true;
                            break;
                        }
                    }
                    if (!is) {
                        serchData.add(serchBean.getList().get(i).getYpmc().getValue());
                    }
                }
                myAdapter.notifyDataSetChanged();
            } else {
                // A fresh search replaces mybean and rebuilds the name list from empty. setList
                // then makes a new adapter that highlights the current box text.
                mybean = serchBean.getList();
                serchData = new ArrayList<>();
                for (int i = 0; i < serchBean.getList().size(); i++) {

                    is = false;
                    for (int j = 0; j < serchData.size(); j++) {
                        if (serchData.get(j).equals(serchBean.getList().get(i).getYpmc().getValue())) {
                            is = true;
                            break;
                        }
                    }
                    if (!is) {
                        serchData.add(serchBean.getList().get(i).getYpmc().getValue());
                    }
                }
                setList(serchEdit.getText().toString(), serchData);
            }
            myAdapter.setEmptyText("无匹配结果");
            // Pulling stays on only when there are entries and more pages; page 3 of 3 shows the
            // finish text and disables it.
            if (mybean.size() > 0) {
                if (getIsNext()) {
                    medicList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                } else {
                    medicList.setLoadFinishText("已经没有更多数据了");
                    medicList.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            } else {
                medicList.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            // Resizes the list to fit its rows now that its content has changed.
            setMySelf();


        } else {
            // With the overlay closed, the whole reply goes to the subclass, which reads it with
            // getMybean after itemClick(1).
            mybean = serchBean.getList();
            itemClick(1);
        }
    }

    /**
     * Any view attached to this window can be passed, since only its window token is used to hide
     * the keyboard.
     */
    public void hideSerch(View view) {
        findViewById(R.id.serch_l).setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) BaseSerchActivity.this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏软键盘
        isShowSerch = false;
    }

    /**
     * Subclass hook for replies that arrive while the overlay is closed: 0 means failure (read
     * getErr), 1 means success (read getMybean).
     */
    public abstract void itemClick(int which);

    /**
     * Looks up views from the title and search layouts, so it must run after they are in the
     * hierarchy, as it does at the end of setContentView.
     */
    public void initserch() {


        mySerchPresenter = new MedicineSearchPresenter(this, this);

        medicList = (PullToRefreshListView) findViewById(R.id.medic_l);
        medicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list header takes row 0, so position - 1 indexes the shown names, which skip
                // repeated names and so need not line up with mybean.
                if (myAdapter.isShowingItems()) {
                    startActivity(new Intent(getApplicationContext(), MedciaAnswerAct.class).putExtra("medica", getClickItemMessage(position - 1)));
                    hideSerch(view);
                }
            }
        });
        // Only pulling up from the end is used; the pull-down handler below does nothing.
        medicList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        medicList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The flag and page are set before the request, so the reply is appended to the
                // current rows.
                ispull = true;
                serchPager++;
                mySerchPresenter.searchMedicine(serchEdit.getText().toString(), serchPager + "", "20");
            }
        });
        // Starts with no data and an empty keyword. showSerch puts it on the list, and setList
        // replaces it after each fresh search.
        myAdapter = new MedicaHighlightAdapter(this, null, "");

        serchEdit = (EditText) findViewById(R.id.medic_ed);
        // 设置软键盘搜索键监听
        serchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {

                // 软键盘搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The search key opens the answer screen with the typed text as it stands, not
                    // a list row, then closes the overlay.
                    startActivity(new Intent(getApplicationContext(), MedciaAnswerAct.class).putExtra("medica", serchEdit.getText().toString()));
                    hideSerch(v);
                    return true;
                }
                return false;
            }
        });
        // 根据输入框输入值的改变来过滤搜索
        serchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void afterTextChanged(Editable s) {
                // The keyword is updated before the request, so the rows that come back are
                // highlighted against the new text.
                if (myAdapter != null) {
                    myAdapter.setKeyword(serchEdit.getText().toString());
                }
                // Any edit starts over at page 1 as a fresh search, so its reply replaces the list
                // instead of being appended.
                ispull = false;
                serchPager = 1;
                mySerchPresenter.searchMedicine(serchEdit.getText().toString(), "1", "20");
            }
        });

        // Cancel and the black view both close the overlay and hide the keyboard.
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.serch_l).setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) BaseSerchActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏软键盘
            }
        });

        findViewById(R.id.black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.serch_l).setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) BaseSerchActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏软键盘
            }
        });


    }

    /**
     * Null until the first successful reply; holds every entry of the latest search, duplicates
     * included.
     */
    public List<SerchBean.llist> getMybean() {
        return mybean;
    }


    @Override
    public abstract void onClickEvent(View view);

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        // Registered here and unregistered in onDestroy; the two calls form a pair.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The presenter exists only after initserch, which setContentView2 does not run.
        if (mySerchPresenter != null) {
            mySerchPresenter.detachView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it closes the overlay if it is open, otherwise it finishes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowSerch) {
                hideSerch(findViewById(R.id.button_back));
                isShowSerch = false;
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void setBackButton() {
        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public void setBaseClickListener(int id) {
        // Passing this compiles only because BaseActivity is a View.OnClickListener, so clicks on
        // the view go to this activity.
        findViewById(id).setOnClickListener(this);
    }

    /**
     * Builds the root by hand so the subclass layout sits under the shared title bar and strip,
     * with the search layout over it.
     */
    @Override
    public void setContentView(int layoutResID) {
        all = new LinearLayout(this);
        all.setOrientation(LinearLayout.VERTICAL);
        all.setBackgroundColor(Color.parseColor("#F2F2F2"));
        View view0 = LayoutInflater.from(this).inflate(R.layout.layout_mtitle, null, false);
        all.addView(view0);

        upLayout = new LinearLayout(this);
        upLayout.setBackgroundColor(Color.parseColor("#F2F2F2"));
        // Full screen width and 0 high, so the strip takes no space.
        upParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(this), 0);
        upLayout.setLayoutParams(upParams);
        all.addView(upLayout);

        outLayout = new RelativeLayout(this);
        outParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        outLayout.setLayoutParams(outParams);
        all.addView(outLayout);

        View view = LayoutInflater.from(this).inflate(layoutResID, null, false);
        RelativeLayout.LayoutParams outParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(outParams2);
        outLayout.addView(view);

        // Added after the content, so within the RelativeLayout it is drawn on top of it.
        View view2 = LayoutInflater.from(this).inflate(R.layout.medic_serch_layout, null, false);
        view2.setLayoutParams(outParams2);
        outLayout.addView(view2);

        super.setContentView(all);
        // Runs last, since it looks up views inflated above.
        initserch();
    }

    /**
     * Sets a plain content view with no title, strip or overlay. initserch does not run, so the
     * search members stay null and the search methods must not be called.
     */
    public void setContentView2(int layoutResID) {
        super.setContentView(layoutResID);
    }


    /**
     * Each call builds a new adapter over data, with serch as the highlight keyword, and attaches
     * it to the list.
     */
    public void setList(String serch, List<String> data) {
        myAdapter = new MedicaHighlightAdapter(this, data, serch);
        medicList.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Sums the measured height of each adapter row, measured with unspecified size, and adds half
     * a dp for each gap between rows. For 10 rows of 48 px with 1 dp = 3 px, that is 480 + 3 * 9 /
     * 2 = 480 + 13 = 493 px in integer math.
     */
    public void setMySelf() {
        int totalHeight = 0;
        for (int i = 0; i < myAdapter.getCount(); i++) {
            View listItem = myAdapter.getView(i, null, medicList);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        totalHeight = totalHeight + (ScreenUtils.dpToPx(getApplicationContext(), 1) * (myAdapter.getCount() - 1) / 2);
        LinearLayout.LayoutParams params;
        // Anything taller than the screen falls back to MATCH_PARENT, so the list is never given a
        // fixed height above the screen height.
        if (totalHeight > ScreenUtils.getScreenHeight(getApplicationContext())) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
        }
        medicList.setLayoutParams(params);
    }

    public void setSerchEdit(String serch) {
        // Looks up the box itself so this also works before initserch. Once initserch has attached
        // the text watcher, setText also starts a search.
        if (serchEdit == null) {
            serchEdit = (EditText) findViewById(R.id.medic_ed);
        }
        serchEdit.setText(serch);
    }


    public void setTitle(String title) {
        ((TextView) findViewById(R.id.textview_title)).setText(title);
    }

    /**
     * Opens the overlay, puts the keyboard on the search box and re-attaches the current adapter.
     */
    public void showSerch() {
        findViewById(R.id.serch_l).setVisibility(View.VISIBLE);
        KeyboardUtils.showKeyboard((EditText) findViewById(R.id.medic_ed));
        serchEdit.requestFocus();
        if (myAdapter != null) {
            medicList.setAdapter(myAdapter);
        }
        isShowSerch = true;
        // Clearing the box fires the text watcher, which resets paging and sends a page-1 search
        // for the empty text. isShowSerch is set just before, so that reply fills the list.
        serchEdit.setText("");
        if (!serchEdit.getText().toString().equals("")) {
            myAdapter.setKeyword(serchEdit.getText().toString());
            mySerchPresenter.searchMedicine(serchEdit.getText().toString(), "1", "20");
        }
    }
}
