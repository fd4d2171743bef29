/*
 * Plain holder for fitness statistics: a subject name, max/avg/min counts, a Date, per-category
 * duration values, totals and day and lesson counts. The double fields are primitives that default
 * to 0.0 and never read back null. The Integer and String fields default to null. No value is
 * derived here: totalTime, wholeTime, calorieTotal and wholeCalorie are each set on their own and
 * are not computed from the category fields.
 */
package com.evrirel.outlife.database.bean;

import java.util.Date;

public class FitnessCalendarBean {
	private String sportSubject;
	/**
	 * maxCount, avgCount and minCount are boxed and independent; nothing here checks that min ≤
	 * avg ≤ max.
	 */
	private Integer maxCount;
	private Integer avgCount;
	private Integer minCount;
	/**
	 * Stored and returned by reference, and java.util.Date is mutable, so a caller changing the
	 * returned Date changes this bean's value.
	 */
	private Date dayTime;
	/** 放松*/
	private double relax;
	/** 热身*/
	private double warm;
	/** 脂肪火烧*/
	private double burnFat;
	/** 巅峰训练*/
	private double peakTrain;
	private double sugarCust;
	/** 有氧*/
	private double cardio;
	// 健身总时间
	private double totalTime;
	// 健身课程
	private String subjectList;
	// 健身出席课程
	private Integer lessonCount;
	// 健身天数
	private Integer sportDays;
	// 健身总卡路里
	private Integer calorieTotal;
	// 共消耗卡路里数
	private double wholeCalorie;
	// 共运动时间
	private double wholeTime;
	
	
	
	public String getSportSubject() {
		return sportSubject;
	}
	public void setSportSubject(String sportSubject) {
		this.sportSubject = sportSubject;
	}
	public Integer getMaxCount() {
		return maxCount;
	}
	public void setMaxCount(Integer maxCount) {
		this.maxCount = maxCount;
	}
	public Integer getAvgCount() {
		return avgCount;
	}
	public void setAvgCount(Integer avgCount) {
		this.avgCount = avgCount;
	}
	public Integer getMinCount() {
		return minCount;
	}
	public void setMinCount(Integer minCount) {
		this.minCount = minCount;
	}
	public Date getDayTime() {
		return dayTime;
	}
	public void setDayTime(Date dayTime) {
		this.dayTime = dayTime;
	}
	public double getRelax() {
		return relax;
	}
	public void setRelax(double relax) {
		this.relax = relax;
	}
	public double getWarm() {
		return warm;
	}
	public void setWarm(double warm) {
		this.warm = warm;
	}
	public double getBurnFat() {
		return burnFat;
	}
	public void setBurnFat(double burnFat) {
		this.burnFat = burnFat;
	}
	public double getSugarCust() {
		return sugarCust;
	}
	public void setSugarCust(double sugarCust) {
		this.sugarCust = sugarCust;
	}
	public double getCardio() {
		return cardio;
	}
	public void setCardio(double cardio) {
		this.cardio = cardio;
	}
	public double getPeakTrain() {
		return peakTrain;
	}
	public void setPeakTrain(double peakTrain) {
		this.peakTrain = peakTrain;
	}
	public double getTotalTime() {
		return totalTime;
	}
	public void setTotalTime(double totalTime) {
		this.totalTime = totalTime;
	}
	public String getSubjectList() {
		return subjectList;
	}
	public void setSubjectList(String subjectList) {
		this.subjectList = subjectList;
	}
	public Integer getLessonCount() {
		return lessonCount;
	}
	public void setLessonCount(Integer lessonCount) {
		this.lessonCount = lessonCount;
	}
	public Integer getSportDays() {
		return sportDays;
	}
	public void setSportDays(Integer sportDays) {
		this.sportDays = sportDays;
	}
	/**
	 * Returns null when unset, so unboxing without a check throws.
	 */
	public Integer getCalorieTotal() {
		return calorieTotal;
	}
	public void setCalorieTotal(Integer calorieTotal) {
		this.calorieTotal = calorieTotal;
	}
	public double getWholeCalorie() {
		return wholeCalorie;
	}
	public void setWholeCalorie(double wholeCalorie) {
		this.wholeCalorie = wholeCalorie;
	}
	/**
	 * Returns the stored primitive, 0.0 if never set.
	 */
	public double getWholeTime() {
		return wholeTime;
	}
	public void setWholeTime(double wholeTime) {
		this.wholeTime = wholeTime;
	}

	
}
