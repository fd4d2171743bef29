/*
 * Maps Watch_Bean objects to rows of the WATCH__BEAN table through greenDAO. It creates and drops
 * the table, binds an entity's fields into statement parameters, and builds or refills entities
 * from cursor rows. The Properties ordinals, the column order in createTable, the bind positions
 * and the cursor offsets all follow one order, so adding or moving a column means changing all
 * four together. The key type is Void because no column is a primary key, so the key methods
 * report no key for any entity.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.Watch_Bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WATCH__BEAN".
*/
public class Watch_BeanDao extends AbstractDao<Watch_Bean, Void> {

    public static final String TABLENAME = "WATCH__BEAN";

    /**
     * Properties of entity Watch_Bean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal used as the cursor offset, the Java type, the field
         * name, false for "not a primary key", and the SQL column name.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        /**
         * Boolean rather than boolean, so a missing value can be kept as SQL NULL; it is stored as
         * an INTEGER 0 or 1.
         */
        public final static Property Binding = new Property(1, Boolean.class, "binding", false, "BINDING");
        public final static Property CreateTime = new Property(2, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property UpdateTime = new Property(4, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property UserId = new Property(5, int.class, "userId", false, "USER_ID");
    }


    public Watch_BeanDao(DaoConfig config) {
        super(config);
    }
    
    public Watch_BeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table leaves it alone instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID and USER_ID are NOT NULL because their Java fields are primitive ints that always
        // have a value; the other columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WATCH__BEAN\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"BINDING\" INTEGER," + // 1: binding
                "\"CREATE_TIME\" TEXT," + // 2: createTime
                "\"NAME\" TEXT," + // 3: name
                "\"UPDATE_TIME\" TEXT," + // 4: updateTime
                "\"USER_ID\" INTEGER NOT NULL );"); // 5: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WATCH__BEAN\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Watch_Bean entity) {
        // A statement may be reused, so old parameters are cleared first; a null field then leaves
        // its parameter NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // Bind positions are 1-based, one more than the Property ordinal: ordinal 0 (id) binds at
        // 1 and ordinal 5 (userId) at 6.
        stmt.bindLong(1, entity.getId());
 
        Boolean binding = entity.getBinding();
        if (binding != null) {
            // true binds 1 and false binds 0; a null Boolean stays unbound and is written as NULL.
            stmt.bindLong(2, binding ? 1L: 0L);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(5, updateTime);
        }
        stmt.bindLong(6, entity.getUserId());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Watch_Bean entity) {
        // Same mapping as the DatabaseStatement overload, for a platform SQLiteStatement; the two
        // must stay identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        Boolean binding = entity.getBinding();
        if (binding != null) {
            stmt.bindLong(2, binding ? 1L: 0L);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(5, updateTime);
        }
        stmt.bindLong(6, entity.getUserId());
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Watch_Bean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; with offset 3, name is read
        // from column 6 and userId from column 8. A NULL BINDING becomes null rather than false,
        // and any nonzero value becomes true.
        Watch_Bean entity = new Watch_Bean( //
            cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // binding
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // createTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // updateTime
            cursor.getInt(offset + 5) // userId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Watch_Bean entity, int offset) {
        // Refills an existing entity in place with the same column mapping and NULL handling as
        // the constructing overload.
        entity.setId(cursor.getInt(offset + 0));
        entity.setBinding(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(Watch_Bean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Watch_Bean entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Watch_Bean entity) {
        // Always false, so the base class treats every entity as having no key.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
