/*
 * Maps Course_Detail_Bean objects to the eight-column COURSE__DETAIL__BEAN table for greenDAO's
 * AbstractDao. All columns are nullable, so bindValues binds only non-null fields and readEntity
 * restores NULL as null. Slots sit one above each Property ordinal, and cursor columns at offset
 * plus ordinal. The _id key is the SQLite row id; SQLite assigns it on insert when it is null, and
 * updateKeyAfterInsert writes it back. The DaoSession given to the constructor is kept and passed
 * to each entity after the base class attaches it.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.Course_Detail_Bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COURSE__DETAIL__BEAN".
 * Its sportMotionResBeans are the SPORT_MOTION_RES__BEAN rows whose SPORT_MOTION_RES_ID is this row's key.
 */
public class Course_Detail_BeanDao extends AbstractDao<Course_Detail_Bean, Long> {

    public static final String TABLENAME = "COURSE__DETAIL__BEAN";

    /**
     * Properties of entity Course_Detail_Bean. Each ordinal is the column's position in createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property PicUrl = new Property(2, String.class, "picUrl", false, "PIC_URL");
        /**
         * Calorie, MotionTotal, TotalTime and IsJoin are boxed Integers on nullable columns, so
         * each of them can be stored as NULL.
         */
        public final static Property Calorie = new Property(3, Integer.class, "calorie", false, "CALORIE");
        public final static Property MotionTotal = new Property(4, Integer.class, "motionTotal", false, "MOTION_TOTAL");
        public final static Property TotalTime = new Property(5, Integer.class, "totalTime", false, "TOTAL_TIME");
        /**
         * Kept as a nullable integer rather than a boolean, so any stored value, not just 0 or 1,
         * comes back unchanged.
         */
        public final static Property IsJoin = new Property(6, Integer.class, "isJoin", false, "IS_JOIN");
        /**
         * Stored and read as one String; this DAO does not parse it.
         */
        public final static Property SportMotionResList = new Property(7, String.class, "sportMotionResList", false, "SPORT_MOTION_RES_LIST");
    }

    /**
     * Set once in the constructor and handed to entities in attachEntity.
     */
    private final DaoSession daoSession;

    public Course_Detail_BeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order follows the Property ordinals, because binding and reading rely on
        // positions.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE__DETAIL__BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PIC_URL\" TEXT," + // 2: picUrl
                "\"CALORIE\" INTEGER," + // 3: calorie
                "\"MOTION_TOTAL\" INTEGER," + // 4: motionTotal
                "\"TOTAL_TIME\" INTEGER," + // 5: totalTime
                "\"IS_JOIN\" INTEGER," + // 6: isJoin
                "\"SPORT_MOTION_RES_LIST\" TEXT);"); // 7: sportMotionResList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE__DETAIL__BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Course_Detail_Bean entity) {
        // Null fields stay unbound, so clearing first writes NULL instead of a previous value.
        stmt.clearBindings();
        // A null id leaves slot 1 NULL, so SQLite assigns the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(3, picUrl);
        }
        // Integer fields are bound with bindLong: a calorie of 320 becomes the long 320 in slot 4,
        // and null leaves the slot NULL.
        Integer calorie = entity.getCalorie();
        if (calorie != null) {
            stmt.bindLong(4, calorie);
        }
        Integer motionTotal = entity.getMotionTotal();
        if (motionTotal != null) {
            stmt.bindLong(5, motionTotal);
        }
        Integer totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindLong(6, totalTime);
        }
        // isJoin goes to slot 7, one above its ordinal 6.
        Integer isJoin = entity.getIsJoin();
        if (isJoin != null) {
            stmt.bindLong(7, isJoin);
        }
        String sportMotionResList = entity.getSportMotionResList();
        if (sportMotionResList != null) {
            stmt.bindString(8, sportMotionResList);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Course_Detail_Bean entity) {
        // Lets the raw Android statement use the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(Course_Detail_Bean entity) {
        // The base attachment runs before the entity gets the session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Course_Detail_Bean readEntity(Cursor cursor, int offset) {
        Course_Detail_Bean entity = new Course_Detail_Bean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Course_Detail_Bean entity, int offset) {
        // Columns sit at offset plus ordinal: with offset 8, name is column 9 and
        // sportMotionResList is column 15.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPicUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // The isNull check keeps a NULL integer as null rather than a number.
        entity.setCalorie(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setMotionTotal(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTotalTime(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setIsJoin(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSportMotionResList(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Course_Detail_Bean entity, long rowId) {
        // Stores the assigned row id on the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Course_Detail_Bean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Course_Detail_Bean entity) {
        // Needs a non-null entity; no id means it has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
