/*
 * Maps CategoryChildBean objects to rows of the CATEGORY_CHILD_BEAN table for greenDAO's
 * AbstractDao, which calls these methods for inserts, updates and loads. Writes go through
 * bindValues, which puts each field in the statement slot one above its Property ordinal. Reads go
 * through readEntity, which takes the same columns back from a cursor, starting at a given offset.
 * The _id column is an INTEGER PRIMARY KEY, so SQLite fills it in when the id is null, and
 * updateKeyAfterInsert copies that row id back. The session passed to the constructor is kept and
 * handed to each entity the DAO attaches.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.CategoryChildBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATEGORY_CHILD_BEAN".
 * Its caterersBeans are the CATERERS_BEAN rows whose CATERERS_ID is this row's key.
 */
public class CategoryChildBeanDao extends AbstractDao<CategoryChildBean, Long> {

    public static final String TABLENAME = "CATEGORY_CHILD_BEAN";

    /**
     * Properties of entity CategoryChildBean. Each ordinal is the column's position in createTable.
     */
    public static class Properties {
        /**
         * Primary-key property: the true flag marks it as the key, and it maps to the _id column,
         * which SQLite uses as the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Code = new Property(2, String.class, "code", false, "CODE");
        public final static Property PicUrl = new Property(3, String.class, "picUrl", false, "PIC_URL");
        /**
         * Type and IsChecked use primitive types to match their NOT NULL columns in createTable,
         * so a row written here never holds NULL in them.
         */
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        /**
         * Stored as INTEGER: true is written as 1 and false as 0, and any non-zero value reads
         * back as true.
         */
        public final static Property IsChecked = new Property(5, boolean.class, "isChecked", false, "IS_CHECKED");
    }

    /**
     * Set once in the constructor so that attachEntity can hand it to every entity this DAO
     * attaches.
     */
    private final DaoSession daoSession;

    public CategoryChildBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so running it against
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY_CHILD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"CODE\" TEXT," + // 2: code
                "\"PIC_URL\" TEXT," + // 3: picUrl
                "\"TYPE\" INTEGER NOT NULL," + // 4: type
                "\"IS_CHECKED\" INTEGER NOT NULL);"); // 5: isChecked
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_CHILD_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryChildBean entity) {
        // Null fields stay unbound, so clearing first writes NULL instead of a previous value.
        stmt.clearBindings();
        // Statement slots are 1-based, one above each Property ordinal: id (ordinal 0) goes to
        // slot 1 and name (ordinal 1) to slot 2. A null id leaves slot 1 NULL, so on insert SQLite
        // assigns a new row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(3, code);
        }
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(4, picUrl);
        }
        // Primitive fields are bound without a null check; a false isChecked binds 0 in slot 6.
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getIsChecked() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryChildBean entity) {
        // Wraps the raw Android statement so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(CategoryChildBean entity) {
        // The base attachment runs first, then the entity receives the session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public CategoryChildBean readEntity(Cursor cursor, int offset) {
        CategoryChildBean entity = new CategoryChildBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CategoryChildBean entity, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 3 the name comes from
        // cursor column 4. Nullable columns are checked with isNull so that a NULL becomes null
        // rather than a default number.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPicUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        // A stored 1 gives true and a stored 0 gives false.
        entity.setIsChecked(cursor.getShort(offset + 5) != 0);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(CategoryChildBean entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity and returns it as the key, e.g.
        // rowId 12 makes getId() return 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CategoryChildBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CategoryChildBean entity) {
        // Expects a non-null entity; an entity without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True tells AbstractDao that the entity's fields can be set after construction, which
        // updateKeyAfterInsert and the three-argument readEntity rely on.
        return true;
    }
}
