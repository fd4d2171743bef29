/*
 * Stores CaterersBean objects in the SQLite table CATERERS_BEAN through greenDAO's AbstractDao,
 * keyed by spuId. Each column has one fixed ordinal, declared in Properties. createTable lays out
 * the columns in that order, both bindValues methods bind each field at ordinal plus one, and both
 * readEntity methods read it at cursor offset plus ordinal, so all four must change together.
 * After an insert, the row id SQLite assigns is copied back into the entity as its key.
 * _queryCategoryChildBean_CaterersBeans builds one query with a single placeholder on the first
 * call, caches it in a shared field, and reuses it with a new parameter on every later call.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.CaterersBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Entity type CaterersBean with a Long key, where the key is the spuId field stored in the _id
 * column.
 */
public class CaterersBeanDao extends AbstractDao<CaterersBean, Long> {
    /**
     * Same table name that createTable and dropTable write into their SQL; keep the three in step
     * if the table is renamed.
     */
    public static final String TABLENAME = "CATERERS_BEAN";
    /**
     * Cached relationship query, null until the first call to
     * _queryCategoryChildBean_CaterersBeans builds it under a lock on this DAO; after that it is
     * shared by every caller.
     */
    private Query<CaterersBean> categoryChildBean_CaterersBeansQuery;

