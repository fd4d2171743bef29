/*
 * Maps AddressBean objects to rows of the ADDRESS_BEAN table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes an entity's fields into a
 * prepared statement, and readEntity reads a cursor row back into an entity. Three orderings must
 * agree: the Properties ordinals, the CREATE TABLE column list, and the 1-based bind indices,
 * which are each ordinal plus one. Changing one without the others puts values in the wrong
 * columns. Unlike the other DAOs here, the key is a primitive long that is always bound and never
 * null.
 */
package com.evrirel.outlife.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.evrirel.outlife.database.bean.AddressBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ADDRESS_BEAN".
 */
public class AddressBeanDao extends AbstractDao<AddressBean, Long> {

    public static final String TABLENAME = "ADDRESS_BEAN";

    /**
     * Properties of entity AddressBean. Each ordinal is the column's position in createTable.
     */
    public static class Properties {
        /**
         * The key property is long.class and its column is declared NOT NULL, so an address always
         * has an id; this is why readKey skips the null check and hasKey is not supported.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Consignee = new Property(1, String.class, "consignee", false, "CONSIGNEE");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property Sex = new Property(3, Integer.class, "sex", false, "SEX");
        public final static Property Province = new Property(4, String.class, "province", false, "PROVINCE");
        public final static Property ProvinceId = new Property(5, Long.class, "provinceId", false, "PROVINCE_ID");
        public final static Property City = new Property(6, String.class, "city", false, "CITY");
        public final static Property CityId = new Property(7, Long.class, "cityId", false, "CITY_ID");
        public final static Property District = new Property(8, String.class, "district", false, "DISTRICT");
        public final static Property DistrictId = new Property(9, Long.class, "districtId", false, "DISTRICT_ID");
        public final static Property Street = new Property(10, String.class, "street", false, "STREET");
        public final static Property IsDefault = new Property(11, Integer.class, "isDefault", false, "IS_DEFAULT");
        /**
         * The last ordinal is 12, so the table has 13 columns and bindValues uses indices 1
         * through 13.
         */
        public final static Property DistanceStates = new Property(12, Integer.class, "distanceStates", false, "DISTANCE_STATES");
    }

    public AddressBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL," + // 0: id
                "\"CONSIGNEE\" TEXT," + // 1: consignee
                "\"MOBILE\" TEXT," + // 2: mobile
                "\"SEX\" INTEGER," + // 3: sex
                "\"PROVINCE\" TEXT," + // 4: province
                "\"PROVINCE_ID\" INTEGER," + // 5: provinceId
                "\"CITY\" TEXT," + // 6: city
                "\"CITY_ID\" INTEGER," + // 7: cityId
                "\"DISTRICT\" TEXT," + // 8: district
                "\"DISTRICT_ID\" INTEGER," + // 9: districtId
                "\"STREET\" TEXT," + // 10: street
                "\"IS_DEFAULT\" INTEGER," + // 11: isDefault
                "\"DISTANCE_STATES\" INTEGER);"); // 12: distanceStates
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AddressBean entity) {
        // Null fields stay unbound, so clearing first writes NULL instead of a previous value.
        stmt.clearBindings();
        // The key is bound unconditionally, so the row gets the entity's own id rather than one
        // chosen by SQLite; with id 42 the _id column is written as 42.
        stmt.bindLong(1, entity.getId());
        String consignee = entity.getConsignee();
        if (consignee != null) {
            stmt.bindString(2, consignee);
        }
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }
        // Integer fields are bound through bindLong, which widens them; SQLite stores both as
        // INTEGER.
        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(4, sex);
        }
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(5, province);
        }
        Long provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindLong(6, provinceId);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
        Long cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindLong(8, cityId);
        }
        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(9, district);
        }
        Long districtId = entity.getDistrictId();
        if (districtId != null) {
            stmt.bindLong(10, districtId);
        }
        String street = entity.getStreet();
        if (street != null) {
            stmt.bindString(11, street);
        }
        Integer isDefault = entity.getIsDefault();
        if (isDefault != null) {
            stmt.bindLong(12, isDefault);
        }
        Integer distanceStates = entity.getDistanceStates();
        if (distanceStates != null) {
            stmt.bindLong(13, distanceStates);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AddressBean entity) {
        // Wraps the raw Android statement so both overloads share the single binding routine
        // above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public AddressBean readEntity(Cursor cursor, int offset) {
        AddressBean entity = new AddressBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AddressBean entity, int offset) {
        // Each column is read at offset plus its ordinal, so this table's columns may start after
        // other columns in the cursor; with offset 4 the city is read from column 10. The id is
        // read with no null check because its column is NOT NULL.
        entity.setId(cursor.getLong(offset + 0));
        entity.setConsignee(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // A NULL column gives a null field rather than 0, keeping absent values distinct from
        // zero.
        entity.setSex(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setProvince(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProvinceId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setCity(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCityId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setDistrict(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDistrictId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setStreet(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsDefault(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setDistanceStates(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key without an isNull test, because the NOT NULL column rules out a missing
        // key.
        return cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(AddressBean entity, long rowId) {
        // Copies the row id SQLite reports after the insert back into the entity; for this table
        // it matches the id that was bound.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AddressBean entity) {
        // A null entity yields a null key; otherwise the entity's id is returned as a Long.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(AddressBean entity) {
        // Always throws: a primitive key has no unset state to test, as the message says.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
