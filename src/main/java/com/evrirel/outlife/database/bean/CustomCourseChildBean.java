/*
 * Leaf of the custom course tree: one entry holding a subject's id, name and picture url plus
 * ordering and state fields (daySort, stage, isRest, status, leave). Every field is boxed or a
 * reference and defaults to null. Nothing here sorts entries or interprets the integer codes;
 * whatever sets and reads them keeps their meaning.
 */
package com.evrirel.outlife.database.bean;

public class CustomCourseChildBean {
	private Long customizationSubjectId;
	/**
	 * Holds an ordering value only; the list in CustomCourseMiddleBean is not sorted by it here.
	 */
	private Integer daySort;
	private Long id;
	private Integer isRest;
	/**
	 * Integer here, while CustomCourseBean keeps a Long of the same name, so copying between them
	 * needs an explicit conversion.
	 */
	private Integer leave;
	private Long motionId;
	private Integer stage;
	private Integer status;
	//<!-- 章节的课程ID -->
	private Long subjectId;
	//<!-- 章节的课程名字 -->
	private String subjectName;
	//章节图片
	private String subjectPicUrl;

	public String getSubjectPicUrl() {
		return subjectPicUrl;
	}

	public void setSubjectPicUrl(String subjectPicUrl) {
		this.subjectPicUrl = subjectPicUrl;
	}

	public Long getCustomizationSubjectId() {
		return customizationSubjectId;
	}
	public void setCustomizationSubjectId(Long customizationSubjectId) {
		this.customizationSubjectId = customizationSubjectId;
	}
	public Integer getDaySort() {
		return daySort;
	}
	public void setDaySort(Integer daySort) {
		this.daySort = daySort;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Integer getIsRest() {
		return isRest;
	}
	public void setIsRest(Integer isRest) {
		this.isRest = isRest;
	}
	/**
	 * Returns null when unset, so unboxing to int without a check throws.
	 */
	public Integer getLeave() {
		return leave;
	}
	public void setLeave(Integer leave) {
		this.leave = leave;
	}
	public Long getMotionId() {
		return motionId;
	}
	public void setMotionId(Long motionId) {
		this.motionId = motionId;
	}
	public Integer getStage() {
		return stage;
	}
	public void setStage(Integer stage) {
		this.stage = stage;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public Long getSubjectId() {
		return subjectId;
	}
	public void setSubjectId(Long subjectId) {
		this.subjectId = subjectId;
	}
	public String getSubjectName() {
		return subjectName;
	}
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

}
