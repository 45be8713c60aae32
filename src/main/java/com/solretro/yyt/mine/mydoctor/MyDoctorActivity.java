package com.solretro.yyt.mine.mydoctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.VolleyRequest;
import com.belvavia.appfragment.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;
import com.solretro.yyt.base.UserInfo;
import com.solretro.yyt.mine.mydoctor.searchdoctime.SearchDocTimeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的医生：先显示缓存的医生，再从服务器刷新；点击医生进入选时段
 */
public class MyDoctorActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private List<DoctorBean.Message> doctors = new ArrayList<>();
    private DoctorAdapter adapter;
    private View emptyView;
    private TextView emptyTipsText;
    private VolleyRequest volleyRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_doctor);
        ((TextView) findViewById(R.id.textview_title)).setText("我的医生");
        findViewById(R.id.button_back).setOnClickListener(this);
        volleyRequest = new VolleyRequest(this);

        View emptyLayout = LayoutInflater.from(this).inflate(R.layout.emply_view, null, false);
        emptyView = emptyLayout.findViewById(R.id.rl_empty);
        emptyTipsText = (TextView) emptyLayout.findViewById(R.id.tv_empty_tips);
        ((ImageView) emptyLayout.findViewById(R.id.iv_empty_tips)).setImageResource(R.drawable.img_mydoc_none);

        listView = (PullToRefreshListView) findViewById(R.id.lv_doctor);
        adapter = new DoctorAdapter();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadDoctors(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 下拉列表在第0行放了头部
                startActivity(new Intent(MyDoctorActivity.this, SearchDocTimeActivity.class)
                        .putExtra("DoctorMessage", doctors.get(position - 1)));
            }
        });

        DoctorBean cached = UserInfo.getdoctor(this);
        if (cached != null && cached.getMessage() != null) {
            showDoctors(cached);
        }
        loadDoctors(doctors.isEmpty());
    }

    private void loadDoctors(boolean showLoading) {
        RequestParams params = new RequestParams();
        params.put("userId", UserInfo.mLoginBean.getUserId());
        volleyRequest.getObjectWithOptions(this, "https://service.example/yyt/register/getMyDoctors?", DoctorBean.class,
                params, "", showLoading, new ResponseListener<DoctorBean>() {
                    @Override
                    public void requestSuccess(DoctorBean response) {
                        listView.onRefreshComplete();
                        if (response != null) {
                            UserInfo.updateMydoctor(MyDoctorActivity.this, response);
                            showDoctors(response);
                        }
                    }

                    @Override
                    public void requestError(String error) {
                        listView.onRefreshComplete();
                        ToastUtils.showShortToast(MyDoctorActivity.this, error);
                        if (doctors.isEmpty()) {
                            showEmpty(TextUtils.isEmpty(error) ? "加载失败，请下拉重试" : error);
                        }
                    }
                });
    }

    private void showDoctors(DoctorBean doctorBean) {
        doctors = doctorBean.getMessage() == null ? new ArrayList<DoctorBean.Message>() : doctorBean.getMessage();
        adapter.notifyDataSetChanged();
        if (doctors.isEmpty()) {
            showEmpty("您还没有医生，挂号后医生会出现在这里");
        }
    }

    private void showEmpty(String tips) {
        emptyTipsText.setText(tips);
        emptyView.setVisibility(View.VISIBLE);
        listView.getRefreshableView().setEmptyView(emptyView);
    }

    @Override
    public void onClickEvent(View v) {
        if (v.getId() == R.id.button_back) {
            finish();
        }
    }

    private class DoctorAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return doctors.size();
        }

        @Override
        public Object getItem(int position) {
            return doctors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(MyDoctorActivity.this).inflate(R.layout.mydoctor_item, null);
            }
            DoctorBean.Message doctor = doctors.get(position);
            ((TextView) convertView.findViewById(R.id.tv_doc_name)).setText(doctor.getDoctorName());
            ((TextView) convertView.findViewById(R.id.tv_doc_title)).setText(doctor.getDoctorTitle());
            ((TextView) convertView.findViewById(R.id.tv_hospital)).setText(doctor.getHospitalName() + "  " + doctor.getDeptName());
            return convertView;
        }
    }
}
