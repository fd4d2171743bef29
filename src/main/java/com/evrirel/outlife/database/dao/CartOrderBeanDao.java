/*
 * Maps CartOrderBean objects to rows of the CART_ORDER_BEAN table for greenDAO. The table has 22
 * columns, with skuId as the _id primary key; the field at Properties ordinal n is bound at
 * statement index n+1 and read at cursor offset+n. greenDAO calls bindValues to fill insert and
 * update statements, readEntity or readKey to rebuild objects from a cursor, and
 * updateKeyAfterInsert to copy SQLite's row id into skuId. _queryCartBean_CartOrderBeans returns
 * the rows whose CART_ORDER_ID equals a given value. It serves CartBean's cartOrderBeans relation,
 * using one query built on first use and shared afterwards.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.CartOrderBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "CART_ORDER_BEAN".
*/
public class CartOrderBeanDao extends AbstractDao<CartOrderBean, Long> {

    /**
     * The same name is also written out literally in createTable and dropTable.
     */
    public static final String TABLENAME = "CART_ORDER_BEAN";

    /**
     * Properties of entity CartOrderBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set: skuId is stored in _id and read back from
         * offset+0.
         */
        public final static Property SkuId = new Property(0, Long.class, "skuId", true, "_id");
        public final static Property SpuId = new Property(1, Long.class, "spuId", false, "SPU_ID");
        public final static Property ShopId = new Property(2, Long.class, "shopId", false, "SHOP_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property SubTitle = new Property(4, String.class, "subTitle", false, "SUB_TITLE");
        public final static Property ShopName = new Property(5, String.class, "shopName", false, "SHOP_NAME");
        public final static Property Quantity = new Property(6, Integer.class, "quantity", false, "QUANTITY");
        public final static Property CrossLinePrice = new Property(7, Integer.class, "crossLinePrice", false, "CROSS_LINE_PRICE");
        /**
         * Price is a Double stored as REAL, while CrossLinePrice above is an Integer stored as
         * INTEGER, so the two are bound and read with different cursor and statement calls.
         */
        public final static Property Price = new Property(8, Double.class, "price", false, "PRICE");
        public final static Property PicUrl = new Property(9, String.class, "picUrl", false, "PIC_URL");
        public final static Property OwnSpec = new Property(10, String.class, "ownSpec", false, "OWN_SPEC");
        public final static Property Stock = new Property(11, Integer.class, "stock", false, "STOCK");
        public final static Property Saleable = new Property(12, Integer.class, "saleable", false, "SALEABLE");
        public final static Property State = new Property(13, Integer.class, "state", false, "STATE");
        public final static Property Valid = new Property(14, Integer.class, "valid", false, "VALID");
        public final static Property UpdateCartProTime = new Property(15, String.class, "updateCartProTime", false, "UPDATE_CART_PRO_TIME");
        /**
         * The only property typed as primitive long, so it can never be null; its column is NOT
         * NULL and is bound without a null check.
         */
        public final static Property CartOrderId = new Property(16, long.class, "cartOrderId", false, "CART_ORDER_ID");
        public final static Property Checked = new Property(17, Boolean.class, "checked", false, "CHECKED");
        public final static Property MaxQuantity = new Property(18, Integer.class, "maxQuantity", false, "MAX_QUANTITY");
        public final static Property Tags = new Property(19, String.class, "tags", false, "TAGS");
        /**
         * A nullable Boolean, so the column can hold 1, 0 or NULL, and all three come back as
         * true, false or null.
         */
        public final static Property Is_edit = new Property(20, Boolean.class, "is_edit", false, "IS_EDIT");
        public final static Property DisCountPrice = new Property(21, Double.class, "disCountPrice", false, "DIS_COUNT_PRICE");
    }

    /**
     * Null until the first relation lookup builds it; after that, the same instance is reused for
     * every cartOrderId.
     */
    private Query<CartOrderBean> cartBean_CartOrderBeansQuery;