    /**
     * Column metadata. Each ordinal must match the column's position in createTable, its bind
     * index minus one in bindValues, and its cursor offset in readEntity. For example, Title has
     * ordinal 18, column TITLE, bind index 19 and cursor position offset + 18.
     */
    public static class Properties {
        /**
         * Only this property is flagged as the primary key, and it maps to "_id". createTable
         * declares that column INTEGER PRIMARY KEY, which SQLite treats as an alias for the row
         * id.
         */
        public final static Property SpuId = new Property(0, Long.class, "spuId", true, "_id");
        public final static Property CaterersId = new Property(1, Long.class, "caterersId", false, "CATERERS_ID");
        /**
         * Properties typed with a primitive class such as int.class match NOT NULL columns in
         * createTable. They are bound without a null check and read without an isNull test.
         */
        public final static Property Saleable = new Property(2, int.class, "saleable", false, "SALEABLE");
        public final static Property State = new Property(3, int.class, "state", false, "STATE");
        public final static Property Valid = new Property(4, int.class, "valid", false, "VALID");
        public final static Property BrandId = new Property(5, int.class, "brandId", false, "BRAND_ID");
        public final static Property Cid1 = new Property(6, int.class, "cid1", false, "CID1");
        public final static Property Cid2 = new Property(7, int.class, "cid2", false, "CID2");
        public final static Property Cid3 = new Property(8, int.class, "cid3", false, "CID3");
        public final static Property DeliveryType = new Property(9, String.class, "deliveryType", false, "DELIVERY_TYPE");
        public final static Property Freight = new Property(10, int.class, "freight", false, "FREIGHT");
        public final static Property GoodsTypeId = new Property(11, int.class, "goodsTypeId", false, "GOODS_TYPE_ID");
        public final static Property Keyword = new Property(12, String.class, "keyword", false, "KEYWORD");
        public final static Property SellingPoint = new Property(13, String.class, "sellingPoint", false, "SELLING_POINT");
        public final static Property ShareDescription = new Property(14, String.class, "shareDescription", false, "SHARE_DESCRIPTION");
        public final static Property SpuCode = new Property(15, String.class, "spuCode", false, "SPU_CODE");
        public final static Property SubTitle = new Property(16, String.class, "subTitle", false, "SUB_TITLE");
        public final static Property SupplierId = new Property(17, int.class, "supplierId", false, "SUPPLIER_ID");
        public final static Property Title = new Property(18, String.class, "title", false, "TITLE");
        public final static Property VideoUrl = new Property(19, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property CreateTime = new Property(20, String.class, "createTime", false, "CREATE_TIME");
        public final static Property LastUpdateTime = new Property(21, String.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property GenericSpec = new Property(22, String.class, "genericSpec", false, "GENERIC_SPEC");
        public final static Property GoodsSkuLists = new Property(23, String.class, "goodsSkuLists", false, "GOODS_SKU_LISTS");
        public final static Property PicUrl = new Property(24, String.class, "picUrl", false, "PIC_URL");
        public final static Property Code = new Property(25, String.class, "code", false, "CODE");
        /**
         * Boxed Double, so the column is a nullable REAL. A null price is left as SQL NULL when
         * bound, and a NULL column is read back as null, not 0.0.
         */
        public final static Property LowPrice = new Property(26, Double.class, "lowPrice", false, "LOW_PRICE");
        public final static Property Count = new Property(27, int.class, "count", false, "COUNT");
        public final static Property SpecialSpec = new Property(28, String.class, "specialSpec", false, "SPECIAL_SPEC");
        public final static Property TagName = new Property(29, String.class, "tagName", false, "TAG_NAME");
        /**
         * Boxed Integer, unlike the int properties: the MAX_QUANTITY column allows NULL, and a
         * missing value survives the round trip as null.
         */
        public final static Property MaxQuantity = new Property(30, Integer.class, "maxQuantity", false, "MAX_QUANTITY");
        public final static Property Calories = new Property(31, String.class, "calories", false, "CALORIES");
        public final static Property LowLinePrice = new Property(32, Double.class, "lowLinePrice", false, "LOW_LINE_PRICE");
        public final static Property SupplierSaleType = new Property(33, Integer.class, "supplierSaleType", false, "SUPPLIER_SALE_TYPE");
    }


    /**
     * Builds the DAO from table configuration alone, with no session attached.
     */
    public CaterersBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO with both configuration and a DaoSession, so it can work inside that session.
     */
    public CaterersBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here fixes the ordinals used by Properties, bindValues and readEntity.
        // Inserting a column in the middle would shift every later index in all of those places.
        db.execSQL("CREATE TABLE " + constraint + "\"CATERERS_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: spuId
                "\"CATERERS_ID\" INTEGER," + // 1: caterersId
                "\"SALEABLE\" INTEGER NOT NULL ," + // 2: saleable
                "\"STATE\" INTEGER NOT NULL ," + // 3: state
                "\"VALID\" INTEGER NOT NULL ," + // 4: valid
                "\"BRAND_ID\" INTEGER NOT NULL ," + // 5: brandId
                "\"CID1\" INTEGER NOT NULL ," + // 6: cid1
                "\"CID2\" INTEGER NOT NULL ," + // 7: cid2
                "\"CID3\" INTEGER NOT NULL ," + // 8: cid3
                "\"DELIVERY_TYPE\" TEXT," + // 9: deliveryType
                "\"FREIGHT\" INTEGER NOT NULL ," + // 10: freight
                "\"GOODS_TYPE_ID\" INTEGER NOT NULL ," + // 11: goodsTypeId
                "\"KEYWORD\" TEXT," + // 12: keyword
                "\"SELLING_POINT\" TEXT," + // 13: sellingPoint
                "\"SHARE_DESCRIPTION\" TEXT," + // 14: shareDescription
                "\"SPU_CODE\" TEXT," + // 15: spuCode
                "\"SUB_TITLE\" TEXT," + // 16: subTitle
                "\"SUPPLIER_ID\" INTEGER NOT NULL ," + // 17: supplierId
                "\"TITLE\" TEXT," + // 18: title
                "\"VIDEO_URL\" TEXT," + // 19: videoUrl
                "\"CREATE_TIME\" TEXT," + // 20: createTime
                "\"LAST_UPDATE_TIME\" TEXT," + // 21: lastUpdateTime
                "\"GENERIC_SPEC\" TEXT," + // 22: genericSpec
                "\"GOODS_SKU_LISTS\" TEXT," + // 23: goodsSkuLists
                "\"PIC_URL\" TEXT," + // 24: picUrl
                "\"CODE\" TEXT," + // 25: code
                "\"LOW_PRICE\" REAL," + // 26: lowPrice
                "\"COUNT\" INTEGER NOT NULL ," + // 27: count
                "\"SPECIAL_SPEC\" TEXT," + // 28: specialSpec
                "\"TAG_NAME\" TEXT," + // 29: tagName
                "\"MAX_QUANTITY\" INTEGER," + // 30: maxQuantity
                "\"CALORIES\" TEXT," + // 31: calories
                "\"LOW_LINE_PRICE\" REAL," + // 32: lowLinePrice
                "\"SUPPLIER_SALE_TYPE\" INTEGER);"); // 33: supplierSaleType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATERERS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CaterersBean entity) {
        // The statement is reused for each entity, and null fields below are skipped, not bound.
        // Without clearing first, a null field would keep the value bound for the previous entity;
        // after clearing, it is written as SQL NULL.
        stmt.clearBindings();

        // A null spuId leaves parameter 1 unbound (NULL), so on insert SQLite picks the row id,
        // which updateKeyAfterInsert then copies back.
        Long spuId = entity.getSpuId();
        if (spuId != null) {
            stmt.bindLong(1, spuId);
        }

        Long caterersId = entity.getCaterersId();
        if (caterersId != null) {
            stmt.bindLong(2, caterersId);
        }
        // Primitive int fields are always bound and widened to long. This suits the NOT NULL
        // INTEGER columns, which can never receive NULL from here.
        stmt.bindLong(3, entity.getSaleable());
        stmt.bindLong(4, entity.getState());
        stmt.bindLong(5, entity.getValid());
        stmt.bindLong(6, entity.getBrandId());
        stmt.bindLong(7, entity.getCid1());
        stmt.bindLong(8, entity.getCid2());
        stmt.bindLong(9, entity.getCid3());

        String deliveryType = entity.getDeliveryType();
        if (deliveryType != null) {
            stmt.bindString(10, deliveryType);
        }
        stmt.bindLong(11, entity.getFreight());
        stmt.bindLong(12, entity.getGoodsTypeId());

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(13, keyword);
        }

