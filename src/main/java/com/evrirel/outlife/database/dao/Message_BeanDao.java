/*
 * Maps Message_Bean to a table with an INTEGER PRIMARY KEY _id, TEXT title and context columns, an
 * INTEGER creation time and an INTEGER read flag. The Date field is stored as its millisecond
 * value from getTime and rebuilt with new Date on read. The Integer flag is widened to a long when
 * bound and read back with getInt. As in the other keyed DAOs, a null id on insert lets SQLite
 * assign the rowid, which updateKeyAfterInsert copies into the bean.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.Message_Bean;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE__BEAN".
 */
public class Message_BeanDao extends AbstractDao<Message_Bean, Long> {

    public static final String TABLENAME = "MESSAGE__BEAN";

    /**
     * Properties of entity Message_Bean. Each ordinal is the column's position in createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Context = new Property(2, String.class, "context", false, "CONTEXT");
        /**
         * This is a Date property backed by an INTEGER column. The conversion happens in
         * bindValues and readEntity, not in SQLite.
         */
        public final static Property CreateTime = new Property(3, Date.class, "createTime", false, "CREATE_TIME");
        public final static Property IsRead = new Property(4, Integer.class, "isRead", false, "IS_READ");
    }

    public Message_BeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE__BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTEXT\" TEXT," + // 2: context
                "\"CREATE_TIME\" INTEGER," + // 3: createTime
                "\"IS_READ\" INTEGER);"); // 4: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE__BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Message_Bean entity) {
        // Null fields stay unbound, so clearing first writes NULL instead of a previous value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        String context = entity.getContext();
        if (context != null) {
            stmt.bindString(3, context);
        }
        // Stores milliseconds since the epoch, so a Date whose getTime is 1500 is written as 1500.
        // It keeps millisecond precision but no time zone.
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(4, createTime.getTime());
        }
        // isRead binds through bindLong, so any int value fits. The code enforces no 0 or 1 range.
        Integer isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(5, isRead);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Message_Bean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Message_Bean readEntity(Cursor cursor, int offset) {
        Message_Bean entity = new Message_Bean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * NULL columns become null fields. Otherwise CREATE_TIME becomes a new Date of the stored
     * long, so 1500 reads back as a Date with getTime 1500. With offset 0, the five fields come
     * from indices 0 to 4.
     */
    @Override
    public void readEntity(Cursor cursor, Message_Bean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContext(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
        entity.setIsRead(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Example: a message inserted with a null id and stored as rowid 42 gets id 42, which is also
     * returned.
     */
    @Override
    protected final Long updateKeyAfterInsert(Message_Bean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Message_Bean entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Needs a non-null entity; getKey is the variant that accepts null.
     */
    @Override
    public boolean hasKey(Message_Bean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
