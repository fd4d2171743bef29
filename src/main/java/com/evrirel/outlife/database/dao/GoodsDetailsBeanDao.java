/*
 * Maps GoodsDetailsBean objects to rows of the GOODS_DETAILS_BEAN SQLite table through greenDAO's
 * AbstractDao. The Properties ordinals, the CREATE TABLE column order, the bind positions in both
 * bindValues overloads and the cursor offsets in both readEntity overloads all follow one
 * 27-column order. A column added, removed or moved must therefore change in all of these places
 * together. Writes go from entity getters through bindValues into a prepared statement; reads go
 * from a cursor row through readEntity into a new or existing bean. The key type is Void and every
 * key hook returns null or false, so rows carry no primary key.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.GoodsDetailsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GOODS_DETAILS_BEAN".
*/
public class GoodsDetailsBeanDao extends AbstractDao<GoodsDetailsBean, Void> {

    /**
     * Table name used by greenDAO; it is the same literal that createTable and dropTable quote, so
     * a rename must touch all three.
     */
    public static final String TABLENAME = "GOODS_DETAILS_BEAN";

    /**
     * Properties of entity GoodsDetailsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, a primary-key flag and the
         * column name. The ordinal is the column's position in createTable and its cursor offset
         * in readEntity, and ordinal plus one is its bind index. All 27 flags are false, which
         * matches the Void key type.
         */
        public final static Property SpuId = new Property(0, Long.class, "spuId", false, "SPU_ID");
        public final static Property PicUrl = new Property(1, String.class, "picUrl", false, "PIC_URL");
        public final static Property Valid = new Property(2, Long.class, "valid", false, "VALID");
        public final static Property DeliveryType = new Property(3, String.class, "deliveryType", false, "DELIVERY_TYPE");
        public final static Property Freight = new Property(4, String.class, "freight", false, "FREIGHT");
        public final static Property GoodsTypeId = new Property(5, Long.class, "goodsTypeId", false, "GOODS_TYPE_ID");
        public final static Property Keyword = new Property(6, String.class, "keyword", false, "KEYWORD");
        public final static Property SellingPoint = new Property(7, String.class, "sellingPoint", false, "SELLING_POINT");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        /**
         * The only property with a primitive type, so it can never be null; it pairs with the NOT
         * NULL column in createTable and the unconditional bind and read below.
         */
        public final static Property LowPrice = new Property(9, double.class, "lowPrice", false, "LOW_PRICE");
        public final static Property Stock = new Property(10, Integer.class, "stock", false, "STOCK");
        public final static Property Description = new Property(11, String.class, "description", false, "DESCRIPTION");
        public final static Property Address = new Property(12, String.class, "address", false, "ADDRESS");
        public final static Property SupplierName = new Property(13, String.class, "supplierName", false, "SUPPLIER_NAME");
        public final static Property Distance = new Property(14, Integer.class, "distance", false, "DISTANCE");
        /**
         * Stored as plain TEXT; any structure inside the string is up to the bean and its callers,
         * not this DAO.
         */
        public final static Property List = new Property(15, String.class, "list", false, "LIST");
        public final static Property SpecialSpec = new Property(16, String.class, "specialSpec", false, "SPECIAL_SPEC");
        public final static Property FoodStatus = new Property(17, Integer.class, "foodStatus", false, "FOOD_STATUS");
        public final static Property FoodOpenTime = new Property(18, String.class, "foodOpenTime", false, "FOOD_OPEN_TIME");
        public final static Property FoodClosedTime = new Property(19, String.class, "foodClosedTime", false, "FOOD_CLOSED_TIME");
        public final static Property TagName = new Property(20, String.class, "tagName", false, "TAG_NAME");
        public final static Property Calories = new Property(21, String.class, "calories", false, "CALORIES");
        public final static Property SubTitle = new Property(22, String.class, "subTitle", false, "SUB_TITLE");
        public final static Property MaxQuantity = new Property(23, String.class, "maxQuantity", false, "MAX_QUANTITY");
        /**
         * Latitude, longitude and lowLinePrice are boxed Doubles, unlike lowPrice, so they may be
         * null and are stored in nullable REAL columns.
         */
        public final static Property Latitude = new Property(24, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(25, Double.class, "longitude", false, "LONGITUDE");
        public final static Property LowLinePrice = new Property(26, Double.class, "lowLinePrice", false, "LOW_LINE_PRICE");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no session attached.
     */
    public GoodsDetailsBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO tied to a DaoSession; the session is passed only to the superclass.
     */
    public GoodsDetailsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so repeated
        // calls on an existing table do not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY, so rows are identified only by values the caller
        // queries on. LOW_PRICE is the single NOT NULL column; the other 26 accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GOODS_DETAILS_BEAN\" (" +
                "\"SPU_ID\" INTEGER," + // 0: spuId
                "\"PIC_URL\" TEXT," + // 1: picUrl
                "\"VALID\" INTEGER," + // 2: valid
                "\"DELIVERY_TYPE\" TEXT," + // 3: deliveryType
                "\"FREIGHT\" TEXT," + // 4: freight
                "\"GOODS_TYPE_ID\" INTEGER," + // 5: goodsTypeId
                "\"KEYWORD\" TEXT," + // 6: keyword
                "\"SELLING_POINT\" TEXT," + // 7: sellingPoint
                "\"TITLE\" TEXT," + // 8: title
                "\"LOW_PRICE\" REAL NOT NULL ," + // 9: lowPrice
                "\"STOCK\" INTEGER," + // 10: stock
                "\"DESCRIPTION\" TEXT," + // 11: description
                "\"ADDRESS\" TEXT," + // 12: address
                "\"SUPPLIER_NAME\" TEXT," + // 13: supplierName
                "\"DISTANCE\" INTEGER," + // 14: distance
                "\"LIST\" TEXT," + // 15: list
                "\"SPECIAL_SPEC\" TEXT," + // 16: specialSpec
                "\"FOOD_STATUS\" INTEGER," + // 17: foodStatus
                "\"FOOD_OPEN_TIME\" TEXT," + // 18: foodOpenTime
                "\"FOOD_CLOSED_TIME\" TEXT," + // 19: foodClosedTime
                "\"TAG_NAME\" TEXT," + // 20: tagName
                "\"CALORIES\" TEXT," + // 21: calories
                "\"SUB_TITLE\" TEXT," + // 22: subTitle
                "\"MAX_QUANTITY\" TEXT," + // 23: maxQuantity
                "\"LATITUDE\" REAL," + // 24: latitude
                "\"LONGITUDE\" REAL," + // 25: longitude
                "\"LOW_LINE_PRICE\" REAL);"); // 26: lowLinePrice
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; with true
        // it is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GOODS_DETAILS_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity into greenDAO's Database statement abstraction. It must stay identical,
     * index for index, with the SQLiteStatement overload below, because either may be used for the
     * same table.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GoodsDetailsBean entity) {
        // Bindings are cleared first because each null field below is skipped rather than bound.
        // If the statement is reused, a value from the previous entity would otherwise stay at
        // that index; after clearing, a skipped index is written as SQL NULL.
        stmt.clearBindings();
 
        // Bind indexes are one-based: the value at Property ordinal n goes to index n + 1, so
        // spuId (ordinal 0) goes to 1 and title (ordinal 8) goes to 9.
        Long spuId = entity.getSpuId();
        if (spuId != null) {
            stmt.bindLong(1, spuId);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(2, picUrl);
        }
 
        Long valid = entity.getValid();
        if (valid != null) {
            stmt.bindLong(3, valid);
        }
 
        String deliveryType = entity.getDeliveryType();
        if (deliveryType != null) {
            stmt.bindString(4, deliveryType);
        }
 
        String freight = entity.getFreight();
        if (freight != null) {
            stmt.bindString(5, freight);
        }
 
        Long goodsTypeId = entity.getGoodsTypeId();
        if (goodsTypeId != null) {
            stmt.bindLong(6, goodsTypeId);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(7, keyword);
        }
 
        String sellingPoint = entity.getSellingPoint();
        if (sellingPoint != null) {
            stmt.bindString(8, sellingPoint);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
        // lowPrice is bound with no null check because the getter returns a primitive double;
        // index 10 is ordinal 9 plus one.
        stmt.bindDouble(10, entity.getLowPrice());
 
        // Integer fields such as stock, distance and foodStatus are widened to long for bindLong,
        // matching their INTEGER columns.
        Integer stock = entity.getStock();
        if (stock != null) {
            stmt.bindLong(11, stock);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(12, description);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(13, address);
        }
 
        String supplierName = entity.getSupplierName();
        if (supplierName != null) {
            stmt.bindString(14, supplierName);
        }
 
        Integer distance = entity.getDistance();
        if (distance != null) {
            stmt.bindLong(15, distance);
        }
 
        String list = entity.getList();
        if (list != null) {
            stmt.bindString(16, list);
        }
 
        String specialSpec = entity.getSpecialSpec();
        if (specialSpec != null) {
            stmt.bindString(17, specialSpec);
        }
 
        Integer foodStatus = entity.getFoodStatus();
        if (foodStatus != null) {
            stmt.bindLong(18, foodStatus);
        }
 
        String foodOpenTime = entity.getFoodOpenTime();
        if (foodOpenTime != null) {
            stmt.bindString(19, foodOpenTime);
        }
 
        String foodClosedTime = entity.getFoodClosedTime();
        if (foodClosedTime != null) {
            stmt.bindString(20, foodClosedTime);
        }
 
        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(21, tagName);
        }
 
        String calories = entity.getCalories();
        if (calories != null) {
            stmt.bindString(22, calories);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(23, subTitle);
        }
 
        String maxQuantity = entity.getMaxQuantity();
        if (maxQuantity != null) {
            stmt.bindString(24, maxQuantity);
        }
 
        // Boxed Double fields use bindDouble for the REAL columns and, when null, stay unbound and
        // so become NULL.
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(25, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(26, longitude);
        }
 
        // Index 27 is the last one and must equal the number of columns in createTable; a new
        // column would go to index 28.
        Double lowLinePrice = entity.getLowLinePrice();
        if (lowLinePrice != null) {
            stmt.bindDouble(27, lowLinePrice);
        }
    }

    /**
     * Same binding as the Database overload, for Android's SQLiteStatement; any change to column
     * order or nullability must be copied here.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GoodsDetailsBean entity) {
        // Cleared for the same reason as above: skipped null fields must not keep a stale value
        // from an earlier entity.
        stmt.clearBindings();
 
        Long spuId = entity.getSpuId();
        if (spuId != null) {
            stmt.bindLong(1, spuId);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(2, picUrl);
        }
 
        Long valid = entity.getValid();
        if (valid != null) {
            stmt.bindLong(3, valid);
        }
 
        String deliveryType = entity.getDeliveryType();
        if (deliveryType != null) {
            stmt.bindString(4, deliveryType);
        }
 
        String freight = entity.getFreight();
        if (freight != null) {
            stmt.bindString(5, freight);
        }
 
        Long goodsTypeId = entity.getGoodsTypeId();
        if (goodsTypeId != null) {
            stmt.bindLong(6, goodsTypeId);
        }
 
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(7, keyword);
        }
 
        String sellingPoint = entity.getSellingPoint();
        if (sellingPoint != null) {
            stmt.bindString(8, sellingPoint);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
        // Primitive lowPrice is always bound at index 10, as in the other overload.
        stmt.bindDouble(10, entity.getLowPrice());
 
        Integer stock = entity.getStock();
        if (stock != null) {
            stmt.bindLong(11, stock);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(12, description);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(13, address);
        }
 
        String supplierName = entity.getSupplierName();
        if (supplierName != null) {
            stmt.bindString(14, supplierName);
        }
 
        Integer distance = entity.getDistance();
        if (distance != null) {
            stmt.bindLong(15, distance);
        }
 
        String list = entity.getList();
        if (list != null) {
            stmt.bindString(16, list);
        }
 
        String specialSpec = entity.getSpecialSpec();
        if (specialSpec != null) {
            stmt.bindString(17, specialSpec);
        }
 
        Integer foodStatus = entity.getFoodStatus();
        if (foodStatus != null) {
            stmt.bindLong(18, foodStatus);
        }
 
        String foodOpenTime = entity.getFoodOpenTime();
        if (foodOpenTime != null) {
            stmt.bindString(19, foodOpenTime);
        }
 
        String foodClosedTime = entity.getFoodClosedTime();
        if (foodClosedTime != null) {
            stmt.bindString(20, foodClosedTime);
        }
 
        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(21, tagName);
        }
 
        String calories = entity.getCalories();
        if (calories != null) {
            stmt.bindString(22, calories);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(23, subTitle);
        }
 
        String maxQuantity = entity.getMaxQuantity();
        if (maxQuantity != null) {
            stmt.bindString(24, maxQuantity);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(25, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(26, longitude);
        }
 
        Double lowLinePrice = entity.getLowLinePrice();
        if (lowLinePrice != null) {
            stmt.bindDouble(27, lowLinePrice);
        }
    }

    /**
     * There is no key column, so no key is read from the cursor and the offset is ignored.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Returning null here matches the Void key type; greenDAO cannot key any identity lookup
        // on these rows.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public GoodsDetailsBean readEntity(Cursor cursor, int offset) {
        // Builds a new bean from the cursor row, reading column ordinal n at offset + n. With
        // offset 5, for example, title is read at 13 and lowPrice at 14. Each nullable column is
        // tested with isNull first so SQL NULL becomes a Java null, not 0 or an empty value.
        // lowPrice is read directly because its column is NOT NULL. Argument order must match the
        // bean's constructor exactly, since neighbouring arguments of the same type would not be
        // caught by the compiler if swapped.
        GoodsDetailsBean entity = new GoodsDetailsBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // spuId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // picUrl
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // valid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deliveryType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // freight
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // goodsTypeId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // keyword
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sellingPoint
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
            cursor.getDouble(offset + 9), // lowPrice
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // stock
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // description
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // address
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // supplierName
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // distance
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // list
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // specialSpec
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // foodStatus
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // foodOpenTime
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // foodClosedTime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // tagName
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // calories
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // subTitle
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // maxQuantity
            cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24), // latitude
            cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25), // longitude
            cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26) // lowLinePrice
        );
        // The new bean is returned without being cached anywhere, since there is no key to cache
        // it under.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GoodsDetailsBean entity, int offset) {
        // Overwrites every field of an existing bean from the row, using the same offset + ordinal
        // positions as the constructor-based readEntity.
        entity.setSpuId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPicUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setValid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDeliveryType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFreight(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGoodsTypeId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setKeyword(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSellingPoint(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // No isNull check: the NOT NULL column always holds a value for the primitive setter.
        entity.setLowPrice(cursor.getDouble(offset + 9));
        // INTEGER columns mapped to Integer fields are read with getInt; those mapped to Long
        // fields use getLong.
        entity.setStock(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setDescription(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAddress(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSupplierName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDistance(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setList(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSpecialSpec(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFoodStatus(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setFoodOpenTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFoodClosedTime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTagName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCalories(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSubTitle(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setMaxQuantity(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setLatitude(cursor.isNull(offset + 24) ? null : cursor.getDouble(offset + 24));
        entity.setLongitude(cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25));
        // The last column is read at offset + 26, so the cursor must expose at least offset + 27
        // columns.
        entity.setLowLinePrice(cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(GoodsDetailsBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(GoodsDetailsBean entity) {
        // Always null, so a bean never yields a key for greenDAO's key-based operations.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GoodsDetailsBean entity) {
        // Always false, since no bean can hold a key value.
        return false;
    }

    /**
     * Tells greenDAO that beans of this type may be written again through update calls; it does
     * not supply the key those calls would look up.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