        String sellingPoint = entity.getSellingPoint();
        if (sellingPoint != null) {
            stmt.bindString(14, sellingPoint);
        }

        String shareDescription = entity.getShareDescription();
        if (shareDescription != null) {
            stmt.bindString(15, shareDescription);
        }

        String spuCode = entity.getSpuCode();
        if (spuCode != null) {
            stmt.bindString(16, spuCode);
        }

        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(17, subTitle);
        }
        stmt.bindLong(18, entity.getSupplierId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(19, title);
        }

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(20, videoUrl);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(21, createTime);
        }

        String lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindString(22, lastUpdateTime);
        }

        String genericSpec = entity.getGenericSpec();
        if (genericSpec != null) {
            stmt.bindString(23, genericSpec);
        }

        String goodsSkuLists = entity.getGoodsSkuLists();
        if (goodsSkuLists != null) {
            stmt.bindString(24, goodsSkuLists);
        }

        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(25, picUrl);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(26, code);
        }

        // Double values are bound with bindDouble to match the REAL column type; a null price is
        // left as NULL.
        Double lowPrice = entity.getLowPrice();
        if (lowPrice != null) {
            stmt.bindDouble(27, lowPrice);
        }
        stmt.bindLong(28, entity.getCount());

        String specialSpec = entity.getSpecialSpec();
        if (specialSpec != null) {
            stmt.bindString(29, specialSpec);
        }

        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(30, tagName);
        }

        // A non-null Integer is unboxed and bound as a long; null leaves MAX_QUANTITY as NULL.
        Integer maxQuantity = entity.getMaxQuantity();
        if (maxQuantity != null) {
            stmt.bindLong(31, maxQuantity);
        }

        String calories = entity.getCalories();
        if (calories != null) {
            stmt.bindString(32, calories);
        }

        Double lowLinePrice = entity.getLowLinePrice();
        if (lowLinePrice != null) {
            stmt.bindDouble(33, lowLinePrice);
        }

        Integer supplierSaleType = entity.getSupplierSaleType();
        if (supplierSaleType != null) {
            // Index 34 is the last parameter: ordinal 33 plus one, matching SUPPLIER_SALE_TYPE as
            // the final column in createTable.
            stmt.bindLong(34, supplierSaleType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CaterersBean entity) {
        // Same binding as the DatabaseStatement version, with the same index for every field,
        // written against Android's SQLiteStatement. A change to one method must be copied into
        // the other.
        stmt.clearBindings();

        Long spuId = entity.getSpuId();
        if (spuId != null) {
            stmt.bindLong(1, spuId);
        }

        Long caterersId = entity.getCaterersId();
        if (caterersId != null) {
            stmt.bindLong(2, caterersId);
        }
        stmt.bindLong(3, entity.getSaleable());
        stmt.bindLong(4, entity.getState());
        stmt.bindLong(5, entity.getValid());
        stmt.bindLong(6, entity.getBrandId());
        stmt.bindLong(7, entity.getCid1());
        stmt.bindLong(8, entity.getCid2());
        stmt.bindLong(9, entity.getCid3());

        String deliveryType = entity.getDeliveryType();
        if (deliveryType != null) {
            stmt.bindString(10, deliveryType);
        }
        stmt.bindLong(11, entity.getFreight());
        stmt.bindLong(12, entity.getGoodsTypeId());

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(13, keyword);
        }

        String sellingPoint = entity.getSellingPoint();
        if (sellingPoint != null) {
            stmt.bindString(14, sellingPoint);
        }

        String shareDescription = entity.getShareDescription();
        if (shareDescription != null) {
            stmt.bindString(15, shareDescription);
        }

        String spuCode = entity.getSpuCode();
        if (spuCode != null) {
            stmt.bindString(16, spuCode);
        }

        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(17, subTitle);
        }
        stmt.bindLong(18, entity.getSupplierId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(19, title);
        }

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(20, videoUrl);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(21, createTime);
        }

        String lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindString(22, lastUpdateTime);
        }

        String genericSpec = entity.getGenericSpec();
        if (genericSpec != null) {
            stmt.bindString(23, genericSpec);
        }

        String goodsSkuLists = entity.getGoodsSkuLists();
        if (goodsSkuLists != null) {
            stmt.bindString(24, goodsSkuLists);
        }

        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(25, picUrl);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(26, code);
        }

        Double lowPrice = entity.getLowPrice();
        if (lowPrice != null) {
            stmt.bindDouble(27, lowPrice);
        }
        stmt.bindLong(28, entity.getCount());

        String specialSpec = entity.getSpecialSpec();
        if (specialSpec != null) {
            stmt.bindString(29, specialSpec);
        }

        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(30, tagName);
        }

        Integer maxQuantity = entity.getMaxQuantity();
        if (maxQuantity != null) {
            stmt.bindLong(31, maxQuantity);
        }

        String calories = entity.getCalories();
        if (calories != null) {
            stmt.bindString(32, calories);
        }

        Double lowLinePrice = entity.getLowLinePrice();
        if (lowLinePrice != null) {
            stmt.bindDouble(33, lowLinePrice);
        }

        Integer supplierSaleType = entity.getSupplierSaleType();
        if (supplierSaleType != null) {
            stmt.bindLong(34, supplierSaleType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at ordinal 0, so it is read at offset + 0. A NULL key becomes null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CaterersBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order and must match the parameter order of
        // CaterersBean's constructor. offset lets this entity's columns start partway through a
        // row, so column k is read at offset + k.
        CaterersBean entity = new CaterersBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // spuId
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // caterersId
                cursor.getInt(offset + 2), // saleable
                cursor.getInt(offset + 3), // state
                cursor.getInt(offset + 4), // valid
                cursor.getInt(offset + 5), // brandId
                cursor.getInt(offset + 6), // cid1
                cursor.getInt(offset + 7), // cid2
                cursor.getInt(offset + 8), // cid3
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // deliveryType
                cursor.getInt(offset + 10), // freight
                cursor.getInt(offset + 11), // goodsTypeId
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // keyword
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sellingPoint
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // shareDescription
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // spuCode
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // subTitle
                cursor.getInt(offset + 17), // supplierId
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // title
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // videoUrl
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // createTime
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // lastUpdateTime
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // genericSpec
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // goodsSkuLists
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // picUrl
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // code
                cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26), // lowPrice
                cursor.getInt(offset + 27), // count
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // specialSpec
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // tagName
                cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // maxQuantity
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // calories
                cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32), // lowLinePrice
                cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33) // supplierSaleType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CaterersBean entity, int offset) {
        // Refresh variant: it overwrites every field of an existing entity from the cursor, using
        // the same offsets and null handling as the constructor-based readEntity above.
        entity.setSpuId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCaterersId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSaleable(cursor.getInt(offset + 2));
        entity.setState(cursor.getInt(offset + 3));
        entity.setValid(cursor.getInt(offset + 4));
        entity.setBrandId(cursor.getInt(offset + 5));
        entity.setCid1(cursor.getInt(offset + 6));
        entity.setCid2(cursor.getInt(offset + 7));
        entity.setCid3(cursor.getInt(offset + 8));
        entity.setDeliveryType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFreight(cursor.getInt(offset + 10));
        entity.setGoodsTypeId(cursor.getInt(offset + 11));
        entity.setKeyword(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSellingPoint(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setShareDescription(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSpuCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSubTitle(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSupplierId(cursor.getInt(offset + 17));
        entity.setTitle(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setVideoUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCreateTime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setLastUpdateTime(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setGenericSpec(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setGoodsSkuLists(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPicUrl(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCode(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setLowPrice(cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26));
        entity.setCount(cursor.getInt(offset + 27));
        entity.setSpecialSpec(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setTagName(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setMaxQuantity(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setCalories(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setLowLinePrice(cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32));
        entity.setSupplierSaleType(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
    }

    @Override
    protected final Long updateKeyAfterInsert(CaterersBean entity, long rowId) {
        // Because _id is the row id alias, the row id returned by the insert is the primary key.
        // For example, an entity inserted with spuId null that gets row 7 leaves here with spuId
        // 7, and 7 is returned.
        entity.setSpuId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CaterersBean entity) {
        // A null entity yields a null key, not an exception.
        if(entity != null) {
            return entity.getSpuId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CaterersBean entity) {
        // An entity counts as keyed only once spuId is non-null, for example after
        // updateKeyAfterInsert has set it.
        return entity.getSpuId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type can be updated and refreshed
        // in place.
        return true;
    }

    /** Internal query to resolve the "caterersBeans" to-many relationship of CategoryChildBean. */
    public List<CaterersBean> _queryCategoryChildBean_CaterersBeans(Long caterersId) {
        // The lock makes sure only one thread builds and stores the shared query. Later calls find
        // the field set and skip the builder.
        synchronized (this) {
            if (categoryChildBean_CaterersBeansQuery == null) {
                QueryBuilder<CaterersBean> queryBuilder = queryBuilder();
                // eq(null) only creates the single placeholder for CATERERS_ID; the real value is
                // supplied later with setParameter.
                queryBuilder.where(Properties.CaterersId.eq(null));
                categoryChildBean_CaterersBeansQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a Query instance for the calling thread, so setting its
        // parameter does not clash with other threads using the cached query.
        Query<CaterersBean> query = categoryChildBean_CaterersBeansQuery.forCurrentThread();
        // Index 0 refers to the only where condition, the CATERERS_ID placeholder added when the
        // query was built.
        query.setParameter(0, caterersId);
        // Runs the query and returns every CATERERS_BEAN row whose CATERERS_ID matches the given
        // value, each turned into an entity by readEntity.
        return query.list();
    }

}