    public CartOrderBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * No session field is kept here and attachEntity is not overridden, so loaded entities are not
     * handed the session as CartBeanDao's are.
     */
    public CartOrderBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns follow the Properties ordinal order. Only CART_ORDER_ID and CHECKED are NOT
        // NULL, which matches the two values bindValues binds without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"CART_ORDER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: skuId
                "\"SPU_ID\" INTEGER," + // 1: spuId
                "\"SHOP_ID\" INTEGER," + // 2: shopId
                "\"TITLE\" TEXT," + // 3: title
                "\"SUB_TITLE\" TEXT," + // 4: subTitle
                "\"SHOP_NAME\" TEXT," + // 5: shopName
                "\"QUANTITY\" INTEGER," + // 6: quantity
                "\"CROSS_LINE_PRICE\" INTEGER," + // 7: crossLinePrice
                "\"PRICE\" REAL," + // 8: price
                "\"PIC_URL\" TEXT," + // 9: picUrl
                "\"OWN_SPEC\" TEXT," + // 10: ownSpec
                "\"STOCK\" INTEGER," + // 11: stock
                "\"SALEABLE\" INTEGER," + // 12: saleable
                "\"STATE\" INTEGER," + // 13: state
                "\"VALID\" INTEGER," + // 14: valid
                "\"UPDATE_CART_PRO_TIME\" TEXT," + // 15: updateCartProTime
                "\"CART_ORDER_ID\" INTEGER NOT NULL ," + // 16: cartOrderId
                "\"CHECKED\" INTEGER NOT NULL ," + // 17: checked
                "\"MAX_QUANTITY\" INTEGER," + // 18: maxQuantity
                "\"TAGS\" TEXT," + // 19: tags
                "\"IS_EDIT\" INTEGER," + // 20: is_edit
                "\"DIS_COUNT_PRICE\" REAL);"); // 21: disCountPrice
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CART_ORDER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CartOrderBean entity) {
        // Clearing resets every slot to NULL, so a field skipped below because it is null does not
        // inherit the value bound for the previous entity.
        stmt.clearBindings();
 
        Long skuId = entity.getSkuId();
        if (skuId != null) {
            // When skuId is null the _id slot stays NULL, and SQLite assigns a rowid that
            // updateKeyAfterInsert later copies back.
            stmt.bindLong(1, skuId);
        }
 
        Long spuId = entity.getSpuId();
        if (spuId != null) {
            stmt.bindLong(2, spuId);
        }
 
        Long shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindLong(3, shopId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(5, subTitle);
        }
 
        String shopName = entity.getShopName();
        if (shopName != null) {
            stmt.bindString(6, shopName);
        }
 
        Integer quantity = entity.getQuantity();
        if (quantity != null) {
            // The Integer widens to long because the statement has no int binder; for example,
            // quantity 3 is bound as 3L.
            stmt.bindLong(7, quantity);
        }
 
        Integer crossLinePrice = entity.getCrossLinePrice();
        if (crossLinePrice != null) {
            stmt.bindLong(8, crossLinePrice);
        }
 
        Double price = entity.getPrice();
        if (price != null) {
            // Prices go through bindDouble into the REAL column, so a value such as 19.9 is stored
            // as a floating-point number.
            stmt.bindDouble(9, price);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(10, picUrl);
        }
 
        String ownSpec = entity.getOwnSpec();
        if (ownSpec != null) {
            stmt.bindString(11, ownSpec);
        }
 
        Integer stock = entity.getStock();
        if (stock != null) {
            stmt.bindLong(12, stock);
        }
 
        Integer saleable = entity.getSaleable();
        if (saleable != null) {
            stmt.bindLong(13, saleable);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(14, state);
        }
 
        Integer valid = entity.getValid();
        if (valid != null) {
            stmt.bindLong(15, valid);
        }
 
        String updateCartProTime = entity.getUpdateCartProTime();
        if (updateCartProTime != null) {
            stmt.bindString(16, updateCartProTime);
        }
        // Index 17 holds ordinal 16. Both this value and CHECKED at index 18 are always bound,
        // because the schema forbids NULL in those columns.
        stmt.bindLong(17, entity.getCartOrderId());
        stmt.bindLong(18, entity.getChecked() ? 1L: 0L);
 
        Integer maxQuantity = entity.getMaxQuantity();
        if (maxQuantity != null) {
            stmt.bindLong(19, maxQuantity);
        }
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(20, tags);
        }
 
        Boolean is_edit = entity.getIs_edit();
        if (is_edit != null) {
            // Unlike CHECKED, a null is_edit is skipped and stays NULL, keeping the three-state
            // value.
            stmt.bindLong(21, is_edit ? 1L: 0L);
        }
 
        Double disCountPrice = entity.getDisCountPrice();
        if (disCountPrice != null) {
            stmt.bindDouble(22, disCountPrice);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CartOrderBean entity) {
        // Same binding as the DatabaseStatement overload above, for the platform SQLiteStatement
        // type, so both must change together.
        stmt.clearBindings();
 
        Long skuId = entity.getSkuId();
        if (skuId != null) {
            stmt.bindLong(1, skuId);
        }
 
        Long spuId = entity.getSpuId();
        if (spuId != null) {
            stmt.bindLong(2, spuId);
        }
 
        Long shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindLong(3, shopId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(5, subTitle);
        }
 
        String shopName = entity.getShopName();
        if (shopName != null) {
            stmt.bindString(6, shopName);
        }
 
        Integer quantity = entity.getQuantity();
        if (quantity != null) {
            stmt.bindLong(7, quantity);
        }
 
        Integer crossLinePrice = entity.getCrossLinePrice();
        if (crossLinePrice != null) {
            stmt.bindLong(8, crossLinePrice);
        }
 
        Double price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(9, price);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(10, picUrl);
        }
 
        String ownSpec = entity.getOwnSpec();
        if (ownSpec != null) {
            stmt.bindString(11, ownSpec);
        }
 
        Integer stock = entity.getStock();
        if (stock != null) {
            stmt.bindLong(12, stock);
        }
 
        Integer saleable = entity.getSaleable();
        if (saleable != null) {
            stmt.bindLong(13, saleable);
        }
 
        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(14, state);
        }
 
        Integer valid = entity.getValid();
        if (valid != null) {
            stmt.bindLong(15, valid);
        }
 
        String updateCartProTime = entity.getUpdateCartProTime();
        if (updateCartProTime != null) {
            stmt.bindString(16, updateCartProTime);
        }
        stmt.bindLong(17, entity.getCartOrderId());
        stmt.bindLong(18, entity.getChecked() ? 1L: 0L);
 
        Integer maxQuantity = entity.getMaxQuantity();
        if (maxQuantity != null) {
            stmt.bindLong(19, maxQuantity);
        }
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(20, tags);
        }
 
        Boolean is_edit = entity.getIs_edit();
        if (is_edit != null) {
            stmt.bindLong(21, is_edit ? 1L: 0L);
        }
 
        Double disCountPrice = entity.getDisCountPrice();
        if (disCountPrice != null) {
            stmt.bindDouble(22, disCountPrice);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset+0, and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CartOrderBean readEntity(Cursor cursor, int offset) {
        // The offset lets the row start at any cursor column: with offset 3, skuId is read from
        // column 3 and disCountPrice from column 24. CART_ORDER_ID and CHECKED skip the isNull
        // test because their columns are NOT NULL. is_edit keeps it, so NULL stays null instead of
        // becoming false.
        CartOrderBean entity = new CartOrderBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // skuId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // spuId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // shopId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // subTitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // shopName
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // quantity
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // crossLinePrice
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // price
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // picUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ownSpec
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // stock
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // saleable
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // state
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // valid
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // updateCartProTime
            cursor.getLong(offset + 16), // cartOrderId
            cursor.getShort(offset + 17) != 0, // checked
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // maxQuantity
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // tags
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // is_edit
            cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21) // disCountPrice
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CartOrderBean entity, int offset) {
        // Overwrites every field of an existing instance, using the same offsets and null handling
        // as the constructor-based readEntity.
        entity.setSkuId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSpuId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setShopId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShopName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQuantity(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCrossLinePrice(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setPrice(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setPicUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOwnSpec(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStock(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setSaleable(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setState(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setValid(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setUpdateCartProTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCartOrderId(cursor.getLong(offset + 16));
        entity.setChecked(cursor.getShort(offset + 17) != 0);
        entity.setMaxQuantity(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setTags(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIs_edit(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setDisCountPrice(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CartOrderBean entity, long rowId) {
        // Stores the new row id as skuId, so an entity inserted without a skuId gets the value
        // SQLite picked, for example 7 when rowId is 7.
        entity.setSkuId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CartOrderBean entity) {
        // Null-safe: a null entity yields a null key.
        if(entity != null) {
            return entity.getSkuId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CartOrderBean entity) {
        // Calls getSkuId on entity directly, so entity must not be null here.
        return entity.getSkuId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "cartOrderBeans" to-many relationship of CartBean. */
    public List<CartOrderBean> _queryCartBean_CartOrderBeans(long cartOrderId) {
        // Only the one-time build is locked. Without the lock, two first calls at once could each
        // build a query and race on the shared field.
        synchronized (this) {
            if (cartBean_CartOrderBeansQuery == null) {
                QueryBuilder<CartOrderBean> queryBuilder = queryBuilder();
                // The eq(null) condition only reserves parameter 0; the real cartOrderId is set
                // for each call below.
                queryBuilder.where(Properties.CartOrderId.eq(null));
                cartBean_CartOrderBeansQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the shared query, so setting the
        // parameter here does not change a query another thread is running.
        Query<CartOrderBean> query = cartBean_CartOrderBeansQuery.forCurrentThread();
        // Parameter 0 is the single where condition built above, so for example cartOrderId 5
        // selects the rows whose CART_ORDER_ID is 5.
        query.setParameter(0, cartOrderId);
        // Runs the query and returns every matching row, or an empty list when no row has that
        // CART_ORDER_ID.
        return query.list();
    }

}
