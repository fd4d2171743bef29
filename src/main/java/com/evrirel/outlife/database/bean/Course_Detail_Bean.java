/*
 * Holds one course's detail, with scalar fields filled through setters and a motion list that
 * loads lazily through a DaoSession. The session is attached by __setDaoSession; once it is set,
 * the first getSportMotionResBeans call queries the motion DAO with this bean's id and caches what
 * comes back, and later calls return that cached list. Without a session the getter just returns
 * whatever the field already holds.
 */
package com.evrirel.outlife.database.bean;

import com.evrirel.outlife.database.dao.DaoSession;

import java.util.List;

/**
 * Course detail.
 */
public class Course_Detail_Bean {

    private Long id;
    private String name;
    private String picUrl;
    private Integer calorie;
    private Integer motionTotal;
    private Integer totalTime;
    /** 0 when the user has not joined the course. */
    private Integer isJoin;
    /** The course's motions as JSON text. */
    private String sportMotionResList;
    /**
     * Cache for the lazy query; null means not loaded yet.
     */
    private List<SportMotionRes_Bean> sportMotionResBeans;
    /**
     * transient keeps the session out of Java serialization.
     */
    private transient DaoSession daoSession;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public Integer getCalorie() {
        return calorie;
    }

    public void setCalorie(Integer calorie) {
        this.calorie = calorie;
    }

    public Integer getMotionTotal() {
        return motionTotal;
    }

    public void setMotionTotal(Integer motionTotal) {
        this.motionTotal = motionTotal;
    }

    public Integer getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }

    public Integer getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(Integer isJoin) {
        this.isJoin = isJoin;
    }

    public String getSportMotionResList() {
        return sportMotionResList;
    }

    public void setSportMotionResList(String sportMotionResList) {
        this.sportMotionResList = sportMotionResList;
    }

    /** Motions stored under this course's id; resolved once for a bean read from the DAO. */
    public List<SportMotionRes_Bean> getSportMotionResBeans() {
        // Both checks matter: a non-null cache skips the query, and a null session means the bean
        // was never attached, so nothing can be loaded. If the query returns an empty list, that
        // list is cached and the query does not run again.
        if (sportMotionResBeans == null && daoSession != null) {
            sportMotionResBeans = daoSession.getSportMotionRes_BeanDao()._queryCourse_Detail_Bean_SportMotionResBeans(id);
        }
        return sportMotionResBeans;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Only stores the reference; a motion list that was already cached is not reloaded.
        this.daoSession = daoSession;
    }
}
