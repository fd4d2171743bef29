/*
 * Maps CartBean objects to rows of the CART_BEAN table for greenDAO. The Properties ordinals, the
 * CREATE TABLE column order, the 1-based bind indexes and the cursor offsets all follow one
 * sequence, so the field at ordinal n is bound at index n+1 and read at offset+n. On writes,
 * greenDAO calls bindValues to fill an insert or update statement. On reads, it calls readEntity
 * or readKey with the cursor column where the row starts. The _id primary key holds shopId: after
 * an insert, updateKeyAfterInsert copies SQLite's row id back into the entity, and attachEntity
 * hands entities the session kept here.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.CartBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CART_BEAN".
*/
public class CartBeanDao extends AbstractDao<CartBean, Long> {

    /**
     * The same table name is also written out literally in createTable and dropTable, so a rename
     * must change all three.
     */
    public static final String TABLENAME = "CART_BEAN";

    /**
     * Properties of entity CartBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * The true flag marks the primary key, stored in SQLite's _id column. The ordinal 0 is
         * also the cursor offset readEntity uses, so reordering these properties shifts every
         * read.
         */
        public final static Property ShopId = new Property(0, Long.class, "shopId", true, "_id");
        public final static Property ShopName = new Property(1, String.class, "shopName", false, "SHOP_NAME");
        public final static Property ProList = new Property(2, String.class, "proList", false, "PRO_LIST");
        public final static Property Activitys = new Property(3, String.class, "activitys", false, "ACTIVITYS");
        public final static Property CartOrderId = new Property(4, Long.class, "cartOrderId", false, "CART_ORDER_ID");
        /**
         * Declared as Boolean but stored in a NOT NULL INTEGER column as 1 or 0.
         */
        public final static Property Checked = new Property(5, Boolean.class, "checked", false, "CHECKED");
        public final static Property SupplierSaleType = new Property(6, Integer.class, "supplierSaleType", false, "SUPPLIER_SALE_TYPE");
    }

    /**
     * Assigned only by the two-argument constructor, so with the one-argument constructor
     * attachEntity passes null to each entity.
     */
    private DaoSession daoSession;


    public CartBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CartBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An "INTEGER PRIMARY KEY" column is an alias of SQLite's rowid, so inserting with a null
        // shopId lets SQLite pick the key.
        db.execSQL("CREATE TABLE " + constraint + "\"CART_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: shopId
                "\"SHOP_NAME\" TEXT," + // 1: shopName
                "\"PRO_LIST\" TEXT," + // 2: proList
                "\"ACTIVITYS\" TEXT," + // 3: activitys
                "\"CART_ORDER_ID\" INTEGER," + // 4: cartOrderId
                "\"CHECKED\" INTEGER NOT NULL ," + // 5: checked
                "\"SUPPLIER_SALE_TYPE\" INTEGER);"); // 6: supplierSaleType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CART_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CartBean entity) {
        // The statement is reused across entities, and each null field below is skipped rather
        // than bound. Clearing first makes those skipped slots NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        Long shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindLong(1, shopId);
        }
 
        String shopName = entity.getShopName();
        if (shopName != null) {
            stmt.bindString(2, shopName);
        }
 
        String proList = entity.getProList();
        if (proList != null) {
            stmt.bindString(3, proList);
        }
 
        String activitys = entity.getActivitys();
        if (activitys != null) {
            stmt.bindString(4, activitys);
        }
 
        Long cartOrderId = entity.getCartOrderId();
        if (cartOrderId != null) {
            stmt.bindLong(5, cartOrderId);
        }
        // CHECKED is declared NOT NULL, so it is bound on every call, as 1 for true and 0 for
        // false, with no null check.
        stmt.bindLong(6, entity.getChecked() ? 1L: 0L);
 
        Integer supplierSaleType = entity.getSupplierSaleType();
        if (supplierSaleType != null) {
            stmt.bindLong(7, supplierSaleType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CartBean entity) {
        // Repeats the DatabaseStatement overload above for the platform SQLiteStatement type, so
        // any column change has to be made in both.
        stmt.clearBindings();
 
        Long shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindLong(1, shopId);
        }
 
        String shopName = entity.getShopName();
        if (shopName != null) {
            stmt.bindString(2, shopName);
        }
 
        String proList = entity.getProList();
        if (proList != null) {
            stmt.bindString(3, proList);
        }
 
        String activitys = entity.getActivitys();
        if (activitys != null) {
            stmt.bindString(4, activitys);
        }
 
        Long cartOrderId = entity.getCartOrderId();
        if (cartOrderId != null) {
            stmt.bindLong(5, cartOrderId);
        }
        stmt.bindLong(6, entity.getChecked() ? 1L: 0L);
 
        Integer supplierSaleType = entity.getSupplierSaleType();
        if (supplierSaleType != null) {
            stmt.bindLong(7, supplierSaleType);
        }
    }

    @Override
    protected final void attachEntity(CartBean entity) {
        super.attachEntity(entity);
        // Runs after the superclass registers the entity, giving it the session stored in
        // daoSession.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, so offset+0; a NULL _id yields a null key rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CartBean readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, because getLong or getString on NULL
        // would give 0 or null without telling the cases apart. CHECKED is read as a short and
        // compared with 0, so a stored 1 becomes true.
        CartBean entity = new CartBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // shopId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shopName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // proList
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // activitys
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // cartOrderId
            cursor.getShort(offset + 5) != 0, // checked
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // supplierSaleType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CartBean entity, int offset) {
        // Refills an existing instance using the same offsets as the constructor-based readEntity
        // above.
        entity.setShopId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setShopName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProList(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActivitys(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCartOrderId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setChecked(cursor.getShort(offset + 5) != 0);
        entity.setSupplierSaleType(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CartBean entity, long rowId) {
        // Copies the SQLite row id into shopId, so an inserted entity that had a null shopId ends
        // up with, for example, shopId 42 when rowId is 42.
        entity.setShopId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CartBean entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getShopId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CartBean entity) {
        // Unlike getKey, this dereferences entity directly, so it expects a non-null entity.
        return entity.getShopId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
