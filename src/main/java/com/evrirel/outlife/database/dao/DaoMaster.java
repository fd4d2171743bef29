/*
 * Central schema registry for the greenDAO layer. createAllTables and dropAllTables call each
 * DAO's static createTable or dropTable, and the constructor registers the same DAO classes so
 * that AbstractDaoMaster fills daoConfigMap with one DaoConfig per class. A caller opens a
 * Database, wraps it in a DaoMaster, then calls newSession to get a DaoSession that builds its
 * DAOs from those shared configs. The nested OpenHelper creates every table when the database is
 * first created. DevOpenHelper answers any schema version change by dropping all tables and
 * creating them again, so stored rows are lost.
 */
package com.evrirel.outlife.database.dao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs and creates or drops their tables.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed to both AbstractDaoMaster and DatabaseOpenHelper. Raising it makes the platform call
     * onUpgrade on a database stored with a lower version, and in DevOpenHelper that wipes every
     * table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // These calls, the drop calls below and the registrations in the constructor name the same
        // DAOs in the same order, so a new entity needs an entry in all three places. With
        // ifNotExists false, a table that already exists makes execSQL throw, and the tables after
        // it are not created.
        Course_BeanDao.createTable(db, ifNotExists);
        CaterersChildBeanDao.createTable(db, ifNotExists);
        CartBeanDao.createTable(db, ifNotExists);
        KindList_BeanDao.createTable(db, ifNotExists);
        GoodSkuBeanDao.createTable(db, ifNotExists);
        SportMotionRes_BeanDao.createTable(db, ifNotExists);
        Body_Test_BeanDao.createTable(db, ifNotExists);
        Login_Result_BeanDao.createTable(db, ifNotExists);
        Recommend_Food_BeanDao.createTable(db, ifNotExists);
        GoodsDetailsBeanDao.createTable(db, ifNotExists);
        AreaBeanDao.createTable(db, ifNotExists);
        Train_Course_List_BeanDao.createTable(db, ifNotExists);
        OnlineConfirmChildBeanDao.createTable(db, ifNotExists);
        Course_Video_BeanDao.createTable(db, ifNotExists);
        UserInfoDetailBeanDao.createTable(db, ifNotExists);
        HomeRecBeanDao.createTable(db, ifNotExists);
        Course_Detail_BeanDao.createTable(db, ifNotExists);
        AddressBeanDao.createTable(db, ifNotExists);
        OnlineShopZhuanQuGoodBeanDao.createTable(db, ifNotExists);
        CartOrderBeanDao.createTable(db, ifNotExists);
        SearchWatchEntityDao.createTable(db, ifNotExists);
        OnlineConfirmBeanDao.createTable(db, ifNotExists);
        User_Sport_Info_BeanDao.createTable(db, ifNotExists);
        Message_BeanDao.createTable(db, ifNotExists);
        Fit_Banner_BeanDao.createTable(db, ifNotExists);
        UserInfoBeanDao.createTable(db, ifNotExists);
        CaterersLeftBeanDao.createTable(db, ifNotExists);
        Watch_BeanDao.createTable(db, ifNotExists);
        Train_Plan_BeanDao.createTable(db, ifNotExists);
        CategoryChildBeanDao.createTable(db, ifNotExists);
        AudioBeanDao.createTable(db, ifNotExists);
        CaterersBeanDao.createTable(db, ifNotExists);
        WechatPayBeanDao.createTable(db, ifNotExists);
        HomeRecGoodBeanDao.createTable(db, ifNotExists);
        OnlineShopZhuanQuBeanDao.createTable(db, ifNotExists);
        ShopAddressBeanDao.createTable(db, ifNotExists);
        User_Sport_Work_BeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Passing ifExists as true lets this run on a database where some tables were never
        // created. With false, the first missing table throws and the later drops do not run.
        Course_BeanDao.dropTable(db, ifExists);
        CaterersChildBeanDao.dropTable(db, ifExists);
        CartBeanDao.dropTable(db, ifExists);
        KindList_BeanDao.dropTable(db, ifExists);
        GoodSkuBeanDao.dropTable(db, ifExists);
        SportMotionRes_BeanDao.dropTable(db, ifExists);
        Body_Test_BeanDao.dropTable(db, ifExists);
        Login_Result_BeanDao.dropTable(db, ifExists);
        Recommend_Food_BeanDao.dropTable(db, ifExists);
        GoodsDetailsBeanDao.dropTable(db, ifExists);
        AreaBeanDao.dropTable(db, ifExists);
        Train_Course_List_BeanDao.dropTable(db, ifExists);
        OnlineConfirmChildBeanDao.dropTable(db, ifExists);
        Course_Video_BeanDao.dropTable(db, ifExists);
        UserInfoDetailBeanDao.dropTable(db, ifExists);
        HomeRecBeanDao.dropTable(db, ifExists);
        Course_Detail_BeanDao.dropTable(db, ifExists);
        AddressBeanDao.dropTable(db, ifExists);
        OnlineShopZhuanQuGoodBeanDao.dropTable(db, ifExists);
        CartOrderBeanDao.dropTable(db, ifExists);
        SearchWatchEntityDao.dropTable(db, ifExists);
        OnlineConfirmBeanDao.dropTable(db, ifExists);
        User_Sport_Info_BeanDao.dropTable(db, ifExists);
        Message_BeanDao.dropTable(db, ifExists);
        Fit_Banner_BeanDao.dropTable(db, ifExists);
        UserInfoBeanDao.dropTable(db, ifExists);
        CaterersLeftBeanDao.dropTable(db, ifExists);
        Watch_BeanDao.dropTable(db, ifExists);
        Train_Plan_BeanDao.dropTable(db, ifExists);
        CategoryChildBeanDao.dropTable(db, ifExists);
        AudioBeanDao.dropTable(db, ifExists);
        CaterersBeanDao.dropTable(db, ifExists);
        WechatPayBeanDao.dropTable(db, ifExists);
        HomeRecGoodBeanDao.dropTable(db, ifExists);
        OnlineShopZhuanQuBeanDao.dropTable(db, ifExists);
        ShopAddressBeanDao.dropTable(db, ifExists);
        User_Sport_Work_BeanDao.dropTable(db, ifExists);
    }

    /**
     * registerDaoClass builds a DaoConfig for each DAO class on this database and stores it in
     * daoConfigMap. A DAO left out here has no entry for a DaoSession to use.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(Course_BeanDao.class);
        registerDaoClass(CaterersChildBeanDao.class);
        registerDaoClass(CartBeanDao.class);
        registerDaoClass(KindList_BeanDao.class);
        registerDaoClass(GoodSkuBeanDao.class);
        registerDaoClass(SportMotionRes_BeanDao.class);
        registerDaoClass(Body_Test_BeanDao.class);
        registerDaoClass(Login_Result_BeanDao.class);
        registerDaoClass(Recommend_Food_BeanDao.class);
        registerDaoClass(GoodsDetailsBeanDao.class);
        registerDaoClass(AreaBeanDao.class);
        registerDaoClass(Train_Course_List_BeanDao.class);
        registerDaoClass(OnlineConfirmChildBeanDao.class);
        registerDaoClass(Course_Video_BeanDao.class);
        registerDaoClass(UserInfoDetailBeanDao.class);
        registerDaoClass(HomeRecBeanDao.class);
        registerDaoClass(Course_Detail_BeanDao.class);
        registerDaoClass(AddressBeanDao.class);
        registerDaoClass(OnlineShopZhuanQuGoodBeanDao.class);
        registerDaoClass(CartOrderBeanDao.class);
        registerDaoClass(SearchWatchEntityDao.class);
        registerDaoClass(OnlineConfirmBeanDao.class);
        registerDaoClass(User_Sport_Info_BeanDao.class);
        registerDaoClass(Message_BeanDao.class);
        registerDaoClass(Fit_Banner_BeanDao.class);
        registerDaoClass(UserInfoBeanDao.class);
        registerDaoClass(CaterersLeftBeanDao.class);
        registerDaoClass(Watch_BeanDao.class);
        registerDaoClass(Train_Plan_BeanDao.class);
        registerDaoClass(CategoryChildBeanDao.class);
        registerDaoClass(AudioBeanDao.class);
        registerDaoClass(CaterersBeanDao.class);
        registerDaoClass(WechatPayBeanDao.class);
        registerDaoClass(HomeRecGoodBeanDao.class);
        registerDaoClass(OnlineShopZhuanQuBeanDao.class);
        registerDaoClass(ShopAddressBeanDao.class);
        registerDaoClass(User_Sport_Work_BeanDao.class);
    }

    /**
     * Session scope caches entities by key inside the returned session, so loading the same row
     * twice through it yields the same object. Each call returns a new session with its own cache
     * over the shared configs.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the scope, for example IdentityScopeType.None to skip the per-session
     * cache.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        /**
         * name is passed on as the database name. The version check against SCHEMA_VERSION happens
         * when the helper first opens the database.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * Runs only when the database has no stored version yet, so the tables cannot exist yet
         * and ifNotExists can be false.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        /**
         * Drops with ifExists true, then recreates through onCreate. The drop must come first
         * because onCreate uses ifNotExists false and would throw on a table that still exists.
         * oldVersion and newVersion only feed the log line.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
