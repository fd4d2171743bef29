/*
 * Holds one sport motion resource record so that it can pass between Android components as a
 * Parcelable and also act as a greenDAO entity. writeToParcel and CREATOR.createFromParcel form a
 * pair that must list the fields in the same order and with the same types, because a Parcel
 * carries no field names. Nulls are written as sentinels and also stored back into the object, so
 * a round trip turns missing values into -1, -1L, empty strings, an empty audio list or a size of
 * 0. delete, refresh and update work only after __setDaoSession has given the object a non-null
 * session.
 */
package com.evrirel.outlife.database.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evrirel.outlife.database.dao.DaoSession;
import com.evrirel.outlife.database.dao.SportMotionRes_BeanDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class SportMotionRes_Bean implements Parcelable {
    /**
     * Written first to the parcel; if it is null, it becomes -1L both here and in the rebuilt
     * copy.
     */
    private Long id;
    private Long sportMotionResId;
    private String coverUrl;
    private String difficulty;
    private Integer kindId;
    private String movieTime;
    private String movieUrl;
    private String name;
    private String orderNo;
    private Integer pdegree;
    private String pgrade;
    private Integer positionId;
    private String sgrade;
    private String sort;
    private String standardValues;
    private Integer status;
    private Integer stime;
    private String audios;
    private Integer isRest;
    /**
     * Written as a long between isRest and fileName; a null becomes -1L.
     */
    private Long SportMotionRes_BeanId;
    private String fileName;
    private Integer time;
    private Long subjectMotionId;
    private Integer size;
    /**
     * The long constructor does not set this, so it stays null until setAudioBeans or a parcel
     * read supplies a list.
     */
    private List<AudioBean> audioBeans;
    /**
     * Starts false. Neither writeToParcel nor createFromParcel touches it, so a copy rebuilt from
     * a parcel is false, while the long constructor can set it to any Boolean, null included.
     */
    private Boolean is_playing = false;

    /**
     * Used by createFromParcel, which then assigns every parceled field directly.
     */
    public SportMotionRes_Bean(){}

    /**
     * Arguments come in a different order from the fields and the parcel: subjectMotionId is
     * first, sportMotionResBeanId is stored in SportMotionRes_BeanId, and is_playing and size come
     * last. Many neighbouring arguments share the type Long, Integer or String, so a swapped pair
     * still compiles and assigns the wrong field.
     */
    public SportMotionRes_Bean(Long subjectMotionId, Long id, Long sportMotionResId, String coverUrl,
                               String difficulty, Integer kindId, String movieTime, String movieUrl,
                               String name, String orderNo, Integer pdegree, String pgrade,
                               Integer positionId, String sgrade, String sort, String standardValues,
                               Integer status, Integer stime, String audios, Integer isRest,
                               Long sportMotionResBeanId, String fileName, Integer time,
                               Boolean is_playing, Integer size) {
        this.subjectMotionId = subjectMotionId;
        this.id = id;
        this.sportMotionResId = sportMotionResId;
        this.coverUrl = coverUrl;
        this.difficulty = difficulty;
        this.kindId = kindId;
        this.movieTime = movieTime;
        this.movieUrl = movieUrl;
        this.name = name;
        this.orderNo = orderNo;
        this.pdegree = pdegree;
        this.pgrade = pgrade;
        this.positionId = positionId;
        this.sgrade = sgrade;
        this.sort = sort;
        this.standardValues = standardValues;
        this.status = status;
        this.stime = stime;
        this.audios = audios;
        this.isRest = isRest;
        SportMotionRes_BeanId = sportMotionResBeanId;
        this.fileName = fileName;
        this.time = time;
        this.is_playing = is_playing;
        this.size = size;
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them;
     * reading one field out of step shifts every later field.
     */
    public static final Creator<SportMotionRes_Bean> CREATOR = new Creator<SportMotionRes_Bean>() {
        @Override
        public SportMotionRes_Bean createFromParcel(Parcel in) {
            SportMotionRes_Bean sportMotionRes_bean = new SportMotionRes_Bean();
            // readLong and readInt return primitives that are boxed here, so sentinels come back
            // as real values: an id that was null before writing is read as Long -1, never null.
            sportMotionRes_bean.id = in.readLong();
            sportMotionRes_bean.sportMotionResId = in.readLong();
            sportMotionRes_bean.coverUrl = in.readString();
            sportMotionRes_bean.difficulty = in.readString();
            sportMotionRes_bean.kindId = in.readInt();
            sportMotionRes_bean.movieTime = in.readString();
            sportMotionRes_bean.movieUrl = in.readString();
            sportMotionRes_bean.name = in.readString();
            sportMotionRes_bean.orderNo = in.readString();
            sportMotionRes_bean.pdegree = in.readInt();
            sportMotionRes_bean.pgrade = in.readString();
            sportMotionRes_bean.positionId = in.readInt();
            sportMotionRes_bean.sgrade = in.readString();
            sportMotionRes_bean.sort = in.readString();
            sportMotionRes_bean.standardValues = in.readString();
            sportMotionRes_bean.status = in.readInt();
            sportMotionRes_bean.stime = in.readInt();
            sportMotionRes_bean.audios = in.readString();
            sportMotionRes_bean.isRest = in.readInt();
            sportMotionRes_bean.SportMotionRes_BeanId = in.readLong();
            sportMotionRes_bean.fileName = in.readString();
            sportMotionRes_bean.time = in.readInt();
            sportMotionRes_bean.subjectMotionId = in.readLong();
            // A fresh list is created first because readList adds into the list it is given; with
            // an empty written list, audioBeans ends up as a non-null empty list.
            sportMotionRes_bean.audioBeans = new ArrayList<>();
            // Element classes inside the list are resolved with the class loader of this anonymous
            // Creator class.
            in.readList(sportMotionRes_bean.audioBeans,getClass().getClassLoader());
            sportMotionRes_bean.size = in.readInt();
            return sportMotionRes_bean;
        }

        @Override
        public SportMotionRes_Bean[] newArray(int size) {
            return new SportMotionRes_Bean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * For each field in turn, a null is replaced by a sentinel, then the value is written. The
     * replacement is assigned to the field itself, so parceling changes this object: a null kindId
     * reads -1 afterwards, both here and in the copy. The substitution is needed because writeLong
     * and writeInt take primitives, and unboxing a null would throw.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (id == null){
            id = -1L;
        }
        parcel.writeLong(id);
        if (sportMotionResId == null){
            sportMotionResId = -1L;
        }
        parcel.writeLong(sportMotionResId);
        if (coverUrl == null){
            coverUrl = "";
        }
        parcel.writeString(coverUrl);
        if (difficulty == null){
            difficulty = "";
        }
        parcel.writeString(difficulty);
        if (kindId == null){
            kindId = -1;
        }
        parcel.writeInt(kindId);
        if (movieTime == null){
            movieTime = "";
        }
        parcel.writeString(movieTime);
        if (movieUrl == null){
            movieUrl = "";
        }
        parcel.writeString(movieUrl);
        if (name == null){
            name = "";
        }
        parcel.writeString(name);
        if (orderNo == null){
            orderNo = "";
        }
        parcel.writeString(orderNo);
        if (pdegree == null){
            pdegree = -1;
        }
        parcel.writeInt(pdegree);
        if (pgrade == null){
            pgrade = "";
        }
        parcel.writeString(pgrade);
        if (positionId == null){
            positionId = -1;
        }
        parcel.writeInt(positionId);
        if (sgrade == null){
            sgrade = "";
        }
        parcel.writeString(sgrade);
        if (sort == null){
            sort = "";
        }
        parcel.writeString(sort);
        if (standardValues == null){
            standardValues = "";
        }
        parcel.writeString(standardValues);
        if (status == null){
            status = -1;
        }
        parcel.writeInt(status);
        if (stime == null){
            stime = -1;
        }
        parcel.writeInt(stime);
        if (audios == null){
            audios = "";
        }
        parcel.writeString(audios);
        if (isRest == null){
            isRest = -1;
        }
        parcel.writeInt(isRest);
        if (SportMotionRes_BeanId == null){
            SportMotionRes_BeanId = -1L;
        }
        parcel.writeLong(SportMotionRes_BeanId);
        if (fileName == null){
            fileName = "";
        }
        parcel.writeString(fileName);
        if (time == null){
            time = -1;
        }
        parcel.writeInt(time);
        if (subjectMotionId == null){
            subjectMotionId = -1L;
        }
        parcel.writeLong(subjectMotionId);
        // An empty list is written in place of null so the reading side always fills a list.
        if (audioBeans == null){
            audioBeans = new ArrayList<>();
        }
        parcel.writeList(audioBeans);
        // size falls back to 0, unlike the other numeric fields, which fall back to -1; it is
        // written last and read last.
        if (size == null){
            size = 0;
        }
        parcel.writeInt(size);
    }

    public Long getSubjectMotionId() {
        return subjectMotionId;
    }

    public void setSubjectMotionId(Long subjectMotionId) {
        this.subjectMotionId = subjectMotionId;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Integer getTime() {
        return this.time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public Boolean getIs_playing() {
        return is_playing;
    }

    public void setIs_playing(Boolean is_playing) {
        this.is_playing = is_playing;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    /**
     * transient keeps the session and DAO out of Java serialization. Neither is parceled, so both
     * are null on a newly built or parcel-built object until __setDaoSession runs.
     */
    private transient DaoSession daoSession;
    private transient SportMotionRes_BeanDao myDao;


    public Long getId() {
        return this.id;
    }


    public void setId(Long id) {
        this.id = id;
    }


    public Long getSportMotionResId() {
        return this.sportMotionResId;
    }


    public void setSportMotionResId(Long sportMotionResId) {
        this.sportMotionResId = sportMotionResId;
    }


    public String getCoverUrl() {
        return this.coverUrl;
    }


    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }


    public String getDifficulty() {
        return this.difficulty;
    }


    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }


    public Integer getKindId() {
        return this.kindId;
    }


    public void setKindId(Integer kindId) {
        this.kindId = kindId;
    }


    public String getMovieTime() {
        return this.movieTime;
    }


    public void setMovieTime(String movieTime) {
        this.movieTime = movieTime;
    }


    public String getMovieUrl() {
        return this.movieUrl;
    }


    public void setMovieUrl(String movieUrl) {
        this.movieUrl = movieUrl;
    }


    public String getName() {
        return this.name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public String getOrderNo() {
        return this.orderNo;
    }


    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }


    public Integer getPdegree() {
        return this.pdegree;
    }


    public void setPdegree(Integer pdegree) {
        this.pdegree = pdegree;
    }


    public String getPgrade() {
        return this.pgrade;
    }


    public void setPgrade(String pgrade) {
        this.pgrade = pgrade;
    }


    public Integer getPositionId() {
        return this.positionId;
    }


    public void setPositionId(Integer positionId) {
        this.positionId = positionId;
    }


    public String getSgrade() {
        return this.sgrade;
    }


    public void setSgrade(String sgrade) {
        this.sgrade = sgrade;
    }


    public String getSort() {
        return this.sort;
    }


    public void setSort(String sort) {
        this.sort = sort;
    }


    public String getStandardValues() {
        return this.standardValues;
    }


    public void setStandardValues(String standardValues) {
        this.standardValues = standardValues;
    }


    public Integer getStatus() {
        return this.status;
    }


    public void setStatus(Integer status) {
        this.status = status;
    }


    public Integer getStime() {
        return this.stime;
    }


    public void setStime(Integer stime) {
        this.stime = stime;
    }


    public String getAudios() {
        return this.audios;
    }


    public void setAudios(String audios) {
        this.audios = audios;
    }


    public Integer getIsRest() {
        return this.isRest;
    }


    public void setIsRest(Integer isRest) {
        this.isRest = isRest;
    }


    public Long getSportMotionRes_BeanId() {
        return this.SportMotionRes_BeanId;
    }


    public void setSportMotionRes_BeanId(Long SportMotionRes_BeanId) {
        this.SportMotionRes_BeanId = SportMotionRes_BeanId;
    }


    public void setAudioBeans(List<AudioBean> audioBeans) {
        this.audioBeans = audioBeans;
    }


    public List<AudioBean> getAudioBeans() {
        return audioBeans;
    }


    /**
     * Clears the list while holding this object's monitor; afterwards getAudioBeans returns null
     * and the next writeToParcel sends an empty list.
     */
    public synchronized void resetAudioBeans() {
        audioBeans = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // An object made by a constructor or by createFromParcel has no DAO, so this throws until
        // a session has been attached.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // greenDAO reloads this entity's columns from its database row, overwriting values changed
        // in memory.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values, including any sentinels left by writeToParcel, into the
        // entity's existing row.
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the object again, after which delete, refresh and update throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getSportMotionRes_BeanDao() : null;
    }
}
