/*
 * Maps rows of USER__SPORT__INFO__BEAN to User_Sport_Info_Bean objects for greenDAO's AbstractDao,
 * keyed by the Long id in _id. Each row holds a birthday, height, weight and workIds string. Every
 * value other than the id is kept as TEXT, so the DAO stores whatever strings the bean holds
 * without parsing them. bindValues and readEntity use the same column order as createTable and the
 * Properties ordinals. After an insert, updateKeyAfterInsert puts the row id SQLite assigns back
 * into the bean.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.User_Sport_Info_Bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER__SPORT__INFO__BEAN".
 */
public class User_Sport_Info_BeanDao extends AbstractDao<User_Sport_Info_Bean, Long> {

    public static final String TABLENAME = "USER__SPORT__INFO__BEAN";

    /**
     * Properties of entity User_Sport_Info_Bean. Each ordinal is the column's position in createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Birthday = new Property(1, String.class, "birthday", false, "BIRTHDAY");
        /**
         * Height and weight are Strings, not numbers, so their columns are TEXT and any SQL
         * comparison on them is by text; for example, "90" sorts after "180".
         */
        public final static Property Height = new Property(2, String.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(3, String.class, "weight", false, "WEIGHT");
        /**
         * WorkIds is a single String, so the whole value goes into one TEXT column and nothing
         * here splits it.
         */
        public final static Property WorkIds = new Property(4, String.class, "workIds", false, "WORK_IDS");
    }

    public User_Sport_Info_BeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER__SPORT__INFO__BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"BIRTHDAY\" TEXT," + // 1: birthday
                "\"HEIGHT\" TEXT," + // 2: height
                "\"WEIGHT\" TEXT," + // 3: weight
                "\"WORK_IDS\" TEXT);"); // 4: workIds
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER__SPORT__INFO__BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User_Sport_Info_Bean entity) {
        // Null fields stay unbound, so clearing first writes NULL instead of a previous value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Binding is 1-based, so id at ordinal 0 goes to 1 and workIds at ordinal 4 goes to 5;
            // a null id leaves _id NULL, so SQLite assigns the next row id.
            stmt.bindLong(1, id);
        }
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(2, birthday);
        }
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(3, height);
        }
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(4, weight);
        }
        String workIds = entity.getWorkIds();
        if (workIds != null) {
            stmt.bindString(5, workIds);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User_Sport_Info_Bean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public User_Sport_Info_Bean readEntity(Cursor cursor, int offset) {
        User_Sport_Info_Bean entity = new User_Sport_Info_Bean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User_Sport_Info_Bean entity, int offset) {
        // Each column is read at offset plus its ordinal, and a NULL column gives a null field, so
        // a row stored with no height reads back as null, not an empty string.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBirthday(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHeight(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWeight(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWorkIds(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(User_Sport_Info_Bean entity, long rowId) {
        // For example, inserting a bean with no id that SQLite stores as row 12 sets the bean's id
        // to 12 and returns 12 as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User_Sport_Info_Bean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(User_Sport_Info_Bean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
