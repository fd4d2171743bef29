/*
 * Maps Fit_Banner_Bean to a table of two nullable TEXT columns with no primary key. bindValues
 * writes the getters into statements at 1-based indices, and readEntity copies a cursor row,
 * starting at a given offset, back through the setters. Every key method returns null or false, so
 * rows are reached through inserts, queries and whole-table operations rather than by key.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.Fit_Banner_Bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FIT__BANNER__BEAN".
 */
public class Fit_Banner_BeanDao extends AbstractDao<Fit_Banner_Bean, Void> {

    public static final String TABLENAME = "FIT__BANNER__BEAN";

    /**
     * Properties of entity Fit_Banner_Bean. Each ordinal is the column's position in createTable.
     */
    public static class Properties {
        /**
         * An ordinal is the column's cursor offset in readEntity and, plus one, its bind index in
         * bindValues, so reordering properties means changing all three places.
         */
        public final static Property Url = new Property(0, String.class, "url", false, "URL");
        public final static Property JumpUrl = new Property(1, String.class, "jumpUrl", false, "JUMP_URL");
    }

    public Fit_Banner_BeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "FIT__BANNER__BEAN"
        // (...). With false, an existing table makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FIT__BANNER__BEAN\" (" +
                "\"URL\" TEXT," + // 0: url
                "\"JUMP_URL\" TEXT);"); // 1: jumpUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FIT__BANNER__BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Fit_Banner_Bean entity) {
        // Null fields stay unbound, so clearing first writes NULL instead of a previous value.
        stmt.clearBindings();
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }
        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(2, jumpUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Fit_Banner_Bean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Fit_Banner_Bean readEntity(Cursor cursor, int offset) {
        Fit_Banner_Bean entity = new Fit_Banner_Bean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * offset is where this entity's columns start in the row, and it is nonzero when other columns
     * come first. With offset 3, URL is read from index 3 and JUMP_URL from index 4. The isNull
     * checks keep a NULL column as null instead of relying on getString.
     */
    @Override
    public void readEntity(Cursor cursor, Fit_Banner_Bean entity, int offset) {
        entity.setUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setJumpUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column.
        return null;
    }

    /**
     * With no key field, the rowid SQLite assigns on insert is discarded rather than written back.
     */
    @Override
    protected final Void updateKeyAfterInsert(Fit_Banner_Bean entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(Fit_Banner_Bean entity) {
        return null;
    }

    @Override
    public boolean hasKey(Fit_Banner_Bean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
