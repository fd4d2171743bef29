/*
 * Maps rows of TRAIN__PLAN__BEAN to Train_Plan_Bean objects for greenDAO's AbstractDao. The table
 * has no primary key, so the key type is Void. readKey, getKey and updateKeyAfterInsert always
 * return null, and hasKey always returns false, so rows can be written and read but not looked up
 * by key. bindValues and readEntity both follow the column order that createTable declares and the
 * Properties ordinals number, so the three must change together.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.Train_Plan_Bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TRAIN__PLAN__BEAN".
 */
public class Train_Plan_BeanDao extends AbstractDao<Train_Plan_Bean, Void> {

    public static final String TABLENAME = "TRAIN__PLAN__BEAN";

    /**
     * Properties of entity Train_Plan_Bean. Each ordinal is the column's position in createTable.
     */
    public static class Properties {
        /**
         * SubjectId is an ordinary column, not a key; nothing in the table declaration stops two
         * rows from sharing a subject id.
         */
        public final static Property SubjectId = new Property(0, Long.class, "subjectId", false, "SUBJECT_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property KindName = new Property(2, String.class, "kindName", false, "KIND_NAME");
        public final static Property PicUrl = new Property(3, String.class, "picUrl", false, "PIC_URL");
        public final static Property LocalDay = new Property(4, Integer.class, "localDay", false, "LOCAL_DAY");
        public final static Property TotalTime = new Property(5, Integer.class, "totalTime", false, "TOTAL_TIME");
    }

    public Train_Plan_BeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is declared PRIMARY KEY, so SQLite still keeps its hidden row id, but this DAO
        // ignores the row id it is handed after an insert.
        db.execSQL("CREATE TABLE " + constraint + "\"TRAIN__PLAN__BEAN\" (" +
                "\"SUBJECT_ID\" INTEGER," + // 0: subjectId
                "\"NAME\" TEXT," + // 1: name
                "\"KIND_NAME\" TEXT," + // 2: kindName
                "\"PIC_URL\" TEXT," + // 3: picUrl
                "\"LOCAL_DAY\" INTEGER," + // 4: localDay
                "\"TOTAL_TIME\" INTEGER);"); // 5: totalTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRAIN__PLAN__BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Train_Plan_Bean entity) {
        // Null fields stay unbound, so clearing first writes NULL instead of a previous value.
        stmt.clearBindings();
        // Bind positions are 1-based, one above each Properties ordinal, so subjectId at ordinal 0
        // binds at 1 and totalTime at ordinal 5 binds at 6.
        Long subjectId = entity.getSubjectId();
        if (subjectId != null) {
            stmt.bindLong(1, subjectId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String kindName = entity.getKindName();
        if (kindName != null) {
            stmt.bindString(3, kindName);
        }
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(4, picUrl);
        }
        Integer localDay = entity.getLocalDay();
        if (localDay != null) {
            // Integer fields widen to long for binding and come back through getInt in readEntity.
            stmt.bindLong(5, localDay);
        }
        Integer totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindLong(6, totalTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Train_Plan_Bean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Train_Plan_Bean readEntity(Cursor cursor, int offset) {
        Train_Plan_Bean entity = new Train_Plan_Bean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Train_Plan_Bean entity, int offset) {
        // Each column is read at offset plus its ordinal, offset being where this entity's columns
        // start in the cursor; with offset 3, kindName would come from column 5. A NULL column
        // gives a null field.
        entity.setSubjectId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKindName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPicUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocalDay(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTotalTime(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, whatever the cursor holds.
        return null;
    }

    @Override
    protected final Void updateKeyAfterInsert(Train_Plan_Bean entity, long rowId) {
        // No key column, so there is nothing to copy back.
        return null;
    }

    @Override
    public Void getKey(Train_Plan_Bean entity) {
        // Returns null even for a stored row, so no key-based lookup has anything to use.
        return null;
    }

    @Override
    public boolean hasKey(Train_Plan_Bean entity) {
        // False for every entity, as the table has no key to be set.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
