/*
 * Top of a three-level tree of plain data holders: one custom course with ids, timestamps, totals,
 * a raw String field and a list of CustomCourseMiddleBean, each of which holds
 * CustomCourseChildBean entries. No field is defaulted or validated. Every field is a boxed or
 * reference type, so an unset value reads back as null. The class has no Parcelable support, so it
 * is not written or read through Parcel the way the video and shop beans are.
 */
package com.evrirel.outlife.database.bean;

import java.util.List;

public class CustomCourseBean {
	private String createTime;
	private Long currentSubjectId;
	/**
	 * Long rather than long, so callers must handle null before unboxing.
	 */
	private Long id;
	private Long leave;
	private Integer totalCalorie;
	private Integer totalDay;
	private String updateTime;
	private Long userId;
	private Long userInfoId;
	/**
	 * Stored as an unparsed String; this class never converts it into the middle-bean list.
	 */
	private String sportUserCustomizationStageRess;
	/**
	 * Kept by reference, and the getter returns the same list, so a caller that changes it changes
	 * this bean's contents.
	 */
	private List<CustomCourseMiddleBean> customCourseMiddleBeans;

	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public Long getCurrentSubjectId() {
		return currentSubjectId;
	}
	public void setCurrentSubjectId(Long currentSubjectId) {
		this.currentSubjectId = currentSubjectId;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getLeave() {
		return leave;
	}
	public void setLeave(Long leave) {
		this.leave = leave;
	}
	public Integer getTotalCalorie() {
		return totalCalorie;
	}
	public void setTotalCalorie(Integer totalCalorie) {
		this.totalCalorie = totalCalorie;
	}
	public Integer getTotalDay() {
		return totalDay;
	}
	public void setTotalDay(Integer totalDay) {
		this.totalDay = totalDay;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public Long getUserInfoId() {
		return userInfoId;
	}
	public void setUserInfoId(Long userInfoId) {
		this.userInfoId = userInfoId;
	}
	public String getSportUserCustomizationStageRess() {
		return sportUserCustomizationStageRess;
	}
	public void setSportUserCustomizationStageRess(
			String sportUserCustomizationStageRess) {
		this.sportUserCustomizationStageRess = sportUserCustomizationStageRess;
	}
	/**
	 * May return null if the setter was never called; no empty-list default is supplied.
	 */
	public List<CustomCourseMiddleBean> getCustomCourseMiddleBeans() {
		return customCourseMiddleBeans;
	}
	public void setCustomCourseMiddleBeans(
			List<CustomCourseMiddleBean> customCourseMiddleBeans) {
		this.customCourseMiddleBeans = customCourseMiddleBeans;
	}

}
