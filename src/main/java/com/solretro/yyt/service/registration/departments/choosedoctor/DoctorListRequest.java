/*
 * Builds two booking queries and sends them through the presenter's mVolleyRequest: the doctor
 * list for a department and date near the user's location, and the time slots of one doctor. Each
 * response is cast to its bean class and passed to the matching DoctorListView callback, or the
 * error text goes to the fail callback. Nothing is delivered while mView is null.
 */
package com.solretro.yyt.service.registration.departments.choosedoctor;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.RequestParams;
import com.belvavia.appfragment.thirdcode.volley.ResponseListener;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;
import com.solretro.yyt.base.UserInfo;

public class DoctorListRequest extends BasePresenter<DoctorListView> {

  public DoctorListRequest(Context context, DoctorListView view) {
    super(context, view);
  }

  /**
   * Every value is sent as a string: pageNo and pageSize are converted with + "", and the user's
   * coordinates are read from UserInfo when the call is made.
   */
  public void loadDoctorList(String regDate, String deptName, int pageNo, int pageSize, boolean reset) {
    RequestParams param = new RequestParams();
    param.put("appDeptName", deptName);
    param.put("selectRegDate", regDate);
    param.put("longitude", UserInfo.getLongitude() + "");
    param.put("latitude", UserInfo.getLatitude() + "");
    param.put("pageNum", pageNo + "");
    param.put("pageSize", pageSize + "");
    mVolleyRequest.getObjectWithOptions(context, "https://app.hospital-booking.example/api/fastRegister/queryDoctorList", DoctorBean.class, param, "", reset, new ResponseListener() {

      public void onDoctorListLoaded(DoctorBean doctorBean) {
        if (mView != null) {
          mView.setDocListSuccess(doctorBean);
        }
      }

      @Override
      public void requestError(String err) {
        if (mView != null) {
          mView.setDocListFail(err);
        }
      }

      @Override
      public void requestSuccess(Object response) {
        // The response must be a DoctorBean; any other type throws ClassCastException here.
        this.onDoctorListLoaded((DoctorBean) response);
      }

    });
  }

  /**
   * position is not sent to the server. It is kept final for the listener and handed back with the
   * result so the caller can match the slots to its row; the fail callback gets no position.
   */
  public void loadDoctorTimes(boolean reset, final int position, String hospitalCode, String branchHospitalCode, String deptCode, String doctorCode, String regDate, String doctorName) {
    RequestParams param = new RequestParams();
    param.put("hospitalCode", hospitalCode);
    param.put("branchHospitalCode", branchHospitalCode);
    param.put("deptCode", deptCode);
    param.put("doctorCode", doctorCode);
    param.put("selectRegDate", regDate);
    param.put("doctorName", doctorName);
    mVolleyRequest.getObjectWithOptions(context, "https://app.hospital-booking.example/api/fastRegister/queryDoctorTime", DoctorTimesBean.class, param, "获取号源中...", reset, new ResponseListener() {
      public void onDoctorTimesLoaded(DoctorTimesBean doctorTimesBean) {
        if (mView != null) {
          mView.setDocTimeListSuccess(doctorTimesBean, position);
        }
      }

      @Override
      public void requestError(String err) {
        if (mView != null) {
          mView.setDocTimeListFail(err);
        }
      }

      @Override
      public void requestSuccess(Object response) {
        this.onDoctorTimesLoaded((DoctorTimesBean) response);
      }
    });
  }


}
