/*
 * Maps Body_Test_Bean objects to the BODY__TEST__BEAN table for greenDAO's AbstractDao. Each row
 * has 22 columns: a nullable Long key plus text, integer and id fields for a name, media URLs,
 * times, result and user. Three orderings must agree: the Properties ordinals 0 to 21, the CREATE
 * TABLE column list, and the bind indices 1 to 22. bindValues writes each non-null field at
 * ordinal plus one, and readEntity reads it at offset plus ordinal. An insert without an id gets
 * one from SQLite, which updateKeyAfterInsert copies into the entity, and hasKey and getKey report
 * it afterwards.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.Body_Test_Bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BODY__TEST__BEAN".
 */
public class Body_Test_BeanDao extends AbstractDao<Body_Test_Bean, Long> {

    /**
     * The entity name Body_Test_Bean becomes BODY__TEST__BEAN, with each underscore doubled; SQL
     * written by hand must use this spelling.
     */
    public static final String TABLENAME = "BODY__TEST__BEAN";

    /**
     * Properties of entity Body_Test_Bean. Each ordinal is the column's position in createTable.
     */
    public static class Properties {
        /**
         * Nullable Long key on the _id column; a null value makes hasKey return false.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AudioNo = new Property(1, String.class, "audioNo", false, "AUDIO_NO");
        public final static Property CountType = new Property(2, Integer.class, "countType", false, "COUNT_TYPE");
        public final static Property CreateTime = new Property(3, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Depict = new Property(4, String.class, "depict", false, "DEPICT");
        public final static Property ItemNo = new Property(5, String.class, "itemNo", false, "ITEM_NO");
        /**
         * MotionId and UserId are Long values stored as INTEGER. CountType, Result, Starts, Type
         * and Size are Integer values, also stored as INTEGER and bound through bindLong.
         */
        public final static Property MotionId = new Property(6, Long.class, "motionId", false, "MOTION_ID");
        public final static Property MvUrl = new Property(7, String.class, "mvUrl", false, "MV_URL");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
        public final static Property Need = new Property(9, String.class, "need", false, "NEED");
        public final static Property Notice = new Property(10, String.class, "notice", false, "NOTICE");
        public final static Property PicUrl = new Property(11, String.class, "picUrl", false, "PIC_URL");
        public final static Property Position = new Property(12, String.class, "position", false, "POSITION");
        public final static Property Result = new Property(13, Integer.class, "result", false, "RESULT");
        public final static Property SportMotionName = new Property(14, String.class, "sportMotionName", false, "SPORT_MOTION_NAME");
        public final static Property Starts = new Property(15, Integer.class, "starts", false, "STARTS");
        /**
         * Time values such as time, createTime and updateTime are stored as TEXT, so the database
         * compares and sorts them as text, not as numbers.
         */
        public final static Property Time = new Property(16, String.class, "time", false, "TIME");
        public final static Property Type = new Property(17, Integer.class, "type", false, "TYPE");
        public final static Property UpdateTime = new Property(18, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property UserId = new Property(19, Long.class, "userId", false, "USER_ID");
        public final static Property FileName = new Property(20, String.class, "fileName", false, "FILE_NAME");
        /**
         * Size is the last property, at ordinal 21. Adding a field means a new ordinal 22, a new
         * column at the end of createTable, bind index 23 and a read at offset + 22.
         */
        public final static Property Size = new Property(21, Integer.class, "size", false, "SIZE");
    }

