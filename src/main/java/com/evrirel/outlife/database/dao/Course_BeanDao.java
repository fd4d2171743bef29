/*
 * Maps Course_Bean objects to the COURSE__BEAN table for greenDAO's AbstractDao, writing through
 * bindValues and reading through readEntity. Most columns are nullable text or integers, but
 * localMotion is a NOT NULL integer held in a primitive int, so it is always bound and is read
 * without a null check. Slots run one above each Property ordinal, and cursor columns sit at
 * offset plus ordinal. The _id key is the SQLite row id: SQLite assigns it on insert when it is
 * null, and updateKeyAfterInsert copies it back.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.Course_Bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COURSE__BEAN".
 */
public class Course_BeanDao extends AbstractDao<Course_Bean, Long> {

    public static final String TABLENAME = "COURSE__BEAN";

    /**
     * Properties of entity Course_Bean. Each ordinal is the column's position in createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property KindName = new Property(2, String.class, "kindName", false, "KIND_NAME");
        public final static Property Difficulty = new Property(3, String.class, "difficulty", false, "DIFFICULTY");
        /**
         * Primitive int, paired with the NOT NULL LOCAL_MOTION column.
         */
        public final static Property LocalMotion = new Property(4, int.class, "localMotion", false, "LOCAL_MOTION");
        /**
         * Boxed Integer on a nullable column, so a missing total time is kept as NULL.
         */
        public final static Property TotalTime = new Property(5, Integer.class, "totalTime", false, "TOTAL_TIME");
        public final static Property PicUrl = new Property(6, String.class, "picUrl", false, "PIC_URL");
    }

    public Course_BeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order must match the Property ordinals, because binding and reading use
        // positions rather than names.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE__BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"KIND_NAME\" TEXT," + // 2: kindName
                "\"DIFFICULTY\" TEXT," + // 3: difficulty
                "\"LOCAL_MOTION\" INTEGER NOT NULL," + // 4: localMotion
                "\"TOTAL_TIME\" INTEGER," + // 5: totalTime
                "\"PIC_URL\" TEXT);"); // 6: picUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE__BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Course_Bean entity) {
        // Null fields stay unbound, so clearing first writes NULL instead of a previous value.
        stmt.clearBindings();
        // A null id leaves slot 1 NULL, so SQLite picks the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String kindName = entity.getKindName();
        if (kindName != null) {
            stmt.bindString(3, kindName);
        }
        String difficulty = entity.getDifficulty();
        if (difficulty != null) {
            stmt.bindString(4, difficulty);
        }
        // Bound without a null check because the getter returns a primitive; a value of 0 is
        // stored as 0.
        stmt.bindLong(5, entity.getLocalMotion());
        // A totalTime of 45 is bound as the long 45 in slot 6; null leaves the slot NULL.
        Integer totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindLong(6, totalTime);
        }
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(7, picUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Course_Bean entity) {
        // Lets the raw Android statement share the binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Course_Bean readEntity(Cursor cursor, int offset) {
        Course_Bean entity = new Course_Bean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Course_Bean entity, int offset) {
        // With offset 0, id is column 0 and picUrl is column 6; a larger offset shifts all seven
        // columns by the same amount.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKindName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDifficulty(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // No isNull check here, because the column is NOT NULL in tables made by createTable.
        entity.setLocalMotion(cursor.getInt(offset + 4));
        // isNull turns a stored NULL back into a null totalTime.
        entity.setTotalTime(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPicUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Course_Bean entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Course_Bean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Course_Bean entity) {
        // Expects a non-null entity; a null id marks it as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
