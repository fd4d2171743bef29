/*
 * Maps course-list rows of the TRAIN__COURSE__LIST__BEAN table to Train_Course_List_Bean objects
 * for greenDAO's AbstractDao, keyed by a Long id in the _id column. Writes go through bindValues,
 * which fills a prepared statement in column order. Reads go through readEntity, which copies
 * cursor columns back into a bean. Both follow the one column order fixed by createTable and the
 * Properties ordinals. After an insert, updateKeyAfterInsert puts the row id SQLite assigned back
 * into the bean, so later updates and deletes can find the row by key.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.Train_Course_List_Bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TRAIN__COURSE__LIST__BEAN".
 */
public class Train_Course_List_BeanDao extends AbstractDao<Train_Course_List_Bean, Long> {

    public static final String TABLENAME = "TRAIN__COURSE__LIST__BEAN";

    /**
     * Properties of entity Train_Course_List_Bean. Each ordinal is the column's position in createTable.
     */
    public static class Properties {
        /**
         * Marked as the primary key; its column is named _id, not ID, and is declared INTEGER
         * PRIMARY KEY, so SQLite uses it as the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property PicUrl = new Property(2, String.class, "picUrl", false, "PIC_URL");
        public final static Property Nums = new Property(3, Integer.class, "nums", false, "NUMS");
    }

    public Train_Course_List_BeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TRAIN__COURSE__LIST__BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PIC_URL\" TEXT," + // 2: picUrl
                "\"NUMS\" INTEGER);"); // 3: nums
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRAIN__COURSE__LIST__BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Train_Course_List_Bean entity) {
        // Null fields stay unbound, so clearing first writes NULL instead of a previous value.
        stmt.clearBindings();
        // A null id is left unbound, so the insert gets NULL for _id and SQLite picks the next row
        // id; statement indexes are 1-based, so ordinal 0 binds at 1.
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
        Integer nums = entity.getNums();
        if (nums != null) {
            // The Integer widens to long for binding; readEntity narrows it back with getInt.
            stmt.bindLong(4, nums);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Train_Course_List_Bean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Train_Course_List_Bean readEntity(Cursor cursor, int offset) {
        Train_Course_List_Bean entity = new Train_Course_List_Bean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Train_Course_List_Bean entity, int offset) {
        // Offset is where this entity's columns begin in the cursor, 0 for a plain query. Each
        // column is read at offset plus its ordinal, so with offset 0 the name comes from column
        // 1. An SQL NULL becomes a null field rather than 0 or an empty string.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPicUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNums(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Train_Course_List_Bean entity, long rowId) {
        // Copies the row id from the insert into the bean; for example, an insert with a null id
        // that SQLite stores as row 7 leaves the bean with id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Train_Course_List_Bean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Train_Course_List_Bean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