    public Body_Test_BeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so a second call on the same database is harmless;
        // passing false makes a second call fail because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY and therefore the SQLite row id; leaving it NULL on insert
        // makes SQLite pick the next value.
        db.execSQL("CREATE TABLE " + constraint + "\"BODY__TEST__BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"AUDIO_NO\" TEXT," + // 1: audioNo
                "\"COUNT_TYPE\" INTEGER," + // 2: countType
                "\"CREATE_TIME\" TEXT," + // 3: createTime
                "\"DEPICT\" TEXT," + // 4: depict
                "\"ITEM_NO\" TEXT," + // 5: itemNo
                "\"MOTION_ID\" INTEGER," + // 6: motionId
                "\"MV_URL\" TEXT," + // 7: mvUrl
                "\"NAME\" TEXT," + // 8: name
                "\"NEED\" TEXT," + // 9: need
                "\"NOTICE\" TEXT," + // 10: notice
                "\"PIC_URL\" TEXT," + // 11: picUrl
                "\"POSITION\" TEXT," + // 12: position
                "\"RESULT\" INTEGER," + // 13: result
                "\"SPORT_MOTION_NAME\" TEXT," + // 14: sportMotionName
                "\"STARTS\" INTEGER," + // 15: starts
                "\"TIME\" TEXT," + // 16: time
                "\"TYPE\" INTEGER," + // 17: type
                "\"UPDATE_TIME\" TEXT," + // 18: updateTime
                "\"USER_ID\" INTEGER," + // 19: userId
                "\"FILE_NAME\" TEXT," + // 20: fileName
                "\"SIZE\" INTEGER);"); // 21: size
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error instead of
        // doing nothing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BODY__TEST__BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Body_Test_Bean entity) {
        // Null fields stay unbound, so clearing first writes NULL instead of a previous value.
        stmt.clearBindings();
        // Index 1 is the key; a null id left unbound after clearBindings lets SQLite assign one on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String audioNo = entity.getAudioNo();
        if (audioNo != null) {
            stmt.bindString(2, audioNo);
        }
        Integer countType = entity.getCountType();
        if (countType != null) {
            stmt.bindLong(3, countType);
        }
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
        String depict = entity.getDepict();
        if (depict != null) {
            stmt.bindString(5, depict);
        }
        String itemNo = entity.getItemNo();
        if (itemNo != null) {
            stmt.bindString(6, itemNo);
        }
        // Bound at 7, one more than MotionId's ordinal 6; the same plus-one rule gives every index
        // in this method.
        Long motionId = entity.getMotionId();
        if (motionId != null) {
            stmt.bindLong(7, motionId);
        }
        String mvUrl = entity.getMvUrl();
        if (mvUrl != null) {
            stmt.bindString(8, mvUrl);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
        String need = entity.getNeed();
        if (need != null) {
            stmt.bindString(10, need);
        }
        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(11, notice);
        }
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(12, picUrl);
        }
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(13, position);
        }
        // Integer values like result are widened to long for bindLong; readEntity narrows them
        // back with getInt.
        Integer result = entity.getResult();
        if (result != null) {
            stmt.bindLong(14, result);
        }
        String sportMotionName = entity.getSportMotionName();
        if (sportMotionName != null) {
            stmt.bindString(15, sportMotionName);
        }
        Integer starts = entity.getStarts();
        if (starts != null) {
            stmt.bindLong(16, starts);
        }
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(17, time);
        }
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(18, type);
        }
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(19, updateTime);
        }
        // userId goes to index 20 for ordinal 19; a null stores NULL, not 0.
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(20, userId);
        }
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(21, fileName);
        }
        Integer size = entity.getSize();
        if (size != null) {
            // Index 22 is the last, matching Size's ordinal 21 and the final column of the table.
            stmt.bindLong(22, size);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Body_Test_Bean entity) {
        // Wraps the platform statement so this overload reuses the binding logic above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Body_Test_Bean readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the overload below, so both read paths set
        // fields the same way.
        Body_Test_Bean entity = new Body_Test_Bean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Body_Test_Bean entity, int offset) {
        // Fields are read at offset plus ordinal; when this table's columns start at offset 3 of a
        // wider cursor, name is read from column 11 and size from column 24.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAudioNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // isNull is checked before getInt, so a NULL countType stays null instead of turning into
        // 0.
        entity.setCountType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDepict(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setItemNo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMotionId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setMvUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNeed(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNotice(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPicUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPosition(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setResult(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setSportMotionName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStarts(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setType(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setUpdateTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // userId is read with getLong, matching its Long property; reading it with getInt would
        // cut values above the int range.
        entity.setUserId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setFileName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSize(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset + 0, the same column as id in readEntity, and a NULL there
        // yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Body_Test_Bean entity, long rowId) {
        // Writes the new row id into the entity; if id was null before the insert and SQLite
        // assigns 5, the entity then holds 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Body_Test_Bean entity) {
        // A null entity returns null rather than throwing; otherwise this returns the id, which
        // may itself be null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Body_Test_Bean entity) {
        // Answers whether an id has been set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
