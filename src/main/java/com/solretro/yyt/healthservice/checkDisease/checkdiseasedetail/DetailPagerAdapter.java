/*
 * Supplies the two pages of the disease detail pager from the same disease: page 0 is the detail
 * text and every other position the medicines list.
 */
package com.solretro.yyt.healthservice.checkDisease.checkdiseasedetail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.solretro.yyt.healthservice.checkDisease.SerchBean;

public class DetailPagerAdapter extends FragmentPagerAdapter {

	private SerchBean.llist disease;

	public DetailPagerAdapter(FragmentManager fm, SerchBean.llist disease) {
		super(fm);
		this.disease = disease;

	}

	@Override
	public int getCount() {
		// Fixed at two, matching the activity's two tabs.
		return 2;
	}

	@Override
	public Fragment getItem(int pos) {
		switch (pos) {
		case 0:
			return DiseaseDetailFragment.newInstance(disease);
		default:
			return DiseaseMedicinesFragment.newInstance(disease);
		}
	}
}
