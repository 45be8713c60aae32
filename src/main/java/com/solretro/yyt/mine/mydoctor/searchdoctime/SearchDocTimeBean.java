/*
 * A serializable holder for a list of schedule slots, each a DocTimeBean carrying begin and end
 * times, total and remaining counts, fees, a work id and a status. Every field is a String, so
 * counts and fees must be parsed by whoever reads them.
 */
package com.solretro.yyt.mine.mydoctor.searchdoctime;

import java.io.Serializable;
import java.util.List;

public class SearchDocTimeBean implements Serializable {
	/**
	 * Stays null until setMessage is called or a deserializer fills it.
	 */
	private List<DocTimeBean> message;

	/**
	 * DocTimeBean is a non-static inner class, so each instance needs an enclosing
	 * SearchDocTimeBean and holds a reference to it. Java serialization writes that outer object
	 * along with the inner one.
	 */
	public class DocTimeBean implements Serializable {
		private String beginTime;
		private String endTime;
		/**
		 * The remaining and total counts are kept as text, not numbers.
		 */
		private String leftNum;
		private String regFee;
		private String totalNum;
		private String treatFee;
		private String workId;
		private String workStatus;
		/**
		 * Stored separately from treatFee. Each fee has its own getter and setter.
		 */
		private String sStreatFee;



		public String getBeginTime() {
			return beginTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public String getLeftNum() {
			return leftNum;
		}

		public String getRegFee() {
			return regFee;
		}

		public String getTotalNum() {
			return totalNum;
		}

		public String getTreatFee() {
			return treatFee;
		}

		public String getWorkId() {
			return workId;
		}

		public String getWorkStatus() {
			return workStatus;
		}

		public String getsStreatFee() {
			return sStreatFee;
		}

		public void setBeginTime(String beginTime) {
			this.beginTime = beginTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public void setLeftNum(String leftNum) {
			this.leftNum = leftNum;
		}

		public void setRegFee(String regFee) {
			this.regFee = regFee;
		}

		public void setTotalNum(String totalNum) {
			this.totalNum = totalNum;
		}

		public void setTreatFee(String treatFee) {
			this.treatFee = treatFee;
		}

		public void setWorkId(String workId) {
			this.workId = workId;
		}

		public void setWorkStatus(String workStatus) {
			this.workStatus = workStatus;
		}

		public void setsStreatFee(String sStreatFee) {
			this.sStreatFee = sStreatFee;
		}
	}

	public List<DocTimeBean> getMessage() {
		return message;
	}

	public void setMessage(List<DocTimeBean> message) {
		this.message = message;
	}

}
