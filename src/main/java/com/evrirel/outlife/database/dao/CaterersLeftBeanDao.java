/*
 * Maps CaterersLeftBean objects to the five-column CATERERS_LEFT_BEAN table for greenDAO's
 * AbstractDao. Every column, type included, is nullable, so bindValues checks each field and
 * leaves NULL for null ones, and readEntity turns NULL back into null. Statement slots run one
 * above the Property ordinals, and cursor columns sit at offset plus ordinal. The _id key is the
 * SQLite row id; when it is null on insert, SQLite assigns one and updateKeyAfterInsert writes it
 * back to the entity.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.CaterersLeftBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATERERS_LEFT_BEAN".
 */
public class CaterersLeftBeanDao extends AbstractDao<CaterersLeftBean, Long> {

    public static final String TABLENAME = "CATERERS_LEFT_BEAN";

    /**
     * Properties of entity CaterersLeftBean. Each ordinal is the column's position in createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Boxed Integer to match the nullable TYPE column, so a missing type is stored as NULL
         * rather than 0.
         */
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property SupplierId = new Property(3, String.class, "supplierId", false, "SUPPLIER_ID");
        /**
         * Stored and read as a single String; this DAO does not split or parse it.
         */
        public final static Property SecondList = new Property(4, String.class, "secondList", false, "SECOND_LIST");
    }

    public CaterersLeftBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IF NOT EXISTS is added only when ifNotExists is true, and none of these columns is
        // declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CATERERS_LEFT_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TYPE\" INTEGER," + // 2: type
                "\"SUPPLIER_ID\" TEXT," + // 3: supplierId
                "\"SECOND_LIST\" TEXT);"); // 4: secondList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATERERS_LEFT_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CaterersLeftBean entity) {
        // Null fields stay unbound, so clearing first writes NULL instead of a previous value.
        stmt.clearBindings();
        // Slots are 1-based, one above each ordinal: id goes to 1, name to 2, type to 3,
        // supplierId to 4 and secondList to 5.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // A null type skips the bind and the column stays NULL; a value such as 2 is widened to a
        // long.
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
        String supplierId = entity.getSupplierId();
        if (supplierId != null) {
            stmt.bindString(4, supplierId);
        }
        String secondList = entity.getSecondList();
        if (secondList != null) {
            stmt.bindString(5, secondList);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CaterersLeftBean entity) {
        // Wraps the Android statement so that both overloads use the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public CaterersLeftBean readEntity(Cursor cursor, int offset) {
        CaterersLeftBean entity = new CaterersLeftBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CaterersLeftBean entity, int offset) {
        // Columns are read at offset plus ordinal, e.g. offset 5 reads supplierId from column 8.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // The isNull check keeps a NULL type as null instead of turning it into a number.
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSupplierId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSecondList(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(CaterersLeftBean entity, long rowId) {
        // Copies the SQLite row id into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CaterersLeftBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CaterersLeftBean entity) {
        // The entity must be non-null; a null id means it has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
