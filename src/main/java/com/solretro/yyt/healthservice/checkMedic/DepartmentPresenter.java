/*
 * Fetches department and disease-category lists with HTTP GET and hands the raw response body, or
 * an error message, to a DepartmentView. Each call registers an anonymous listener. The listener's
 * callbacks forward to the view only while mView is non-null, because the view may be gone by the
 * time the listener runs. All four loads report through the same getkeshiSuccess and
 * getkeshiFailed pair, so a view that starts more than one cannot tell from the callback which
 * request answered. The context, mView and mVolleyRequest fields come from BasePresenter.
 */
package com.solretro.yyt.healthservice.checkMedic;

import android.content.Context;

import com.belvavia.appfragment.thirdcode.volley.StringResponseListener;
import com.belvavia.appfragment.thirdcode.volley.base.BasePresenter;

public class DepartmentPresenter extends BasePresenter<DepartmentView> {
	
	public DepartmentPresenter(Context context,DepartmentView view) {
		super(context, view);
	}
	
	/**
	 * <p>加载科室列表</p>
	 */
	public void loadDepartments(){
		// The body is passed on unparsed as a string, so decoding it is left to the view.
		mVolleyRequest.get(context, "https://api.health-app.example/yyt/classDisease/list", new StringResponseListener() {

            @Override
            public void requestError(String errMsg) {

                if (mView != null) {
                    mView.getkeshiFailed(errMsg);
                }
            }

            @Override
			public void requestSuccess(String result) {
				if (mView != null) {
					mView.getkeshiSuccess(result);
				}
			}
		});
	}

    /**
     * Same endpoint and callbacks as loadDepartments, but through getWithTag with an empty
     * tag argument.
     */
    public void loadDepartmentsWithExtra() {
        mVolleyRequest.getWithTag(context, "https://api.health-app.example/yyt/classDisease/list", "", new StringResponseListener() {
            @Override
            public void requestError(String errMsg) {
                if (mView != null) {
                    mView.getkeshiFailed(errMsg);
                }
            }

            @Override
            public void requestSuccess(String result) {
                if (mView != null) {
                    mView.getkeshiSuccess(result);
                }
            }
        });
    }

    /**
     * <p>加载疾病类别列表</p>
     */
    public void loadDiseaseCategories() {
        mVolleyRequest.get(context, "https://api.health-app.example/yyt/diseaseEncyclopedia/jbbkClassDisease", new StringResponseListener() {

            @Override
            public void requestError(String errMsg) {

                if (mView != null) {
                    mView.getkeshiFailed(errMsg);
                }
            }

            @Override
            public void requestSuccess(String result) {
                if (mView != null) {
                    mView.getkeshiSuccess(result);
                }
            }
        });
    }

    /**
     * Same endpoint and callbacks as loadDiseaseCategories, but sent through getWithTag with an
     * empty tag argument.
     */
    public void loadDiseaseCategoriesWithExtra() {
        mVolleyRequest.getWithTag(context, "https://api.health-app.example/yyt/diseaseEncyclopedia/jbbkClassDisease", "", new StringResponseListener() {
            @Override
            public void requestError(String errMsg) {
                if (mView != null) {
                    mView.getkeshiFailed(errMsg);
                }
            }

            @Override
            public void requestSuccess(String result) {
                if (mView != null) {
                    mView.getkeshiSuccess(result);
                }
            }
        });
    }
}
