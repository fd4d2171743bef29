/*
 * Maps WechatPayBean objects to rows of the WECHAT_PAY_BEAN table through greenDAO: it creates and
 * drops the table, binds the seven string fields into statement parameters, and builds or refills
 * entities from cursor rows. Each field follows one order across the Properties ordinals, the
 * CREATE TABLE columns, the bind positions and the cursor offsets, and a change to one must be
 * made in all. No column is a primary key, so the key type is Void and the key methods return null
 * or false.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.WechatPayBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WECHAT_PAY_BEAN".
*/
public class WechatPayBeanDao extends AbstractDao<WechatPayBean, Void> {

    /**
     * Table name; the same quoted name is written into the create and drop SQL below.
     */
    public static final String TABLENAME = "WECHAT_PAY_BEAN";

    /**
     * Properties of entity WechatPayBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every property is a String and none is a primary key; the first argument is the ordinal
         * that fixes the bind position (ordinal + 1) and the cursor column (offset + ordinal).
         */
        public final static Property Sign = new Property(0, String.class, "sign", false, "SIGN");
        public final static Property PrepayId = new Property(1, String.class, "prepayId", false, "PREPAY_ID");
        public final static Property PartnerId = new Property(2, String.class, "partnerId", false, "PARTNER_ID");
        public final static Property AppId = new Property(3, String.class, "appId", false, "APP_ID");
        public final static Property PackageValue = new Property(4, String.class, "packageValue", false, "PACKAGE_VALUE");
        public final static Property TimeStamp = new Property(5, String.class, "timeStamp", false, "TIME_STAMP");
        public final static Property NonceStr = new Property(6, String.class, "nonceStr", false, "NONCE_STR");
    }


    public WechatPayBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WechatPayBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All seven columns are TEXT without NOT NULL, so any field may be stored as NULL. With no
        // primary key or unique column, two rows with identical values can both be stored.
        db.execSQL("CREATE TABLE " + constraint + "\"WECHAT_PAY_BEAN\" (" + //
                "\"SIGN\" TEXT," + // 0: sign
                "\"PREPAY_ID\" TEXT," + // 1: prepayId
                "\"PARTNER_ID\" TEXT," + // 2: partnerId
                "\"APP_ID\" TEXT," + // 3: appId
                "\"PACKAGE_VALUE\" TEXT," + // 4: packageValue
                "\"TIME_STAMP\" TEXT," + // 5: timeStamp
                "\"NONCE_STR\" TEXT);"); // 6: nonceStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists avoids an error when the table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WECHAT_PAY_BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WechatPayBean entity) {
        // Clearing first matters on a reused statement: a field skipped below for being null must
        // end up NULL, not the value bound for the previous entity.
        stmt.clearBindings();
 
        String sign = entity.getSign();
        if (sign != null) {
            // Position 1 holds ordinal 0 (sign); each null field is skipped and so written as
            // NULL.
            stmt.bindString(1, sign);
        }
 
        String prepayId = entity.getPrepayId();
        if (prepayId != null) {
            stmt.bindString(2, prepayId);
        }
 
        String partnerId = entity.getPartnerId();
        if (partnerId != null) {
            stmt.bindString(3, partnerId);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(4, appId);
        }
 
        String packageValue = entity.getPackageValue();
        if (packageValue != null) {
            stmt.bindString(5, packageValue);
        }
 
        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(6, timeStamp);
        }
 
        String nonceStr = entity.getNonceStr();
        if (nonceStr != null) {
            // nonceStr, ordinal 6, takes the last position, 7.
            stmt.bindString(7, nonceStr);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WechatPayBean entity) {
        // Mirror of the DatabaseStatement overload for a platform SQLiteStatement; keep both in
        // the same order.
        stmt.clearBindings();
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(1, sign);
        }
 
        String prepayId = entity.getPrepayId();
        if (prepayId != null) {
            stmt.bindString(2, prepayId);
        }
 
        String partnerId = entity.getPartnerId();
        if (partnerId != null) {
            stmt.bindString(3, partnerId);
        }
 
        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(4, appId);
        }
 
        String packageValue = entity.getPackageValue();
        if (packageValue != null) {
            stmt.bindString(5, packageValue);
        }
 
        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(6, timeStamp);
        }
 
        String nonceStr = entity.getNonceStr();
        if (nonceStr != null) {
            stmt.bindString(7, nonceStr);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so no key is read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public WechatPayBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the seven columns starting at offset; with offset 0, sign comes
        // from column 0 and nonceStr from column 6, and a NULL column gives a null field.
        WechatPayBean entity = new WechatPayBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // sign
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // prepayId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // partnerId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // appId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // packageValue
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // timeStamp
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // nonceStr
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WechatPayBean entity, int offset) {
        // Overwrites every field of the given entity from the cursor, using the same offsets and
        // NULL checks as the constructing overload.
        entity.setSign(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPrepayId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPartnerId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAppId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPackageValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimeStamp(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNonceStr(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(WechatPayBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(WechatPayBean entity) {
        // With no key column, every entity's key is null.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WechatPayBean entity) {
        // Reports no key for any entity.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
