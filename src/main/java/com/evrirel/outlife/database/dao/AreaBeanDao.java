/*
 * Maps AreaBean objects, each an id and a name, to rows of the AREA_BEAN table for greenDAO's
 * AbstractDao. The key is a nullable Long. An entity saved without one leaves _id unbound, SQLite
 * assigns the next row id, and updateKeyAfterInsert copies it back, so hasKey and getKey then
 * report it.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.AreaBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AREA_BEAN".
 */
public class AreaBeanDao extends AbstractDao<AreaBean, Long> {

    public static final String TABLENAME = "AREA_BEAN";

    /**
     * Properties of entity AreaBean. Each ordinal is the column's position in createTable.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id; AREA_NAME follows at ordinal 1, which bindValues binds
         * at index 2.
         */
        public final static Property AreaId = new Property(0, Long.class, "areaId", true, "_id");
        public final static Property AreaName = new Property(1, String.class, "areaName", false, "AREA_NAME");
    }

    public AreaBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY without NOT NULL makes _id the SQLite row id, so a NULL inserted
        // there is replaced by an assigned number.
        db.execSQL("CREATE TABLE " + constraint + "\"AREA_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: areaId
                "\"AREA_NAME\" TEXT);"); // 1: areaName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AREA_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AreaBean entity) {
        // Null fields stay unbound, so clearing first writes NULL instead of a previous value.
        stmt.clearBindings();
        // A null areaId is left unbound, which writes NULL and lets SQLite choose the id; a set
        // areaId such as 7 is stored as 7.
        Long areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindLong(1, areaId);
        }
        String areaName = entity.getAreaName();
        if (areaName != null) {
            stmt.bindString(2, areaName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AreaBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public AreaBean readEntity(Cursor cursor, int offset) {
        AreaBean entity = new AreaBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AreaBean entity, int offset) {
        entity.setAreaId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAreaName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull before reading, so a NULL key in the cursor comes back as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(AreaBean entity, long rowId) {
        // After an insert the entity receives the row id SQLite assigned, for example 12, so it
        // now holds the key that identifies its row.
        entity.setAreaId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AreaBean entity) {
        return entity != null ? entity.getAreaId() : null;
    }

    @Override
    public boolean hasKey(AreaBean entity) {
        // Reports whether the entity has an id yet; a new entity with areaId null returns false
        // until an id is set or assigned on insert.
        return entity.getAreaId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
