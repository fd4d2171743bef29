/*
 * Maps HomeRecGoodBean to a keyless table of five nullable columns: one INTEGER field, three TEXT
 * fields and a REAL price. bindValues picks the bind call from each Java type (bindLong for Long,
 * bindString for String, bindDouble for Double), and readEntity uses the matching cursor getter at
 * the same position. With no primary key, getKey, readKey and updateKeyAfterInsert all return
 * null, and hasKey returns false.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.HomeRecGoodBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOME_REC_GOOD_BEAN".
 */
public class HomeRecGoodBeanDao extends AbstractDao<HomeRecGoodBean, Void> {

    public static final String TABLENAME = "HOME_REC_GOOD_BEAN";

    /**
     * Properties of entity HomeRecGoodBean. Each ordinal is the column's position in createTable.
     */
    public static class Properties {
        /**
         * goodsSpuId is an ordinary INTEGER column here, not the table key, so several rows can
         * share the same value.
         */
        public final static Property GoodsSpuId = new Property(0, Long.class, "goodsSpuId", false, "GOODS_SPU_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property SubTitle = new Property(2, String.class, "subTitle", false, "SUB_TITLE");
        public final static Property PicUrl = new Property(3, String.class, "picUrl", false, "PIC_URL");
        public final static Property Price = new Property(4, Double.class, "price", false, "PRICE");
    }

    public HomeRecGoodBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here fixes the ordinals above, the bind indices 1 to 5 and the cursor
        // offsets 0 to 4.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_REC_GOOD_BEAN\" (" +
                "\"GOODS_SPU_ID\" INTEGER," + // 0: goodsSpuId
                "\"TITLE\" TEXT," + // 1: title
                "\"SUB_TITLE\" TEXT," + // 2: subTitle
                "\"PIC_URL\" TEXT," + // 3: picUrl
                "\"PRICE\" REAL);"); // 4: price
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_REC_GOOD_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeRecGoodBean entity) {
        // Null fields stay unbound, so clearing first writes NULL instead of a previous value.
        stmt.clearBindings();
        Long goodsSpuId = entity.getGoodsSpuId();
        if (goodsSpuId != null) {
            stmt.bindLong(1, goodsSpuId);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(3, subTitle);
        }
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(4, picUrl);
        }
        // Price goes to bind index 5 as a REAL. A null price leaves the column NULL, so it reads
        // back as null rather than 0.
        Double price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(5, price);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeRecGoodBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public HomeRecGoodBean readEntity(Cursor cursor, int offset) {
        HomeRecGoodBean entity = new HomeRecGoodBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Each column is null-checked before its typed getter, so a NULL GOODS_SPU_ID or PRICE becomes
     * null rather than a number. With offset 2, the five fields come from indices 2 through 6.
     */
    @Override
    public void readEntity(Cursor cursor, HomeRecGoodBean entity, int offset) {
        entity.setGoodsSpuId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPicUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrice(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column.
        return null;
    }

    /**
     * The rowid from the insert has no field to go into and is dropped.
     */
    @Override
    protected final Void updateKeyAfterInsert(HomeRecGoodBean entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(HomeRecGoodBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(HomeRecGoodBean entity) {
        return false;
    }

    /**
     * True allows readEntity to overwrite the fields of a bean the caller already holds.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
