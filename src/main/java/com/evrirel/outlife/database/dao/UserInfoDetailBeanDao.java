/*
 * Maps rows of USER_INFO_DETAIL_BEAN, three text columns for account, phone and avatar URL, to
 * UserInfoDetailBean objects for greenDAO's AbstractDao. With no key column the key type is Void.
 * readKey, getKey and updateKeyAfterInsert return null, and hasKey returns false for every entity,
 * so rows are written and read but not looked up by key. bindValues and readEntity share the
 * column order set by createTable and the Properties ordinals.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.UserInfoDetailBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO_DETAIL_BEAN".
 */
public class UserInfoDetailBeanDao extends AbstractDao<UserInfoDetailBean, Void> {

    public static final String TABLENAME = "USER_INFO_DETAIL_BEAN";

    /**
     * Properties of entity UserInfoDetailBean. Each ordinal is the column's position in createTable.
     */
    public static class Properties {
        /**
         * Account is a plain text column here; it carries no key or uniqueness constraint, so
         * several rows may share one account.
         */
        public final static Property Account = new Property(0, String.class, "account", false, "ACCOUNT");
        public final static Property Phone = new Property(1, String.class, "phone", false, "PHONE");
        public final static Property AvatarUrl = new Property(2, String.class, "avatarUrl", false, "AVATAR_URL");
    }

    public UserInfoDetailBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_DETAIL_BEAN\" (" +
                "\"ACCOUNT\" TEXT," + // 0: account
                "\"PHONE\" TEXT," + // 1: phone
                "\"AVATAR_URL\" TEXT);"); // 2: avatarUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_DETAIL_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoDetailBean entity) {
        // Null fields stay unbound, so clearing first writes NULL instead of a previous value.
        stmt.clearBindings();
        String account = entity.getAccount();
        if (account != null) {
            // Bind positions run one above the Properties ordinals, so account at ordinal 0 binds
            // at 1 and avatarUrl at 2 binds at 3.
            stmt.bindString(1, account);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(2, phone);
        }
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(3, avatarUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoDetailBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public UserInfoDetailBean readEntity(Cursor cursor, int offset) {
        UserInfoDetailBean entity = new UserInfoDetailBean();
        // Builds a fresh bean and fills it through the three-argument readEntity, so both read
        // paths use one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfoDetailBean entity, int offset) {
        // Columns are read at offset plus ordinal, so with offset 0 avatarUrl comes from column 2;
        // a NULL column gives a null field.
        entity.setAccount(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPhone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatarUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so the cursor is not read.
        return null;
    }

    @Override
    protected final Void updateKeyAfterInsert(UserInfoDetailBean entity, long rowId) {
        // No key column, so there is nothing to copy back.
        return null;
    }

    @Override
    public Void getKey(UserInfoDetailBean entity) {
        // Null for every entity, stored or not, since nothing identifies a row.
        return null;
    }

    @Override
    public boolean hasKey(UserInfoDetailBean entity) {
        // Always false, matching the null key above.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
