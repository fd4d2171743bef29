/*
 * Maps Recommend_Food_Bean objects to a fifteen-column table: ID as INTEGER NOT NULL plus fourteen
 * nullable TEXT columns, among them CREATE_TIME, UPDATE_TIME, NAME and TITLE. ID is not a primary
 * key and the DAO's key type is Void. So readKey, getKey and updateKeyAfterInsert return null,
 * hasKey returns false, and ID is neither unique nor filled in on insert. bindValues and
 * readEntity move every field by position. They always write ID and read it without a NULL check,
 * relying on the NOT NULL rule of that column.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.Recommend_Food_Bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECOMMEND__FOOD__BEAN".
 */
public class Recommend_Food_BeanDao extends AbstractDao<Recommend_Food_Bean, Void> {

    /**
     * The name has doubled underscores, so hand-written SQL should use this constant rather than
     * retyping it.
     */
    public static final String TABLENAME = "RECOMMEND__FOOD__BEAN";

    /**
     * Properties of entity Recommend_Food_Bean. Each ordinal is the column's position in createTable.
     */
    public static class Properties {
        /**
         * Declared with the primitive long type and not as a key, so bindValues always writes a
         * value and many rows may share the same one.
         */
        public final static Property Id = new Property(0, long.class, "id", false, "ID");
        public final static Property CreateTime = new Property(1, String.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(2, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Thumnail = new Property(3, String.class, "thumnail", false, "THUMNAIL");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Abstr = new Property(5, String.class, "abstr", false, "ABSTR");
        public final static Property Calories = new Property(6, String.class, "calories", false, "CALORIES");
        public final static Property Keyword = new Property(7, String.class, "keyword", false, "KEYWORD");
        public final static Property SellingPoint = new Property(8, String.class, "sellingPoint", false, "SELLING_POINT");
        public final static Property ShareDescription = new Property(9, String.class, "shareDescription", false, "SHARE_DESCRIPTION");
        public final static Property SpuCode = new Property(10, String.class, "spuCode", false, "SPU_CODE");
        public final static Property SubTitle = new Property(11, String.class, "subTitle", false, "SUB_TITLE");
        public final static Property TagType = new Property(12, String.class, "tagType", false, "TAG_TYPE");
        public final static Property Title = new Property(13, String.class, "title", false, "TITLE");
        public final static Property Imags = new Property(14, String.class, "imags", false, "IMAGS");
    }

    public Recommend_Food_BeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the Properties ordinals: readEntity reads ordinal n at offset +
        // n and bindValues binds it at parameter n + 1.
        db.execSQL("CREATE TABLE " + constraint + "\"RECOMMEND__FOOD__BEAN\" (" +
                "\"ID\" INTEGER NOT NULL," + // 0: id
                "\"CREATE_TIME\" TEXT," + // 1: createTime
                "\"UPDATE_TIME\" TEXT," + // 2: updateTime
                "\"THUMNAIL\" TEXT," + // 3: thumnail
                "\"NAME\" TEXT," + // 4: name
                "\"ABSTR\" TEXT," + // 5: abstr
                "\"CALORIES\" TEXT," + // 6: calories
                "\"KEYWORD\" TEXT," + // 7: keyword
                "\"SELLING_POINT\" TEXT," + // 8: sellingPoint
                "\"SHARE_DESCRIPTION\" TEXT," + // 9: shareDescription
                "\"SPU_CODE\" TEXT," + // 10: spuCode
                "\"SUB_TITLE\" TEXT," + // 11: subTitle
                "\"TAG_TYPE\" TEXT," + // 12: tagType
                "\"TITLE\" TEXT," + // 13: title
                "\"IMAGS\" TEXT);"); // 14: imags
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails; dropping removes every
        // stored row.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECOMMEND__FOOD__BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Recommend_Food_Bean entity) {
        // Null fields stay unbound, so clearing first writes NULL instead of a previous value.
        stmt.clearBindings();
        // ID is bound unconditionally, which the NOT NULL column requires; an id of 0 is stored as
        // 0, not as NULL.
        stmt.bindLong(1, entity.getId());
        // Every TEXT field follows the same pattern: a null value is skipped and stays NULL, so an
        // entity with only id 12 and a name set writes 12, three NULLs, the name and then ten
        // NULLs.
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(2, createTime);
        }
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(3, updateTime);
        }
        String thumnail = entity.getThumnail();
        if (thumnail != null) {
            stmt.bindString(4, thumnail);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        String abstr = entity.getAbstr();
        if (abstr != null) {
            stmt.bindString(6, abstr);
        }
        String calories = entity.getCalories();
        if (calories != null) {
            stmt.bindString(7, calories);
        }
        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(8, keyword);
        }
        String sellingPoint = entity.getSellingPoint();
        if (sellingPoint != null) {
            stmt.bindString(9, sellingPoint);
        }
        String shareDescription = entity.getShareDescription();
        if (shareDescription != null) {
            stmt.bindString(10, shareDescription);
        }
        String spuCode = entity.getSpuCode();
        if (spuCode != null) {
            stmt.bindString(11, spuCode);
        }
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(12, subTitle);
        }
        String tagType = entity.getTagType();
        if (tagType != null) {
            stmt.bindString(13, tagType);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(14, title);
        }
        String imags = entity.getImags();
        if (imags != null) {
            stmt.bindString(15, imags);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Recommend_Food_Bean entity) {
        // Wraps the platform statement so both statement types go through the one binding routine
        // above, keeping parameter order in one place.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Recommend_Food_Bean readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the three-argument readEntity, so both
        // share one column mapping.
        Recommend_Food_Bean entity = new Recommend_Food_Bean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Recommend_Food_Bean entity, int offset) {
        // No isNull check: ID is NOT NULL in this table, so a stored row always has a value to
        // read.
        entity.setId(cursor.getLong(offset + 0));
        // The TEXT columns are mapped with isNull checks so a NULL column leaves the field null;
        // with offset 0, CREATE_TIME is column 1 and IMAGS column 14.
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumnail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAbstr(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCalories(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setKeyword(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSellingPoint(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShareDescription(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSpuCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSubTitle(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTagType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTitle(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setImags(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    /**
     * ID is not declared a key, so no key can be read from a row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /**
     * The row id SQLite assigns on insert is dropped, so ID keeps whatever value the entity was
     * inserted with.
     */
    @Override
    protected final Void updateKeyAfterInsert(Recommend_Food_Bean entity, long rowId) {
        // No key column, so there is nothing to copy back.
        return null;
    }

    @Override
    public Void getKey(Recommend_Food_Bean entity) {
        return null;
    }

    /**
     * Always false, even when ID is set, since ID is not treated as a key.
     */
    @Override
    public boolean hasKey(Recommend_Food_Bean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
