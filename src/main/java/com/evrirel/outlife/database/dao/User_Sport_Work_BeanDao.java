/*
 * Maps rows of USER__SPORT__WORK__BEAN to User_Sport_Work_Bean objects for greenDAO's AbstractDao,
 * keyed by the Long id in _id, with a name and a checked flag per row. The flag is a primitive
 * boolean, so its column is NOT NULL and it is always written and read, unlike the nullable
 * fields. bindValues and readEntity share the column order of createTable and the Properties
 * ordinals. updateKeyAfterInsert copies the row id of a new row into the bean.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.User_Sport_Work_Bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER__SPORT__WORK__BEAN".
 */
public class User_Sport_Work_BeanDao extends AbstractDao<User_Sport_Work_Bean, Long> {

    public static final String TABLENAME = "USER__SPORT__WORK__BEAN";

    /**
     * Properties of entity User_Sport_Work_Bean. Each ordinal is the column's position in createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Typed as primitive boolean, which matches createTable declaring CHECKED NOT NULL.
         */
        public final static Property Checked = new Property(2, boolean.class, "checked", false, "CHECKED");
    }

    public User_Sport_Work_BeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER__SPORT__WORK__BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"CHECKED\" INTEGER NOT NULL);"); // 2: checked
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER__SPORT__WORK__BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User_Sport_Work_Bean entity) {
        // Null fields stay unbound, so clearing first writes NULL instead of a previous value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // No null check is needed for a primitive; true is stored as 1 and false as 0.
        stmt.bindLong(3, entity.getChecked() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User_Sport_Work_Bean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public User_Sport_Work_Bean readEntity(Cursor cursor, int offset) {
        User_Sport_Work_Bean entity = new User_Sport_Work_Bean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User_Sport_Work_Bean entity, int offset) {
        // Id and name may be NULL and come back as null; offset is where this entity's columns
        // begin.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // CHECKED has no NULL check, as the column is NOT NULL; any non-zero value reads as true,
        // so 1 gives true and 0 gives false.
        entity.setChecked(cursor.getShort(offset + 2) != 0);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(User_Sport_Work_Bean entity, long rowId) {
        // Puts the row id from the insert into the bean so later updates address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User_Sport_Work_Bean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(User_Sport_Work_Bean entity) {
        // An entity that has not been inserted and was given no id has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
