/*
 * Maps OnlineConfirmBean objects to a one-column SQLite table. Its sole column, _id, is an INTEGER
 * PRIMARY KEY and so stands for the SQLite row id. createTable and dropTable manage the schema.
 * For reads and writes, the AbstractDao base class calls the overrides here: bindValues fills
 * insert and update statements, readEntity and readKey read a cursor row, and updateKeyAfterInsert
 * copies the row id SQLite chose back onto the entity.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.OnlineConfirmBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ONLINE_CONFIRM_BEAN".
 */
public class OnlineConfirmBeanDao extends AbstractDao<OnlineConfirmBean, Long> {

    public static final String TABLENAME = "ONLINE_CONFIRM_BEAN";

    /**
     * Properties of entity OnlineConfirmBean. Each ordinal is the column's position in createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public OnlineConfirmBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false, running this against an existing table fails; true makes a
        // repeat call do nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ONLINE_CONFIRM_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONLINE_CONFIRM_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OnlineConfirmBean entity) {
        // Null fields stay unbound, so clearing first writes NULL instead of a previous value.
        stmt.clearBindings();
        // A null id leaves parameter 1 NULL, and SQLite then picks the next row id for the INTEGER
        // PRIMARY KEY, such as 1 in an empty table.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OnlineConfirmBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public OnlineConfirmBean readEntity(Cursor cursor, int offset) {
        OnlineConfirmBean entity = new OnlineConfirmBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OnlineConfirmBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Writes that row id onto the entity, so after inserting an entity with a null id into a table
     * whose highest id is 4, getId returns 5.
     */
    @Override
    protected final Long updateKeyAfterInsert(OnlineConfirmBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OnlineConfirmBean entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Unlike getKey, this calls getId on the entity directly, so the entity must not be null.
     */
    @Override
    public boolean hasKey(OnlineConfirmBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
