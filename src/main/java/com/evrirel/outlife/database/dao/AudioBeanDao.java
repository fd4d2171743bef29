/*
 * Maps AudioBean objects to rows of the AUDIO_BEAN table for greenDAO's AbstractDao. Each row has
 * seven columns: a nullable Long key, text fields for number, time, URL and file name, a Long
 * reference id, and an Integer size. bindValues writes fields to 1-based indices equal to ordinal
 * plus one, and readEntity reads them back from offset plus ordinal; both follow the column order
 * of createTable. A null id lets SQLite assign one, which updateKeyAfterInsert stores in the
 * entity.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.AudioBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AUDIO_BEAN".
 */
public class AudioBeanDao extends AbstractDao<AudioBean, Long> {

    public static final String TABLENAME = "AUDIO_BEAN";

    /**
     * Properties of entity AudioBean. Each ordinal is the column's position in createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AudioNo = new Property(1, String.class, "audioNo", false, "AUDIO_NO");
        public final static Property AudioTime = new Property(2, String.class, "audioTime", false, "AUDIO_TIME");
        public final static Property AudioUrl = new Property(3, String.class, "audioUrl", false, "AUDIO_URL");
        /**
         * The property name keeps its underscore and capital S, and the column name upper-cases it
         * with an extra underscore before BEAN, so queries must use SPORT_MOTION_RES__BEAN_ID
         * exactly.
         */
        public final static Property SportMotionRes_BeanId = new Property(4, Long.class, "SportMotionRes_BeanId", false, "SPORT_MOTION_RES__BEAN_ID");
        public final static Property FileName = new Property(5, String.class, "fileName", false, "FILE_NAME");
        public final static Property Size = new Property(6, Integer.class, "size", false, "SIZE");
    }

    public AudioBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns appear in ordinal order, since bindValues and readEntity address them by
        // position rather than by name.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIO_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"AUDIO_NO\" TEXT," + // 1: audioNo
                "\"AUDIO_TIME\" TEXT," + // 2: audioTime
                "\"AUDIO_URL\" TEXT," + // 3: audioUrl
                "\"SPORT_MOTION_RES__BEAN_ID\" INTEGER," + // 4: SportMotionRes_BeanId
                "\"FILE_NAME\" TEXT," + // 5: fileName
                "\"SIZE\" INTEGER);"); // 6: size
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIO_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AudioBean entity) {
        // Null fields stay unbound, so clearing first writes NULL instead of a previous value.
        stmt.clearBindings();
        // A null id leaves index 1 unbound, so the insert lets SQLite assign _id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String audioNo = entity.getAudioNo();
        if (audioNo != null) {
            stmt.bindString(2, audioNo);
        }
        String audioTime = entity.getAudioTime();
        if (audioTime != null) {
            stmt.bindString(3, audioTime);
        }
        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(4, audioUrl);
        }
        // A null reference id is stored as NULL; the schema declares no foreign key, so nothing
        // ties this value to another table's rows.
        Long SportMotionRes_BeanId = entity.getSportMotionRes_BeanId();
        if (SportMotionRes_BeanId != null) {
            stmt.bindLong(5, SportMotionRes_BeanId);
        }
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(6, fileName);
        }
        // The last binding is index 7, matching ordinal 6 of Size and the last column of the
        // table.
        Integer size = entity.getSize();
        if (size != null) {
            stmt.bindLong(7, size);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AudioBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public AudioBean readEntity(Cursor cursor, int offset) {
        AudioBean entity = new AudioBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AudioBean entity, int offset) {
        // Every column, the key included, is tested with isNull first, so each NULL becomes a null
        // field; with offset 0 the file name comes from column 5.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAudioNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAudioTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAudioUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSportMotionRes_BeanId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setFileName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSize(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column, matching the nullable Long key type.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(AudioBean entity, long rowId) {
        // Stores the row id SQLite reports for the new row in the entity, so getKey and hasKey
        // reflect the insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AudioBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AudioBean entity) {
        // True once the id is set, either by the caller or after an insert; false for a new entity
        // with a null id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
