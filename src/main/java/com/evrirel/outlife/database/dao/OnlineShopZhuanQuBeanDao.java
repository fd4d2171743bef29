/*
 * Maps OnlineShopZhuanQuBean objects to a table of three nullable columns with no primary key: CID
 * as INTEGER, and CID_NAME and ZONE_GOODS as TEXT. The key type is Void, so readKey, getKey and
 * updateKeyAfterInsert all return null and hasKey returns false. The DAO therefore has no key by
 * which to find a single row, and the schema allows any number of identical rows. bindValues and
 * readEntity carry all three fields between entity and table in column order.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.OnlineShopZhuanQuBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ONLINE_SHOP_ZHUAN_QU_BEAN".
 */
public class OnlineShopZhuanQuBeanDao extends AbstractDao<OnlineShopZhuanQuBean, Void> {

    public static final String TABLENAME = "ONLINE_SHOP_ZHUAN_QU_BEAN";

    /**
     * Properties of entity OnlineShopZhuanQuBean. Each ordinal is the column's position in createTable.
     */
    public static class Properties {
        /**
         * Ordinals match cursor positions in readEntity; statement parameters start at 1, so
         * bindValues binds ordinal n at n + 1, for example CidName at 2.
         */
        public final static Property Cid = new Property(0, Long.class, "cid", false, "CID");
        public final static Property CidName = new Property(1, String.class, "cidName", false, "CID_NAME");
        public final static Property ZoneGoods = new Property(2, String.class, "zoneGoods", false, "ZONE_GOODS");
    }

    public OnlineShopZhuanQuBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals and the indexes in bindValues and
        // readEntity, since all three address columns by position.
        db.execSQL("CREATE TABLE " + constraint + "\"ONLINE_SHOP_ZHUAN_QU_BEAN\" (" +
                "\"CID\" INTEGER," + // 0: cid
                "\"CID_NAME\" TEXT," + // 1: cidName
                "\"ZONE_GOODS\" TEXT);"); // 2: zoneGoods
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONLINE_SHOP_ZHUAN_QU_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OnlineShopZhuanQuBean entity) {
        // Null fields stay unbound, so clearing first writes NULL instead of a previous value.
        stmt.clearBindings();
        // A null field is skipped, so its column gets NULL; a cid of 7 with no name writes 7, NULL
        // and then the zone goods text.
        Long cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(1, cid);
        }
        String cidName = entity.getCidName();
        if (cidName != null) {
            stmt.bindString(2, cidName);
        }
        String zoneGoods = entity.getZoneGoods();
        if (zoneGoods != null) {
            stmt.bindString(3, zoneGoods);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OnlineShopZhuanQuBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public OnlineShopZhuanQuBean readEntity(Cursor cursor, int offset) {
        OnlineShopZhuanQuBean entity = new OnlineShopZhuanQuBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OnlineShopZhuanQuBean entity, int offset) {
        // The isNull checks let a NULL CID come back as null rather than as a number.
        entity.setCid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCidName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setZoneGoods(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    protected final Void updateKeyAfterInsert(OnlineShopZhuanQuBean entity, long rowId) {
        // No key column, so there is nothing to copy back.
        return null;
    }

    @Override
    public Void getKey(OnlineShopZhuanQuBean entity) {
        return null;
    }

    /**
     * Always false, as no column serves as a key.
     */
    @Override
    public boolean hasKey(OnlineShopZhuanQuBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
