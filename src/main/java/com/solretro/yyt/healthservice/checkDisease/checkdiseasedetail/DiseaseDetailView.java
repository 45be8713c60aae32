/*
 * Callbacks through which the presenter hands the screen a loaded detail or an error message.
 */
package com.solretro.yyt.healthservice.checkDisease.checkdiseasedetail;

public interface DiseaseDetailView{

	void showDetail(DiseaseDetailBean detail);
	
	void showError(String errorMessage);
}
