/*
 * Maps Login_Result_Bean to a table with an INTEGER PRIMARY KEY _id and three TEXT columns for the
 * access token, token type and refresh token. bindValues writes the four getters to bind indices 1
 * to 4, skipping nulls so they are stored as NULL, and readEntity copies them back from a cursor
 * offset. The id doubles as the greenDAO key: SQLite assigns it when it is null on insert,
 * updateKeyAfterInsert copies it into the bean, and readKey, getKey and hasKey report it.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.Login_Result_Bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOGIN__RESULT__BEAN".
 */
public class Login_Result_BeanDao extends AbstractDao<Login_Result_Bean, Long> {

    public static final String TABLENAME = "LOGIN__RESULT__BEAN";

    /**
     * Properties of entity Login_Result_Bean. Each ordinal is the column's position in createTable.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 follow the column order in createTable and serve as cursor offsets. Bind
         * indices are one higher.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Access_token = new Property(1, String.class, "access_token", false, "ACCESS_TOKEN");
        public final static Property Token_type = new Property(2, String.class, "token_type", false, "TOKEN_TYPE");
        public final static Property Refresh_token = new Property(3, String.class, "refresh_token", false, "REFRESH_TOKEN");
    }

    public Login_Result_BeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The token columns are plain TEXT without NOT NULL, so a row may hold any subset of the
        // three values.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN__RESULT__BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"ACCESS_TOKEN\" TEXT," + // 1: access_token
                "\"TOKEN_TYPE\" TEXT," + // 2: token_type
                "\"REFRESH_TOKEN\" TEXT);"); // 3: refresh_token
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN__RESULT__BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Login_Result_Bean entity) {
        // Null fields stay unbound, so clearing first writes NULL instead of a previous value.
        stmt.clearBindings();
        // A null id leaves index 1 unbound, so SQLite picks the next rowid. A set id is inserted
        // as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(2, access_token);
        }
        String token_type = entity.getToken_type();
        if (token_type != null) {
            stmt.bindString(3, token_type);
        }
        String refresh_token = entity.getRefresh_token();
        if (refresh_token != null) {
            stmt.bindString(4, refresh_token);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Login_Result_Bean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Login_Result_Bean readEntity(Cursor cursor, int offset) {
        Login_Result_Bean entity = new Login_Result_Bean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * With offset 0, the id comes from index 0 and the token strings from indices 1, 2 and 3. A
     * NULL column sets the field to null.
     */
    @Override
    public void readEntity(Cursor cursor, Login_Result_Bean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccess_token(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRefresh_token(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Example: a bean inserted without an id that SQLite stores as rowid 1 ends with id 1, and 1
     * is returned.
     */
    @Override
    protected final Long updateKeyAfterInsert(Login_Result_Bean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Login_Result_Bean entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Calls getId directly, so unlike getKey, the entity must not be null.
     */
    @Override
    public boolean hasKey(Login_Result_Bean entity) {
        return entity.getId() != null;
    }

    /**
     * True lets readEntity refresh an existing bean's fields in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
