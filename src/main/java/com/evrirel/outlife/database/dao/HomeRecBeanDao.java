/*
 * Maps HomeRecBean to a keyless table with two nullable TEXT columns, BANNER_URL and
 * LISTRECOMMEND. bindValues sends the two getters to bind indices 1 and 2, and readEntity reads
 * them back from offset and offset plus one. Because getKey returns null and hasKey returns false,
 * the key-based paths of AbstractDao have no key to work with, so callers rely on inserts, queries
 * and whole-table calls.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.HomeRecBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOME_REC_BEAN".
 */
public class HomeRecBeanDao extends AbstractDao<HomeRecBean, Void> {

    public static final String TABLENAME = "HOME_REC_BEAN";

    /**
     * Properties of entity HomeRecBean. Each ordinal is the column's position in createTable.
     */
    public static class Properties {
        /**
         * Ordinal 1 must match the second column of createTable, the cursor offset plus one in
         * readEntity, and bind index 2.
         */
        public final static Property BannerUrl = new Property(0, String.class, "bannerUrl", false, "BANNER_URL");
        public final static Property Listrecommend = new Property(1, String.class, "listrecommend", false, "LISTRECOMMEND");
    }

    public HomeRecBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Both columns allow NULL and carry no UNIQUE constraint, so saving the same bean twice
        // stores two identical rows.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_REC_BEAN\" (" +
                "\"BANNER_URL\" TEXT," + // 0: bannerUrl
                "\"LISTRECOMMEND\" TEXT);"); // 1: listrecommend
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_REC_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeRecBean entity) {
        // Null fields stay unbound, so clearing first writes NULL instead of a previous value.
        stmt.clearBindings();
        String bannerUrl = entity.getBannerUrl();
        if (bannerUrl != null) {
            stmt.bindString(1, bannerUrl);
        }
        String listrecommend = entity.getListrecommend();
        if (listrecommend != null) {
            stmt.bindString(2, listrecommend);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeRecBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public HomeRecBean readEntity(Cursor cursor, int offset) {
        HomeRecBean entity = new HomeRecBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Fills an existing bean in place. With offset 0, BANNER_URL comes from index 0 and
     * LISTRECOMMEND from index 1, and a NULL column sets the field to null.
     */
    @Override
    public void readEntity(Cursor cursor, HomeRecBean entity, int offset) {
        entity.setBannerUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setListrecommend(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column.
        return null;
    }

    /**
     * There is no key field to receive the rowid, so nothing is written back to the entity.
     */
    @Override
    protected final Void updateKeyAfterInsert(HomeRecBean entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(HomeRecBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(HomeRecBean entity) {
        return false;
    }

    /**
     * Returning true lets readEntity refresh an existing bean from a cursor rather than always
     * building a new one.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
