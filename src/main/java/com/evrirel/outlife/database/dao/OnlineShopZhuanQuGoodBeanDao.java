/*
 * Maps OnlineShopZhuanQuGoodBean objects to a six-column table with no primary key, every column
 * nullable. GOODS_SPU_ID is INTEGER, PRICE is REAL, and TITLE, SUB_TITLE, PIC_URL and TAGS are
 * TEXT. The key type is Void, so the key methods return null or false and there is no key by which
 * to address one row. Nothing stops duplicate rows, even with the same goods SPU id. bindValues
 * and readEntity move all six fields by position, so both must stay in step with createTable.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.OnlineShopZhuanQuGoodBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ONLINE_SHOP_ZHUAN_QU_GOOD_BEAN".
 */
public class OnlineShopZhuanQuGoodBeanDao extends AbstractDao<OnlineShopZhuanQuGoodBean, Void> {

    public static final String TABLENAME = "ONLINE_SHOP_ZHUAN_QU_GOOD_BEAN";

    /**
     * Properties of entity OnlineShopZhuanQuGoodBean. Each ordinal is the column's position in createTable.
     */
    public static class Properties {
        /**
         * GOODS_SPU_ID is an ordinary column here, not a key, so it is not unique and may be NULL.
         */
        public final static Property GoodsSpuId = new Property(0, Long.class, "goodsSpuId", false, "GOODS_SPU_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property SubTitle = new Property(2, String.class, "subTitle", false, "SUB_TITLE");
        public final static Property PicUrl = new Property(3, String.class, "picUrl", false, "PIC_URL");
        /**
         * Price is kept as a SQLite REAL, read and written as a Double, so it holds a
         * floating-point value rather than an exact decimal.
         */
        public final static Property Price = new Property(4, Double.class, "price", false, "PRICE");
        public final static Property Tags = new Property(5, String.class, "tags", false, "TAGS");
    }

    public OnlineShopZhuanQuGoodBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and leaves an
        // existing table and its rows untouched.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ONLINE_SHOP_ZHUAN_QU_GOOD_BEAN\" (" +
                "\"GOODS_SPU_ID\" INTEGER," + // 0: goodsSpuId
                "\"TITLE\" TEXT," + // 1: title
                "\"SUB_TITLE\" TEXT," + // 2: subTitle
                "\"PIC_URL\" TEXT," + // 3: picUrl
                "\"PRICE\" REAL," + // 4: price
                "\"TAGS\" TEXT);"); // 5: tags
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ONLINE_SHOP_ZHUAN_QU_GOOD_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OnlineShopZhuanQuGoodBean entity) {
        // Null fields stay unbound, so clearing first writes NULL instead of a previous value.
        stmt.clearBindings();
        // Each parameter index is the column ordinal plus one: price, ordinal 4, goes to parameter
        // 5, and a null price leaves that parameter NULL.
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
        Double price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(5, price);
        }
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(6, tags);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OnlineShopZhuanQuGoodBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public OnlineShopZhuanQuGoodBean readEntity(Cursor cursor, int offset) {
        OnlineShopZhuanQuGoodBean entity = new OnlineShopZhuanQuGoodBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OnlineShopZhuanQuGoodBean entity, int offset) {
        // All reads are relative to offset, so with offset 3 the SPU id comes from column 3 and
        // the tags from column 8.
        entity.setGoodsSpuId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPicUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // A NULL price is read back as a null Double rather than as a number, keeping an unknown
        // price apart from one of zero.
        entity.setPrice(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setTags(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    protected final Void updateKeyAfterInsert(OnlineShopZhuanQuGoodBean entity, long rowId) {
        // No key column, so there is nothing to copy back.
        return null;
    }

    @Override
    public Void getKey(OnlineShopZhuanQuGoodBean entity) {
        return null;
    }

    /**
     * Always false because no column acts as a key.
     */
    @Override
    public boolean hasKey(OnlineShopZhuanQuGoodBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
