/*
 * Serializable holder for two lists of service entries, cloud and health, where each entry carries
 * the same set of text fields. The outer bean only stores and returns the two lists. The two entry
 * classes are separate types with identical members, so a list of one cannot be assigned where the
 * other is expected.
 */
package com.solretro.yyt.service;

import java.io.Serializable;
import java.util.List;

public class FunctionListBean implements Serializable {
	/**
	 * Returns the stored list itself, so a caller's changes show up in this bean; it is null until
	 * setCloudService is called.
	 */
	public List<CloudServiceList> getCloudService() {
		return cloudService;
	}

	public void setCloudService(List<CloudServiceList>cloudService) {
		this.cloudService = cloudService;
	}

	/**
	 * Same sharing as getCloudService: the returned list is the stored one, and it is null until
	 * set.
	 */
	public List<healthServiceList> getHealthService() {
		return healthService;
	}

	public void setHealthService(List<healthServiceList>healthService) {
		this.healthService = healthService;
	}

	/**
	 * Non-static inner class: each entry holds a hidden reference to an enclosing
	 * FunctionListBean. Creating one therefore needs an outer instance, and serializing one also
	 * writes that outer bean.
	 */
	public class CloudServiceList implements Serializable{
		private String busisType;

		public String getBusisType() {
			return busisType;
		}

		public String getCode() {
			return code;
		}

		public String getControllerType() {
			return controllerType;
		}

		public String getControllerUrl() {
			return controllerUrl;
		}

		public String getIsShow() {
			return isShow;
		}

		public String getLogoUrl() {
			return logoUrl;
		}

		public String getName() {
			return name;
		}

		public String getParentModule() {
			return parentModule;
		}

		public String getSubName() {
			return subName;
		}

		public String getWeight() {
			return weight;
		}

		public void setBusisType(String busisType) {
			this.busisType = busisType;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setControllerType(String controllerType) {
			this.controllerType = controllerType;
		}

		public void setControllerUrl(String controllerUrl) {
			this.controllerUrl = controllerUrl;
		}

		public void setIsShow(String isShow) {
			this.isShow = isShow;
		}

		public void setLogoUrl(String logoUrl) {
			this.logoUrl = logoUrl;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setParentModule(String parentModule) {
			this.parentModule = parentModule;
		}

		public void setSubName(String subName) {
			this.subName = subName;
		}

		public void setWeight(String weight) {
			this.weight = weight;
		}

		/**
		 * These fields are declared after the accessors but belong to the same entry. All of them
		 * are Strings, so flag-like or number-like values such as isShow and weight must be parsed
		 * by callers before they are compared or sorted.
		 */
		private String code;
		private String controllerType;
		private String controllerUrl;
		private String isShow;
		private String logoUrl;
		private String name;
		private String parentModule;
		private String subName;
		private String weight;
	}

	/**
	 * Same members as CloudServiceList under a lowercase type name. It is also non-static, so it
	 * has the same dependency on an outer instance.
	 */
	public class healthServiceList implements Serializable{
		private String busisType;

		public String getBusisType() {
			return busisType;
		}

		public String getCode() {
			return code;
		}

		public String getControllerType() {
			return controllerType;
		}

		public String getControllerUrl() {
			return controllerUrl;
		}

		public String getIsShow() {
			return isShow;
		}

		public String getLogoUrl() {
			return logoUrl;
		}

		public String getName() {
			return name;
		}

		public String getParentModule() {
			return parentModule;
		}

		public String getSubName() {
			return subName;
		}

		public String getWeight() {
			return weight;
		}

		public void setBusisType(String busisType) {
			this.busisType = busisType;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setControllerType(String controllerType) {
			this.controllerType = controllerType;
		}

		public void setControllerUrl(String controllerUrl) {
			this.controllerUrl = controllerUrl;
		}

		public void setIsShow(String isShow) {
			this.isShow = isShow;
		}

		public void setLogoUrl(String logoUrl) {
			this.logoUrl = logoUrl;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setParentModule(String parentModule) {
			this.parentModule = parentModule;
		}

		public void setSubName(String subName) {
			this.subName = subName;
		}

		public void setWeight(String weight) {
			this.weight = weight;
		}

		private String code;
		private String controllerType;
		private String controllerUrl;
		private String isShow;
		private String logoUrl;
		private String name;
		private String parentModule;
		private String subName;
		private String weight;
	}

	/**
	 * Both lists start null, and their setters replace them with the given reference rather than
	 * copying it.
	 */
	private List<CloudServiceList> cloudService;
	private List<healthServiceList> healthService;


}
