/*
 * Middle level of the custom course tree: a raw String field plus the list of
 * CustomCourseChildBean entries for one group. The list is held and returned by reference with no
 * copying or null default.
 */
package com.evrirel.outlife.database.bean;

import java.util.List;

public class CustomCourseMiddleBean {

	private String sportUserCustomizationSubjectDetailRes;
	//章节
	private List<CustomCourseChildBean> customCourseChildBeans;

	public String getSportUserCustomizationSubjectDetailRes() {
		return sportUserCustomizationSubjectDetailRes;
	}

	public void setSportUserCustomizationSubjectDetailRes(
			String sportUserCustomizationSubjectDetailRes) {
		this.sportUserCustomizationSubjectDetailRes = sportUserCustomizationSubjectDetailRes;
	}

	/**
	 * Returns the stored list itself, or null if none was set.
	 */
	public List<CustomCourseChildBean> getCustomCourseChildBeans() {
		return customCourseChildBeans;
	}

	public void setCustomCourseChildBeans(
			List<CustomCourseChildBean> customCourseChildBeans) {
		this.customCourseChildBeans = customCourseChildBeans;
	}

}
