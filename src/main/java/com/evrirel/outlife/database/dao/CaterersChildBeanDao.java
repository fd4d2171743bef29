/*
 * Maps CaterersChildBean objects, which carry only an id, to the single-column CATERERS_CHILD_BEAN
 * table for greenDAO's AbstractDao. bindValues writes the id to slot 1, and readEntity reads it
 * from the cursor at the given offset. A null id on insert lets SQLite pick the row id, which
 * updateKeyAfterInsert then copies back into the entity.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.CaterersChildBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATERERS_CHILD_BEAN".
 */
public class CaterersChildBeanDao extends AbstractDao<CaterersChildBean, Long> {

    public static final String TABLENAME = "CATERERS_CHILD_BEAN";

    /**
     * Properties of entity CaterersChildBean. Each ordinal is the column's position in createTable.
     */
    public static class Properties {
        /**
         * The only property; its key flag ties it to _id, which SQLite uses as the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public CaterersChildBeanDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class, because this DAO has no attachEntity override
        // that would need it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which does
        // nothing if the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"CATERERS_CHILD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATERERS_CHILD_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CaterersChildBean entity) {
        // Null fields stay unbound, so clearing first writes NULL instead of a previous value.
        stmt.clearBindings();
        // A null id leaves slot 1 NULL, so on insert SQLite assigns the next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CaterersChildBean entity) {
        // Routes the raw Android statement through the shared binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public CaterersChildBean readEntity(Cursor cursor, int offset) {
        CaterersChildBean entity = new CaterersChildBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CaterersChildBean entity, int offset) {
        // Reads the column at offset plus 0; a NULL there gives a null id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(CaterersChildBean entity, long rowId) {
        // Stores the assigned row id on the entity, e.g. rowId 5 makes getId() return 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CaterersChildBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CaterersChildBean entity) {
        // Needs a non-null entity; a null id means the entity has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
