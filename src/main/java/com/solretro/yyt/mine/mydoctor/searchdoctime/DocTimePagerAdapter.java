/*
 * Builds the two fragment pages of the doctor-times screen from one doctor entry given at
 * construction. Each page receives the entry in its arguments Bundle under "DoctorMessage" rather
 * than through a field, so a fragment the FragmentManager recreates still finds it. The register
 * page asks the server for the doctor's work times by hospital, department and doctor code and
 * lists one formatted line per slot. The introduction page shows the stored text or a placeholder.
 */
package com.solretro.yyt.mine.mydoctor.searchdoctime;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.VolleyRequest;
import com.solretro.yyt.R;
import com.solretro.yyt.mine.mydoctor.DoctorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The doctor-times screen's two pages: 0 the doctor's open time slots for registering, 1 the
 * doctor's introduction.
 */
public class DocTimePagerAdapter extends FragmentPagerAdapter {
    private final DoctorBean.Message doctor;

    public DocTimePagerAdapter(FragmentManager fm, DoctorBean.Message doctor) {
        super(fm);
        this.doctor = doctor;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the introduction page; getCount keeps positions to 0 and
        // 1.
        Fragment page = position == 0 ? new RegisterPage() : new IntroducePage();
        Bundle args = new Bundle();
        args.putSerializable("DoctorMessage", doctor);
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return 2;
    }

    /** The doctor's time slots from the server, one row each. */
    public static class RegisterPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.doctime_register_page, container, false);
            final ListView list = (ListView) view.findViewById(R.id.lv_doctime);
            final TextView tips = (TextView) view.findViewById(R.id.tv_doctime_tips);
            // The tips view stands in for the list while it has no adapter or no rows, showing
            // first nothing, then the error or the no-slots text.
            list.setEmptyView(tips);
            DoctorBean.Message doctor = (DoctorBean.Message) getArguments().getSerializable("DoctorMessage");
            RequestParams params = new RequestParams();
            params.put("hospitalCode", doctor.getHospitalCode());
            params.put("deptCode", doctor.getDeptCode());
            params.put("doctorCode", doctor.getDoctorCode());
            // Each page creation issues its own request through a new VolleyRequest bound to the
            // hosting activity; results come back through the listener below.
            new VolleyRequest(getActivity()).getObjectWithOptions(getActivity(), "https://service.example/yyt/register/getDoctorWorkTime",
                    SearchDocTimeBean.class, params, "获取号源中...", false, new ResponseListener<SearchDocTimeBean>() {
                        @Override
                        public void requestSuccess(SearchDocTimeBean bean) {
                            List<String> rows = new ArrayList<>();
                            if (bean.getMessage() != null) {
                                for (SearchDocTimeBean.DocTimeBean time : bean.getMessage()) {
                                    // Example: a slot 08:00 to 08:30 with 5 of 20 left and a fee
                                    // of 10 gives "08:00-08:30    剩余5/20    挂号费10元".
                                    rows.add(time.getBeginTime() + "-" + time.getEndTime() + "    剩余" + time.getLeftNum() + "/"
                                            + time.getTotalNum() + "    挂号费" + time.getRegFee() + "元");
                                }
                            }
                            // Set before the adapter so that, when rows is empty, the empty view
                            // tells the user no slots are open instead of staying blank.
                            tips.setText("暂无可预约号源");
                            // The reply can arrive after the fragment has left its activity;
                            // getActivity is then null and the adapter, which needs a context, is
                            // not created.
                            if (getActivity() != null) {
                                list.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.doctime_item, rows));
                            }
                        }

                        @Override
                        public void requestError(String error) {
                            // On failure the error text becomes the empty-view text and the list
                            // keeps no adapter.
                            tips.setText(error);
                        }
                    });
            return view;
        }
    }

    /** The doctor's introduction. */
    public static class IntroducePage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.doctime_introduce_page, container, false);
            DoctorBean.Message doctor = (DoctorBean.Message) getArguments().getSerializable("DoctorMessage");
            ((TextView) view.findViewById(R.id.tv_doc_introduce)).setText(
                    TextUtils.isEmpty(doctor.getIntroduction()) ? "暂无介绍" : doctor.getIntroduction());
            return view;
        }
    }
}
