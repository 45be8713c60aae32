/*
 * Serializable holder used both for a search reply and for the saved history: one list of
 * SearchBean entries, each a flat set of string fields with getters and setters. The screen reads
 * an entry as a hospital when hospId is set and as a department when hospitalId is set.
 */
package com.solretro.yyt.service.search;

import java.io.Serializable;
import java.util.List;

public class SearchListBean implements Serializable {
	/**
	 * A non-static inner class, so each instance holds a hidden reference to its enclosing
	 * SearchListBean, and Java serialization of an entry writes that enclosing object as well.
	 */
	public class SearchBean implements Serializable {

		private String areaCode;
		private String branchHospitalCode;
		private String branchHospitalName;
		private String deptCode;
		private String deptDescription;
		private String deptLocation;
		private String deptName;
		private String deptTelephone;
		/**
		 * Together with hospId and hospName, describes a hospital entry; hospCode is the key
		 * history uses to find repeats.
		 */
		private String hospCode;

		private String hospId;
		private String hospName;

		/**
		 * Together with hospitalId, deptCode and deptName, describes a department entry;
		 * hospitalCode plus deptCode is its history key.
		 */
		private String hospitalCode;

		private String hospitalId;
		private String hospitalName;

		private String parentDeptCode;
		public String getAreaCode() {
			return areaCode;
		}

		public String getBranchHospitalCode() {
			return branchHospitalCode;
		}

		public String getBranchHospitalName() {
			return branchHospitalName;
		}

		public String getDeptCode() {
			return deptCode;
		}

		public String getDeptDescription() {
			return deptDescription;
		}

		public String getDeptLocation() {
			return deptLocation;
		}

		public String getDeptName() {
			return deptName;
		}

		public String getDeptTelephone() {
			return deptTelephone;
		}

		public String getHospCode() {
			return hospCode;
		}

		public String getHospId() {
			return hospId;
		}

		public String getHospName() {
			return hospName;
		}

		public String getHospitalCode() {
			return hospitalCode;
		}

		public String getHospitalId() {
			return hospitalId;
		}

		public String getHospitalName() {
			return hospitalName;
		}

		public String getParentDeptCode() {
			return parentDeptCode;
		}

		public void setAreaCode(String areaCode) {
			this.areaCode = areaCode;
		}

		public void setBranchHospitalCode(String branchHospitalCode) {
			this.branchHospitalCode = branchHospitalCode;
		}

		public void setBranchHospitalName(String branchHospitalName) {
			this.branchHospitalName = branchHospitalName;
		}

		public void setDeptCode(String deptCode) {
			this.deptCode = deptCode;
		}

		public void setDeptDescription(String deptDescription) {
			this.deptDescription = deptDescription;
		}

		public void setDeptLocation(String deptLocation) {
			this.deptLocation = deptLocation;
		}

		public void setDeptName(String deptName) {
			this.deptName = deptName;
		}

		public void setDeptTelephone(String deptTelephone) {
			this.deptTelephone = deptTelephone;
		}

		public void setHospCode(String hospCode) {
			this.hospCode = hospCode;
		}

		public void setHospId(String hospId) {
			this.hospId = hospId;
		}

		public void setHospName(String hospName) {
			this.hospName = hospName;
		}

		public void setHospitalCode(String hospitalCode) {
			this.hospitalCode = hospitalCode;
		}

		public void setHospitalId(String hospitalId) {
			this.hospitalId = hospitalId;
		}

		public void setHospitalName(String hospitalName) {
			this.hospitalName = hospitalName;
		}

		public void setParentDeptCode(String parentDeptCode) {
			this.parentDeptCode = parentDeptCode;
		}
	}

	/**
	 * May be null after parsing; refreshHistory treats null the same as an empty list.
	 */
	private List<SearchBean> entityList;

	public List<SearchBean> getEntityList() {
		return entityList;
	}

	public void setEntityList(List<SearchBean> entityList) {
		this.entityList = entityList;
	}
}
