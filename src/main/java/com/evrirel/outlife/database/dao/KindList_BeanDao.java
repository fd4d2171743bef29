/*
 * Maps KindList_Bean to a table keyed by an INTEGER PRIMARY KEY _id, with two TEXT columns, NAME
 * and TARGET. bindValues writes id, name and target to bind indices 1 to 3. A null id is left
 * unbound so SQLite assigns the rowid, which updateKeyAfterInsert then stores in the bean.
 * readEntity and readKey read from a cursor offset, and getKey and hasKey report the bean's id for
 * greenDAO's key-based calls.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.KindList_Bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "KIND_LIST__BEAN".
 */
public class KindList_BeanDao extends AbstractDao<KindList_Bean, Long> {

    public static final String TABLENAME = "KIND_LIST__BEAN";

    /**
     * Properties of entity KindList_Bean. Each ordinal is the column's position in createTable.
     */
    public static class Properties {
        /**
         * The true flag marks id as the primary key, and the column name _id matches createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Target = new Property(2, String.class, "target", false, "TARGET");
    }

    public KindList_BeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"KIND_LIST__BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TARGET\" TEXT);"); // 2: target
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KIND_LIST__BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KindList_Bean entity) {
        // Null fields stay unbound, so clearing first writes NULL instead of a previous value.
        stmt.clearBindings();
        // Binding a non-null id makes the insert use that exact key. An id already in the table
        // makes a plain insert fail on the primary key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String target = entity.getTarget();
        if (target != null) {
            stmt.bindString(3, target);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KindList_Bean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public KindList_Bean readEntity(Cursor cursor, int offset) {
        KindList_Bean entity = new KindList_Bean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * With offset 0, id, name and target come from indices 0, 1 and 2. A NULL _id leaves the
     * bean's id null.
     */
    @Override
    public void readEntity(Cursor cursor, KindList_Bean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTarget(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Example: a bean saved with a null id that SQLite stores as rowid 12 gets id 12, and 12 is
     * returned as its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(KindList_Bean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(KindList_Bean entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Needs a non-null entity, since it calls getId directly.
     */
    @Override
    public boolean hasKey(KindList_Bean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
