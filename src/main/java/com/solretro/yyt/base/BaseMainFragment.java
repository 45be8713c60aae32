/*
 * A base support-library fragment whose view is the activity_main layout, offering subclasses a
 * protected URL field and an int constant of 111.
 */
package com.solretro.yyt.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solretro.yyt.R;

public class BaseMainFragment extends Fragment {
	
	protected String mUrl;
	public final int GoToWebViewActivity = 111;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_main, container,false);
		return rootView;
	}
}
