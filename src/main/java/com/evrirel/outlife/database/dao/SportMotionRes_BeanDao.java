/*
 * Maps SportMotionRes_Bean objects to rows of one SQLite table through greenDAO's AbstractDao,
 * which calls the methods here to create and drop the table, bind an object's fields to insert and
 * update statements, and rebuild objects from cursor rows. All of these methods rely on one fixed
 * column order: the Property ordinals, the CREATE TABLE column list, the 1-based bind indices and
 * the cursor offsets all describe the same 25 columns in the same sequence. The nullable
 * subjectMotionId stored in the "_id" column is the key. A row inserted without a key gets the id
 * SQLite assigns, and that id is then written back to the object. Entities this DAO attaches
 * receive the DaoSession given at construction, and a lazily built, cached query returns the rows
 * whose SPORT_MOTION_RES_ID matches a given value.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.SportMotionRes_Bean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 *
 *     DAO for table "SPORT_MOTION_RES__BEAN".
*/
public class SportMotionRes_BeanDao extends AbstractDao<SportMotionRes_Bean, Long> {

    /**
     * createTable and dropTable repeat this name as a literal instead of using the constant, so a
     * rename must change all three places.
     */
    public static final String TABLENAME = "SPORT_MOTION_RES__BEAN";

    /**
     * Properties of entity SportMotionRes_Bean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the position in the shared column order, so the property with
         * ordinal n is bound at statement index n+1 and read at cursor offset+n. Only this
         * property is flagged as the primary key, and it maps to the "_id" column rather than to
         * ID.
         */
        public final static Property SubjectMotionId = new Property(0, Long.class, "subjectMotionId", true, "_id");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        /**
         * This is the column that _queryCourse_Detail_Bean_SportMotionResBeans filters on.
         */
        public final static Property SportMotionResId = new Property(2, Long.class, "sportMotionResId", false, "SPORT_MOTION_RES_ID");
        public final static Property CoverUrl = new Property(3, String.class, "coverUrl", false, "COVER_URL");
        public final static Property Difficulty = new Property(4, String.class, "difficulty", false, "DIFFICULTY");
        public final static Property KindId = new Property(5, Integer.class, "kindId", false, "KIND_ID");
        public final static Property MovieTime = new Property(6, String.class, "movieTime", false, "MOVIE_TIME");
        public final static Property MovieUrl = new Property(7, String.class, "movieUrl", false, "MOVIE_URL");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
        public final static Property OrderNo = new Property(9, String.class, "orderNo", false, "ORDER_NO");
        public final static Property Pdegree = new Property(10, Integer.class, "pdegree", false, "PDEGREE");
        public final static Property Pgrade = new Property(11, String.class, "pgrade", false, "PGRADE");
        public final static Property PositionId = new Property(12, Integer.class, "positionId", false, "POSITION_ID");
        public final static Property Sgrade = new Property(13, String.class, "sgrade", false, "SGRADE");
        public final static Property Sort = new Property(14, String.class, "sort", false, "SORT");
        public final static Property StandardValues = new Property(15, String.class, "standardValues", false, "STANDARD_VALUES");
        public final static Property Status = new Property(16, Integer.class, "status", false, "STATUS");
        public final static Property Stime = new Property(17, Integer.class, "stime", false, "STIME");
        public final static Property Audios = new Property(18, String.class, "audios", false, "AUDIOS");
        public final static Property IsRest = new Property(19, Integer.class, "isRest", false, "IS_REST");
        /**
         * This maps to SPORT_MOTION_RES__BEAN_ID, a column separate from both the "_id" key and
         * SPORT_MOTION_RES_ID.
         */
        public final static Property SportMotionRes_BeanId = new Property(20, Long.class, "SportMotionRes_BeanId", false, "SPORT_MOTION_RES__BEAN_ID");
        public final static Property FileName = new Property(21, String.class, "fileName", false, "FILE_NAME");
        public final static Property Time = new Property(22, Integer.class, "time", false, "TIME");
        /**
         * The value is stored in an INTEGER column as 1 or 0; see bindValues and readEntity for
         * the conversion.
         */
        public final static Property Is_playing = new Property(23, Boolean.class, "is_playing", false, "IS_PLAYING");
        public final static Property Size = new Property(24, Integer.class, "size", false, "SIZE");
    }

    /**
     * This stays null when the one-argument constructor is used; attachEntity passes it to each
     * entity it attaches.
     */
    private DaoSession daoSession;

    /**
     * The query is built once on first use and then reused for every id. Creating it is guarded by
     * synchronizing on this DAO.
     */
    private Query<SportMotionRes_Bean> course_Detail_Bean_SportMotionResBeansQuery;

    /**
     * This constructor leaves daoSession null, so attachEntity hands entities a null session.
     */
    public SportMotionRes_BeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is kept so that attachEntity can give it to entities this DAO loads or inserts.
     */
    public SportMotionRes_BeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so running it against
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must equal the Property ordinals. Declaring "_id" INTEGER PRIMARY
        // KEY makes it SQLite's rowid alias, so an insert with a null key lets SQLite choose the
        // value. No other column has a NOT NULL constraint, so any field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_MOTION_RES__BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: subjectMotionId
                "\"ID\" INTEGER," + // 1: id
                "\"SPORT_MOTION_RES_ID\" INTEGER," + // 2: sportMotionResId
                "\"COVER_URL\" TEXT," + // 3: coverUrl
                "\"DIFFICULTY\" TEXT," + // 4: difficulty
                "\"KIND_ID\" INTEGER," + // 5: kindId
                "\"MOVIE_TIME\" TEXT," + // 6: movieTime
                "\"MOVIE_URL\" TEXT," + // 7: movieUrl
                "\"NAME\" TEXT," + // 8: name
                "\"ORDER_NO\" TEXT," + // 9: orderNo
                "\"PDEGREE\" INTEGER," + // 10: pdegree
                "\"PGRADE\" TEXT," + // 11: pgrade
                "\"POSITION_ID\" INTEGER," + // 12: positionId
                "\"SGRADE\" TEXT," + // 13: sgrade
                "\"SORT\" TEXT," + // 14: sort
                "\"STANDARD_VALUES\" TEXT," + // 15: standardValues
                "\"STATUS\" INTEGER," + // 16: status
                "\"STIME\" INTEGER," + // 17: stime
                "\"AUDIOS\" TEXT," + // 18: audios
                "\"IS_REST\" INTEGER," + // 19: isRest
                "\"SPORT_MOTION_RES__BEAN_ID\" INTEGER," + // 20: SportMotionRes_BeanId
                "\"FILE_NAME\" TEXT," + // 21: fileName
                "\"TIME\" INTEGER," + // 22: time
                "\"IS_PLAYING\" INTEGER," + // 23: is_playing
                "\"SIZE\" INTEGER);"); // 24: size
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the SQL adds IF EXISTS, so dropping a table that is not there raises
        // no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_MOTION_RES__BEAN\"";
        db.execSQL(sql);
    }

    /**
     * This fills a prepared insert or update statement from the entity through greenDAO's Database
     * statement wrapper. The bind index is the Property ordinal plus one; for example, coverUrl
     * has ordinal 3 and goes to index 4.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SportMotionRes_Bean entity) {
        // The statement is reused, so clearing comes first. Otherwise a field that is null now,
        // and skipped below, would keep the value bound for the previous entity. After clearing,
        // every unbound parameter is written as SQL NULL.
        stmt.clearBindings();
 
        // A null key is left unbound, so an insert stores NULL into "_id" and SQLite assigns a new
        // rowid.
        Long subjectMotionId = entity.getSubjectMotionId();
        if (subjectMotionId != null) {
            stmt.bindLong(1, subjectMotionId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long sportMotionResId = entity.getSportMotionResId();
        if (sportMotionResId != null) {
            stmt.bindLong(3, sportMotionResId);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(4, coverUrl);
        }
 
        String difficulty = entity.getDifficulty();
        if (difficulty != null) {
            stmt.bindString(5, difficulty);
        }
 
        // Integer fields are widened to long because the statement offers only bindLong for
        // integer values.
        Integer kindId = entity.getKindId();
        if (kindId != null) {
            stmt.bindLong(6, kindId);
        }
 
        String movieTime = entity.getMovieTime();
        if (movieTime != null) {
            stmt.bindString(7, movieTime);
        }
 
        String movieUrl = entity.getMovieUrl();
        if (movieUrl != null) {
            stmt.bindString(8, movieUrl);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(10, orderNo);
        }
 
        Integer pdegree = entity.getPdegree();
        if (pdegree != null) {
            stmt.bindLong(11, pdegree);
        }
 
        String pgrade = entity.getPgrade();
        if (pgrade != null) {
            stmt.bindString(12, pgrade);
        }
 
        Integer positionId = entity.getPositionId();
        if (positionId != null) {
            stmt.bindLong(13, positionId);
        }
 
        String sgrade = entity.getSgrade();
        if (sgrade != null) {
            stmt.bindString(14, sgrade);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(15, sort);
        }
 
        String standardValues = entity.getStandardValues();
        if (standardValues != null) {
            stmt.bindString(16, standardValues);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(17, status);
        }
 
        Integer stime = entity.getStime();
        if (stime != null) {
            stmt.bindLong(18, stime);
        }
 
        String audios = entity.getAudios();
        if (audios != null) {
            stmt.bindString(19, audios);
        }
 
        Integer isRest = entity.getIsRest();
        if (isRest != null) {
            stmt.bindLong(20, isRest);
        }
 
        // This value goes to index 21, the SPORT_MOTION_RES__BEAN_ID column, not to the key.
        Long SportMotionRes_BeanId = entity.getSportMotionRes_BeanId();
        if (SportMotionRes_BeanId != null) {
            stmt.bindLong(21, SportMotionRes_BeanId);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(22, fileName);
        }
 
        Integer time = entity.getTime();
        if (time != null) {
            stmt.bindLong(23, time);
        }
 
        // A Boolean is written as 1L for true and 0L for false, and null stays NULL, so the column
        // can hold three states.
        Boolean is_playing = entity.getIs_playing();
        if (is_playing != null) {
            stmt.bindLong(24, is_playing ? 1L: 0L);
        }
 
        Integer size = entity.getSize();
        if (size != null) {
            // Index 25 is the last placeholder, matching the 25th column, size.
            stmt.bindLong(25, size);
        }
    }

    /**
     * This overload makes the same bindings on Android's SQLiteStatement. Both overloads must keep
     * identical order and indices, or rows written through one path would read back into the wrong
     * fields.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportMotionRes_Bean entity) {
        // The reason matches the other overload: this clears values left bound for the previous
        // entity, so skipped null fields become NULL.
        stmt.clearBindings();
 
        Long subjectMotionId = entity.getSubjectMotionId();
        if (subjectMotionId != null) {
            stmt.bindLong(1, subjectMotionId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long sportMotionResId = entity.getSportMotionResId();
        if (sportMotionResId != null) {
            stmt.bindLong(3, sportMotionResId);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(4, coverUrl);
        }
 
        String difficulty = entity.getDifficulty();
        if (difficulty != null) {
            stmt.bindString(5, difficulty);
        }
 
        Integer kindId = entity.getKindId();
        if (kindId != null) {
            stmt.bindLong(6, kindId);
        }
 
        String movieTime = entity.getMovieTime();
        if (movieTime != null) {
            stmt.bindString(7, movieTime);
        }
 
        String movieUrl = entity.getMovieUrl();
        if (movieUrl != null) {
            stmt.bindString(8, movieUrl);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(10, orderNo);
        }
 
        Integer pdegree = entity.getPdegree();
        if (pdegree != null) {
            stmt.bindLong(11, pdegree);
        }
 
        String pgrade = entity.getPgrade();
        if (pgrade != null) {
            stmt.bindString(12, pgrade);
        }
 
        Integer positionId = entity.getPositionId();
        if (positionId != null) {
            stmt.bindLong(13, positionId);
        }
 
        String sgrade = entity.getSgrade();
        if (sgrade != null) {
            stmt.bindString(14, sgrade);
        }
 
        String sort = entity.getSort();
        if (sort != null) {
            stmt.bindString(15, sort);
        }
 
        String standardValues = entity.getStandardValues();
        if (standardValues != null) {
            stmt.bindString(16, standardValues);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(17, status);
        }
 
        Integer stime = entity.getStime();
        if (stime != null) {
            stmt.bindLong(18, stime);
        }
 
        String audios = entity.getAudios();
        if (audios != null) {
            stmt.bindString(19, audios);
        }
 
        Integer isRest = entity.getIsRest();
        if (isRest != null) {
            stmt.bindLong(20, isRest);
        }
 
        Long SportMotionRes_BeanId = entity.getSportMotionRes_BeanId();
        if (SportMotionRes_BeanId != null) {
            stmt.bindLong(21, SportMotionRes_BeanId);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(22, fileName);
        }
 
        Integer time = entity.getTime();
        if (time != null) {
            stmt.bindLong(23, time);
        }
 
        // The conversion matches the other overload: true becomes 1L, false becomes 0L, and null
        // leaves the column NULL.
        Boolean is_playing = entity.getIs_playing();
        if (is_playing != null) {
            stmt.bindLong(24, is_playing ? 1L: 0L);
        }
 
        Integer size = entity.getSize();
        if (size != null) {
            stmt.bindLong(25, size);
        }
    }

    /**
     * The base behaviour runs first through the call to super. The entity then receives the
     * DaoSession stored at construction, which is null when the one-argument constructor was used.
     */
    @Override
    protected final void attachEntity(SportMotionRes_Bean entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * offset is where this entity's columns start in the cursor row. It is 0 for a plain query but
     * larger when other columns come before them. The key is the first of these columns, and a
     * NULL key gives null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * This builds a new entity from 25 consecutive cursor columns starting at offset, in Property
     * order. Each column is checked with isNull first, because getLong or getInt would turn NULL
     * into 0.
     */
    @Override
    public SportMotionRes_Bean readEntity(Cursor cursor, int offset) {
        // The arguments follow the same column order as the constructor's parameters. For example,
        // with offset 0, a value of 1 in column 23 gives is_playing true, 0 gives false, and NULL
        // gives null.
        SportMotionRes_Bean entity = new SportMotionRes_Bean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // subjectMotionId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // sportMotionResId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // coverUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // difficulty
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // kindId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // movieTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // movieUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // orderNo
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // pdegree
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // pgrade
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // positionId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sgrade
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // sort
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // standardValues
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // status
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // stime
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // audios
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // isRest
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // SportMotionRes_BeanId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // fileName
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // time
            cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0, // is_playing
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24) // size
        );
        return entity;
    }
     
    /**
     * This overwrites every field of an existing entity from the row instead of creating a new
     * one, with the same offsets and null handling as the other readEntity. A field whose column
     * is NULL is set to null, not left unchanged.
     */
    @Override
    public void readEntity(Cursor cursor, SportMotionRes_Bean entity, int offset) {
        entity.setSubjectMotionId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSportMotionResId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCoverUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDifficulty(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setKindId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setMovieTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMovieUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOrderNo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPdegree(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setPgrade(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPositionId(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setSgrade(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSort(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStandardValues(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStatus(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setStime(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setAudios(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsRest(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setSportMotionRes_BeanId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setFileName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTime(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        // Any nonzero stored value reads as true, which matches the 1 or 0 written by bindValues.
        entity.setIs_playing(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
        entity.setSize(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
     }
    
    /**
     * This runs after an insert and makes SQLite's rowId the entity's key. For example, rowId 7
     * sets subjectMotionId to 7, so an entity inserted with a null key afterwards carries the id
     * it was stored under. Because "_id" aliases the rowid, this equals the key when one was
     * supplied.
     */
    @Override
    protected final Long updateKeyAfterInsert(SportMotionRes_Bean entity, long rowId) {
        entity.setSubjectMotionId(rowId);
        return rowId;
    }
    
    /**
     * The result is null both for a null entity and for an entity whose subjectMotionId has not
     * been set.
     */
    @Override
    public Long getKey(SportMotionRes_Bean entity) {
        if(entity != null) {
            return entity.getSubjectMotionId();
        } else {
            return null;
        }
    }

    /**
     * This is true only when subjectMotionId is set, that is, when the entity was given a key or
     * has been inserted.
     */
    @Override
    public boolean hasKey(SportMotionRes_Bean entity) {
        return entity.getSubjectMotionId() != null;
    }

    /**
     * Returning true lets AbstractDao run updates for this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "SportMotionResBeans" to-many relationship of Course_Detail_Bean. */
    public List<SportMotionRes_Bean> _queryCourse_Detail_Bean_SportMotionResBeans(Long sportMotionResId) {
        // Synchronizing on the DAO ensures that concurrent first calls build the shared query only
        // once. Later calls skip the build and use the cached query.
        synchronized (this) {
            if (course_Detail_Bean_SportMotionResBeansQuery == null) {
                QueryBuilder<SportMotionRes_Bean> queryBuilder = queryBuilder();
                // The null here only holds the place of parameter 0; the real value is set on each
                // call below, so the query is built once for all ids.
                queryBuilder.where(Properties.SportMotionResId.eq(null));
                course_Detail_Bean_SportMotionResBeansQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns an instance owned by the calling thread. Setting its parameter
        // therefore cannot disturb a call running on another thread with a different id.
        Query<SportMotionRes_Bean> query = course_Detail_Bean_SportMotionResBeansQuery.forCurrentThread();
        // Parameter 0 is the single condition, on SPORT_MOTION_RES_ID. For example,
        // sportMotionResId 12 returns every row whose SPORT_MOTION_RES_ID is 12, and an empty list
        // when none match.
        query.setParameter(0, sportMotionResId);
        // The query runs against the database on each call and loads all matching rows into the
        // returned list.
        return query.list();
    }

}
