/*
 * Maps Course_Video_Bean objects to the COURSE__VIDEO__BEAN table for greenDAO's AbstractDao, with
 * Void as the key type. The id field is a plain NOT NULL column named ID, not a primary key, so
 * readKey and getKey return null, hasKey returns false, and updateKeyAfterInsert discards the row
 * id SQLite assigns. Writes go through bindValues, with slots one above each Property ordinal.
 * readEntity reads the same ten columns from offset plus ordinal.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.Course_Video_Bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COURSE__VIDEO__BEAN".
 */
public class Course_Video_BeanDao extends AbstractDao<Course_Video_Bean, Void> {

    public static final String TABLENAME = "COURSE__VIDEO__BEAN";

    /**
     * Properties of entity Course_Video_Bean. Each ordinal is the column's position in createTable.
     */
    public static class Properties {
        /**
         * The false key flag and the ID column name make this an ordinary column; the primitive
         * long matches its NOT NULL constraint.
         */
        public final static Property Id = new Property(0, long.class, "id", false, "ID");
        public final static Property CreateTime = new Property(1, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(2, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Path = new Property(4, String.class, "path", false, "PATH");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        /**
         * Once_time, Count and Total_time are boxed Integers on nullable columns.
         */
        public final static Property Once_time = new Property(6, Integer.class, "once_time", false, "ONCE_TIME");
        public final static Property Count = new Property(7, Integer.class, "count", false, "COUNT");
        public final static Property Thumnail = new Property(8, String.class, "thumnail", false, "THUMNAIL");
        public final static Property Total_time = new Property(9, Integer.class, "total_time", false, "TOTAL_TIME");
    }

    public Course_Video_BeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is declared PRIMARY KEY; SQLite still gives each row a hidden row id, which
        // this DAO does not keep.
        db.execSQL("CREATE TABLE " + constraint + "\"COURSE__VIDEO__BEAN\" (" +
                "\"ID\" INTEGER NOT NULL," + // 0: id
                "\"CREATE_TIME\" TEXT," + // 1: createTime
                "\"UPDATE_TIME\" TEXT," + // 2: updateTime
                "\"URL\" TEXT," + // 3: url
                "\"PATH\" TEXT," + // 4: path
                "\"NAME\" TEXT," + // 5: name
                "\"ONCE_TIME\" INTEGER," + // 6: once_time
                "\"COUNT\" INTEGER," + // 7: count
                "\"THUMNAIL\" TEXT," + // 8: thumnail
                "\"TOTAL_TIME\" INTEGER);"); // 9: total_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COURSE__VIDEO__BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Course_Video_Bean entity) {
        // Null fields stay unbound, so clearing first writes NULL instead of a previous value.
        stmt.clearBindings();
        // Always bound as a long, because the getter is primitive and so has no NULL case.
        stmt.bindLong(1, entity.getId());
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(2, createTime);
        }
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(3, updateTime);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(5, path);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        // A once_time of 30 is bound as the long 30 in slot 7; null leaves the slot NULL.
        Integer once_time = entity.getOnce_time();
        if (once_time != null) {
            stmt.bindLong(7, once_time);
        }
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(8, count);
        }
        String thumnail = entity.getThumnail();
        if (thumnail != null) {
            stmt.bindString(9, thumnail);
        }
        // Slot 10 is the last one, one above ordinal 9.
        Integer total_time = entity.getTotal_time();
        if (total_time != null) {
            stmt.bindLong(10, total_time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Course_Video_Bean entity) {
        // Shares the binding code with the raw Android statement.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Course_Video_Bean readEntity(Cursor cursor, int offset) {
        Course_Video_Bean entity = new Course_Video_Bean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Course_Video_Bean entity, int offset) {
        // Read without isNull because ID is NOT NULL in tables made by createTable. The other
        // columns follow at offset plus ordinal, e.g. offset 0 puts total_time in column 9.
        entity.setId(cursor.getLong(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // isNull keeps a NULL integer as null.
        entity.setOnce_time(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setThumnail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTotal_time(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so there is no key to read.
        return null;
    }

    @Override
    protected final Void updateKeyAfterInsert(Course_Video_Bean entity, long rowId) {
        // No key column, so there is nothing to copy back.
        return null;
    }

    @Override
    public Void getKey(Course_Video_Bean entity) {
        // Always null, whatever the entity holds.
        return null;
    }

    @Override
    public boolean hasKey(Course_Video_Bean entity) {
        // Always false, so AbstractDao treats every entity as having no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True marks the entity's fields as settable after construction, which the three-argument
        // readEntity relies on.
        return true;
    }
}
