/*
 * Builds one greenDAO session over a single Database and wires 37 entity DAOs into it. The
 * constructor runs three passes in a fixed order. First it copies each shared DaoConfig from the
 * supplied map and gives the copy its own identity scope. Then it builds each DAO from its copy
 * plus a reference back to this session. Last it registers each DAO under its entity class so the
 * base session's class-keyed methods can find it. The configs stay as fields because clear()
 * empties their identity scopes later, and the typed getters hand out the DAOs built here.
 */
package com.evrirel.outlife.database.dao;

import com.evrirel.outlife.database.bean.AddressBean;
import com.evrirel.outlife.database.bean.AreaBean;
import com.evrirel.outlife.database.bean.AudioBean;
import com.evrirel.outlife.database.bean.Body_Test_Bean;
import com.evrirel.outlife.database.bean.CartBean;
import com.evrirel.outlife.database.bean.CartOrderBean;
import com.evrirel.outlife.database.bean.CategoryChildBean;
import com.evrirel.outlife.database.bean.CaterersBean;
import com.evrirel.outlife.database.bean.CaterersChildBean;
import com.evrirel.outlife.database.bean.CaterersLeftBean;
import com.evrirel.outlife.database.bean.Course_Bean;
import com.evrirel.outlife.database.bean.Course_Detail_Bean;
import com.evrirel.outlife.database.bean.Course_Video_Bean;
import com.evrirel.outlife.database.bean.Fit_Banner_Bean;
import com.evrirel.outlife.database.bean.GoodSkuBean;
import com.evrirel.outlife.database.bean.GoodsDetailsBean;
import com.evrirel.outlife.database.bean.HomeRecBean;
import com.evrirel.outlife.database.bean.HomeRecGoodBean;
import com.evrirel.outlife.database.bean.KindList_Bean;
import com.evrirel.outlife.database.bean.Login_Result_Bean;
import com.evrirel.outlife.database.bean.Message_Bean;
import com.evrirel.outlife.database.bean.OnlineConfirmBean;
import com.evrirel.outlife.database.bean.OnlineConfirmChildBean;
import com.evrirel.outlife.database.bean.OnlineShopZhuanQuBean;
import com.evrirel.outlife.database.bean.OnlineShopZhuanQuGoodBean;
import com.evrirel.outlife.database.bean.Recommend_Food_Bean;
import com.evrirel.outlife.database.bean.SearchWatchEntity;
import com.evrirel.outlife.database.bean.ShopAddressBean;
import com.evrirel.outlife.database.bean.SportMotionRes_Bean;
import com.evrirel.outlife.database.bean.Train_Course_List_Bean;
import com.evrirel.outlife.database.bean.Train_Plan_Bean;
import com.evrirel.outlife.database.bean.UserInfoBean;
import com.evrirel.outlife.database.bean.UserInfoDetailBean;
import com.evrirel.outlife.database.bean.User_Sport_Info_Bean;
import com.evrirel.outlife.database.bean.User_Sport_Work_Bean;
import com.evrirel.outlife.database.bean.Watch_Bean;
import com.evrirel.outlife.database.bean.WechatPayBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Every config and DAO field is final and set once in the constructor, so a session's DAO set and
 * its caches are fixed at construction. Using another database or another identity scope type
 * means constructing another instance from the config map.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are session-private copies of the shared configs, one per DAO. Each carries the
     * identity scope its DAO reads from, and clear() reaches those scopes through these fields
     * rather than through the DAOs.
     */
    private final DaoConfig course_BeanDaoConfig;
    private final DaoConfig caterersChildBeanDaoConfig;
    private final DaoConfig cartBeanDaoConfig;
    private final DaoConfig kindList_BeanDaoConfig;
    private final DaoConfig goodSkuBeanDaoConfig;
    private final DaoConfig sportMotionRes_BeanDaoConfig;
    private final DaoConfig body_Test_BeanDaoConfig;
    private final DaoConfig login_Result_BeanDaoConfig;
    private final DaoConfig recommend_Food_BeanDaoConfig;
    private final DaoConfig goodsDetailsBeanDaoConfig;
    private final DaoConfig areaBeanDaoConfig;
    private final DaoConfig train_Course_List_BeanDaoConfig;
    private final DaoConfig onlineConfirmChildBeanDaoConfig;
    private final DaoConfig course_Video_BeanDaoConfig;
    private final DaoConfig userInfoDetailBeanDaoConfig;
    private final DaoConfig homeRecBeanDaoConfig;
    private final DaoConfig course_Detail_BeanDaoConfig;
    private final DaoConfig addressBeanDaoConfig;
    private final DaoConfig onlineShopZhuanQuGoodBeanDaoConfig;
    private final DaoConfig cartOrderBeanDaoConfig;
    private final DaoConfig searchWatchEntityDaoConfig;
    private final DaoConfig onlineConfirmBeanDaoConfig;
    private final DaoConfig user_Sport_Info_BeanDaoConfig;
    private final DaoConfig message_BeanDaoConfig;
    private final DaoConfig fit_Banner_BeanDaoConfig;
    private final DaoConfig userInfoBeanDaoConfig;
    private final DaoConfig caterersLeftBeanDaoConfig;
    private final DaoConfig watch_BeanDaoConfig;
    private final DaoConfig train_Plan_BeanDaoConfig;
    private final DaoConfig categoryChildBeanDaoConfig;
    private final DaoConfig audioBeanDaoConfig;
    private final DaoConfig caterersBeanDaoConfig;
    private final DaoConfig wechatPayBeanDaoConfig;
    private final DaoConfig homeRecGoodBeanDaoConfig;
    private final DaoConfig onlineShopZhuanQuBeanDaoConfig;
    private final DaoConfig shopAddressBeanDaoConfig;
    private final DaoConfig user_Sport_Work_BeanDaoConfig;

    /**
     * These DAOs are built in the constructor over the config fields above, one config to one DAO
     * with the same name stem. The getters below return these exact instances.
     */
    private final Course_BeanDao course_BeanDao;
    private final CaterersChildBeanDao caterersChildBeanDao;
    private final CartBeanDao cartBeanDao;
    private final KindList_BeanDao kindList_BeanDao;
    private final GoodSkuBeanDao goodSkuBeanDao;
    private final SportMotionRes_BeanDao sportMotionRes_BeanDao;
    private final Body_Test_BeanDao body_Test_BeanDao;
    private final Login_Result_BeanDao login_Result_BeanDao;
    private final Recommend_Food_BeanDao recommend_Food_BeanDao;
    private final GoodsDetailsBeanDao goodsDetailsBeanDao;
    private final AreaBeanDao areaBeanDao;
    private final Train_Course_List_BeanDao train_Course_List_BeanDao;
    private final OnlineConfirmChildBeanDao onlineConfirmChildBeanDao;
    private final Course_Video_BeanDao course_Video_BeanDao;
    private final UserInfoDetailBeanDao userInfoDetailBeanDao;
    private final HomeRecBeanDao homeRecBeanDao;
    private final Course_Detail_BeanDao course_Detail_BeanDao;
    private final AddressBeanDao addressBeanDao;
    private final OnlineShopZhuanQuGoodBeanDao onlineShopZhuanQuGoodBeanDao;
    private final CartOrderBeanDao cartOrderBeanDao;
    private final SearchWatchEntityDao searchWatchEntityDao;
    private final OnlineConfirmBeanDao onlineConfirmBeanDao;
    private final User_Sport_Info_BeanDao user_Sport_Info_BeanDao;
    private final Message_BeanDao message_BeanDao;
    private final Fit_Banner_BeanDao fit_Banner_BeanDao;
    private final UserInfoBeanDao userInfoBeanDao;
    private final CaterersLeftBeanDao caterersLeftBeanDao;
    private final Watch_BeanDao watch_BeanDao;
    private final Train_Plan_BeanDao train_Plan_BeanDao;
    private final CategoryChildBeanDao categoryChildBeanDao;
    private final AudioBeanDao audioBeanDao;
    private final CaterersBeanDao caterersBeanDao;
    private final WechatPayBeanDao wechatPayBeanDao;
    private final HomeRecGoodBeanDao homeRecGoodBeanDao;
    private final OnlineShopZhuanQuBeanDao onlineShopZhuanQuBeanDao;
    private final ShopAddressBeanDao shopAddressBeanDao;
    private final User_Sport_Work_BeanDao user_Sport_Work_BeanDao;

    /**
     * The map is keyed by DAO class and must hold an entry for each of the 37 DAO classes used
     * here. A missing key makes get return null, and the clone() call that follows then throws
     * NullPointerException and aborts construction. The type argument decides caching:
     * IdentityScopeType.Session gives each config a cache of loaded entities keyed by primary key.
     * IdentityScopeType.None leaves the configs without a scope, so each load builds a new object.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to the base session, which keeps it for its generic helpers such as
        // transactions. The DAOs reach the database through their configs instead.
        super(db);

        // Cloning matters because the map's DaoConfig objects are shared by every session built
        // from that map. If the scope were initialized on the shared object, two sessions would
        // share one entity cache. An entity loaded in one session could then come back as the very
        // same object in the other.
        course_BeanDaoConfig = daoConfigMap.get(Course_BeanDao.class).clone();
        // This must run before the DAO is constructed further down. greenDAO's AbstractDao reads
        // the scope from its config once, in its constructor, so a scope set afterwards would
        // never be seen by course_BeanDao.
        course_BeanDaoConfig.initIdentityScope(type);

        // The same clone-then-scope step repeats for each DAO class. A new entity needs these two
        // lines plus a config field, a DAO field, a construction, a registration, a clear call and
        // a getter; skipping one leaves it out of that pass.
        caterersChildBeanDaoConfig = daoConfigMap.get(CaterersChildBeanDao.class).clone();
        caterersChildBeanDaoConfig.initIdentityScope(type);

        cartBeanDaoConfig = daoConfigMap.get(CartBeanDao.class).clone();
        cartBeanDaoConfig.initIdentityScope(type);

        kindList_BeanDaoConfig = daoConfigMap.get(KindList_BeanDao.class).clone();
        kindList_BeanDaoConfig.initIdentityScope(type);

        goodSkuBeanDaoConfig = daoConfigMap.get(GoodSkuBeanDao.class).clone();
        goodSkuBeanDaoConfig.initIdentityScope(type);

        sportMotionRes_BeanDaoConfig = daoConfigMap.get(SportMotionRes_BeanDao.class).clone();
        sportMotionRes_BeanDaoConfig.initIdentityScope(type);

        body_Test_BeanDaoConfig = daoConfigMap.get(Body_Test_BeanDao.class).clone();
        body_Test_BeanDaoConfig.initIdentityScope(type);

        login_Result_BeanDaoConfig = daoConfigMap.get(Login_Result_BeanDao.class).clone();
        login_Result_BeanDaoConfig.initIdentityScope(type);

        recommend_Food_BeanDaoConfig = daoConfigMap.get(Recommend_Food_BeanDao.class).clone();
        recommend_Food_BeanDaoConfig.initIdentityScope(type);

        goodsDetailsBeanDaoConfig = daoConfigMap.get(GoodsDetailsBeanDao.class).clone();
        goodsDetailsBeanDaoConfig.initIdentityScope(type);

        areaBeanDaoConfig = daoConfigMap.get(AreaBeanDao.class).clone();
        areaBeanDaoConfig.initIdentityScope(type);

        // Each config copy is independent: with the Session type, a Train_Course_List_Bean loaded
        // here is cached only in this scope and never found through another DAO's scope, even one
        // for a related bean.
        train_Course_List_BeanDaoConfig = daoConfigMap.get(Train_Course_List_BeanDao.class).clone();
        train_Course_List_BeanDaoConfig.initIdentityScope(type);

        onlineConfirmChildBeanDaoConfig = daoConfigMap.get(OnlineConfirmChildBeanDao.class).clone();
        onlineConfirmChildBeanDaoConfig.initIdentityScope(type);

        course_Video_BeanDaoConfig = daoConfigMap.get(Course_Video_BeanDao.class).clone();
        course_Video_BeanDaoConfig.initIdentityScope(type);

        userInfoDetailBeanDaoConfig = daoConfigMap.get(UserInfoDetailBeanDao.class).clone();
        userInfoDetailBeanDaoConfig.initIdentityScope(type);

        homeRecBeanDaoConfig = daoConfigMap.get(HomeRecBeanDao.class).clone();
        homeRecBeanDaoConfig.initIdentityScope(type);

        course_Detail_BeanDaoConfig = daoConfigMap.get(Course_Detail_BeanDao.class).clone();
        course_Detail_BeanDaoConfig.initIdentityScope(type);

        addressBeanDaoConfig = daoConfigMap.get(AddressBeanDao.class).clone();
        addressBeanDaoConfig.initIdentityScope(type);

        onlineShopZhuanQuGoodBeanDaoConfig = daoConfigMap.get(OnlineShopZhuanQuGoodBeanDao.class).clone();
        onlineShopZhuanQuGoodBeanDaoConfig.initIdentityScope(type);

        cartOrderBeanDaoConfig = daoConfigMap.get(CartOrderBeanDao.class).clone();
        cartOrderBeanDaoConfig.initIdentityScope(type);

        // The lookup key is the DAO class, not the entity class. So this entry is found by
        // SearchWatchEntityDao.class even though its entity is named differently from the Bean
        // classes.
        searchWatchEntityDaoConfig = daoConfigMap.get(SearchWatchEntityDao.class).clone();
        searchWatchEntityDaoConfig.initIdentityScope(type);

        onlineConfirmBeanDaoConfig = daoConfigMap.get(OnlineConfirmBeanDao.class).clone();
        onlineConfirmBeanDaoConfig.initIdentityScope(type);

        user_Sport_Info_BeanDaoConfig = daoConfigMap.get(User_Sport_Info_BeanDao.class).clone();
        user_Sport_Info_BeanDaoConfig.initIdentityScope(type);

        message_BeanDaoConfig = daoConfigMap.get(Message_BeanDao.class).clone();
        message_BeanDaoConfig.initIdentityScope(type);

        fit_Banner_BeanDaoConfig = daoConfigMap.get(Fit_Banner_BeanDao.class).clone();
        fit_Banner_BeanDaoConfig.initIdentityScope(type);

        userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoBeanDaoConfig.initIdentityScope(type);

        caterersLeftBeanDaoConfig = daoConfigMap.get(CaterersLeftBeanDao.class).clone();
        caterersLeftBeanDaoConfig.initIdentityScope(type);

        watch_BeanDaoConfig = daoConfigMap.get(Watch_BeanDao.class).clone();
        watch_BeanDaoConfig.initIdentityScope(type);

        train_Plan_BeanDaoConfig = daoConfigMap.get(Train_Plan_BeanDao.class).clone();
        train_Plan_BeanDaoConfig.initIdentityScope(type);

        categoryChildBeanDaoConfig = daoConfigMap.get(CategoryChildBeanDao.class).clone();
        categoryChildBeanDaoConfig.initIdentityScope(type);

        audioBeanDaoConfig = daoConfigMap.get(AudioBeanDao.class).clone();
        audioBeanDaoConfig.initIdentityScope(type);

        caterersBeanDaoConfig = daoConfigMap.get(CaterersBeanDao.class).clone();
        caterersBeanDaoConfig.initIdentityScope(type);

        wechatPayBeanDaoConfig = daoConfigMap.get(WechatPayBeanDao.class).clone();
        wechatPayBeanDaoConfig.initIdentityScope(type);

        homeRecGoodBeanDaoConfig = daoConfigMap.get(HomeRecGoodBeanDao.class).clone();
        homeRecGoodBeanDaoConfig.initIdentityScope(type);

        onlineShopZhuanQuBeanDaoConfig = daoConfigMap.get(OnlineShopZhuanQuBeanDao.class).clone();
        onlineShopZhuanQuBeanDaoConfig.initIdentityScope(type);

        shopAddressBeanDaoConfig = daoConfigMap.get(ShopAddressBeanDao.class).clone();
        shopAddressBeanDaoConfig.initIdentityScope(type);

        // This is the last config of the first pass. After it, each config field is non-null and
        // has had its scope initialized, which the DAO constructions below rely on.
        user_Sport_Work_BeanDaoConfig = daoConfigMap.get(User_Sport_Work_BeanDao.class).clone();
        user_Sport_Work_BeanDaoConfig.initIdentityScope(type);

        // In the second pass, each DAO takes its prepared config and this session. The session
        // reference lets the DAO, and entities it attaches the session to, reach sibling DAOs
        // through the getters below. Since the first pass finished every config, each DAO here
        // receives a config whose scope is already in place.
        course_BeanDao = new Course_BeanDao(course_BeanDaoConfig, this);
        caterersChildBeanDao = new CaterersChildBeanDao(caterersChildBeanDaoConfig, this);
        cartBeanDao = new CartBeanDao(cartBeanDaoConfig, this);
        kindList_BeanDao = new KindList_BeanDao(kindList_BeanDaoConfig, this);
        goodSkuBeanDao = new GoodSkuBeanDao(goodSkuBeanDaoConfig, this);
        sportMotionRes_BeanDao = new SportMotionRes_BeanDao(sportMotionRes_BeanDaoConfig, this);
        body_Test_BeanDao = new Body_Test_BeanDao(body_Test_BeanDaoConfig, this);
        login_Result_BeanDao = new Login_Result_BeanDao(login_Result_BeanDaoConfig, this);
        recommend_Food_BeanDao = new Recommend_Food_BeanDao(recommend_Food_BeanDaoConfig, this);
        goodsDetailsBeanDao = new GoodsDetailsBeanDao(goodsDetailsBeanDaoConfig, this);
        areaBeanDao = new AreaBeanDao(areaBeanDaoConfig, this);
        train_Course_List_BeanDao = new Train_Course_List_BeanDao(train_Course_List_BeanDaoConfig, this);
        onlineConfirmChildBeanDao = new OnlineConfirmChildBeanDao(onlineConfirmChildBeanDaoConfig, this);
        course_Video_BeanDao = new Course_Video_BeanDao(course_Video_BeanDaoConfig, this);
        userInfoDetailBeanDao = new UserInfoDetailBeanDao(userInfoDetailBeanDaoConfig, this);
        homeRecBeanDao = new HomeRecBeanDao(homeRecBeanDaoConfig, this);
        course_Detail_BeanDao = new Course_Detail_BeanDao(course_Detail_BeanDaoConfig, this);
        addressBeanDao = new AddressBeanDao(addressBeanDaoConfig, this);
        onlineShopZhuanQuGoodBeanDao = new OnlineShopZhuanQuGoodBeanDao(onlineShopZhuanQuGoodBeanDaoConfig, this);
        // CartOrderBeanDao and CartBeanDao are built from separate configs. Their entities are
        // therefore cached, and later cleared, in separate scopes.
        cartOrderBeanDao = new CartOrderBeanDao(cartOrderBeanDaoConfig, this);
        searchWatchEntityDao = new SearchWatchEntityDao(searchWatchEntityDaoConfig, this);
        onlineConfirmBeanDao = new OnlineConfirmBeanDao(onlineConfirmBeanDaoConfig, this);
        user_Sport_Info_BeanDao = new User_Sport_Info_BeanDao(user_Sport_Info_BeanDaoConfig, this);
        message_BeanDao = new Message_BeanDao(message_BeanDaoConfig, this);
        fit_Banner_BeanDao = new Fit_Banner_BeanDao(fit_Banner_BeanDaoConfig, this);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);
        caterersLeftBeanDao = new CaterersLeftBeanDao(caterersLeftBeanDaoConfig, this);
        watch_BeanDao = new Watch_BeanDao(watch_BeanDaoConfig, this);
        train_Plan_BeanDao = new Train_Plan_BeanDao(train_Plan_BeanDaoConfig, this);
        categoryChildBeanDao = new CategoryChildBeanDao(categoryChildBeanDaoConfig, this);
        audioBeanDao = new AudioBeanDao(audioBeanDaoConfig, this);
        caterersBeanDao = new CaterersBeanDao(caterersBeanDaoConfig, this);
        wechatPayBeanDao = new WechatPayBeanDao(wechatPayBeanDaoConfig, this);
        homeRecGoodBeanDao = new HomeRecGoodBeanDao(homeRecGoodBeanDaoConfig, this);
        onlineShopZhuanQuBeanDao = new OnlineShopZhuanQuBeanDao(onlineShopZhuanQuBeanDaoConfig, this);
        shopAddressBeanDao = new ShopAddressBeanDao(shopAddressBeanDaoConfig, this);
        // After this line all 37 DAO fields are set. Registration below therefore only hands fully
        // built DAOs to the base session.
        user_Sport_Work_BeanDao = new User_Sport_Work_BeanDao(user_Sport_Work_BeanDaoConfig, this);

        // The third pass maps each entity class to its DAO in the base session. That map is how
        // class-keyed calls such as insert(entity), load(Class, key) or queryBuilder(Class) find
        // the right DAO. An entity class not registered here makes those calls throw, even though
        // its typed getter still works.
        registerDao(Course_Bean.class, course_BeanDao);
        registerDao(CaterersChildBean.class, caterersChildBeanDao);
        registerDao(CartBean.class, cartBeanDao);
        registerDao(KindList_Bean.class, kindList_BeanDao);
        registerDao(GoodSkuBean.class, goodSkuBeanDao);
        registerDao(SportMotionRes_Bean.class, sportMotionRes_BeanDao);
        registerDao(Body_Test_Bean.class, body_Test_BeanDao);
        registerDao(Login_Result_Bean.class, login_Result_BeanDao);
        registerDao(Recommend_Food_Bean.class, recommend_Food_BeanDao);
        registerDao(GoodsDetailsBean.class, goodsDetailsBeanDao);
        registerDao(AreaBean.class, areaBeanDao);
        registerDao(Train_Course_List_Bean.class, train_Course_List_BeanDao);
        registerDao(OnlineConfirmChildBean.class, onlineConfirmChildBeanDao);
        registerDao(Course_Video_Bean.class, course_Video_BeanDao);
        registerDao(UserInfoDetailBean.class, userInfoDetailBeanDao);
        registerDao(HomeRecBean.class, homeRecBeanDao);
        registerDao(Course_Detail_Bean.class, course_Detail_BeanDao);
        registerDao(AddressBean.class, addressBeanDao);
        registerDao(OnlineShopZhuanQuGoodBean.class, onlineShopZhuanQuGoodBeanDao);
        registerDao(CartOrderBean.class, cartOrderBeanDao);
        registerDao(SearchWatchEntity.class, searchWatchEntityDao);
        registerDao(OnlineConfirmBean.class, onlineConfirmBeanDao);
        registerDao(User_Sport_Info_Bean.class, user_Sport_Info_BeanDao);
        registerDao(Message_Bean.class, message_BeanDao);
        registerDao(Fit_Banner_Bean.class, fit_Banner_BeanDao);
        registerDao(UserInfoBean.class, userInfoBeanDao);
        registerDao(CaterersLeftBean.class, caterersLeftBeanDao);
        registerDao(Watch_Bean.class, watch_BeanDao);
        registerDao(Train_Plan_Bean.class, train_Plan_BeanDao);
        registerDao(CategoryChildBean.class, categoryChildBeanDao);
        registerDao(AudioBean.class, audioBeanDao);
        registerDao(CaterersBean.class, caterersBeanDao);
        registerDao(WechatPayBean.class, wechatPayBeanDao);
        registerDao(HomeRecGoodBean.class, homeRecGoodBeanDao);
        registerDao(OnlineShopZhuanQuBean.class, onlineShopZhuanQuBeanDao);
        registerDao(ShopAddressBean.class, shopAddressBeanDao);
        // Registration ends the constructor. The base session stores DAOs in a map keyed by entity
        // class, so registering a second DAO for the same class would replace the first in
        // class-keyed calls.
        registerDao(User_Sport_Work_Bean.class, user_Sport_Work_BeanDao);
    }

    /**
     * Drops cached entities from the identity scopes of all 37 DAOs without touching the database.
     * Objects already handed out stay usable, but later loads of the same key build new instances
     * that are not shared with the old ones. With IdentityScopeType.None the configs hold no
     * scope, so nothing is cleared.
     */
    public void clear() {
        // This goes through the config fields because the scope object lives on the config each
        // DAO was built from. The DAO holds that same scope object, so it sees the emptied cache
        // at once.
        course_BeanDaoConfig.clearIdentityScope();
        caterersChildBeanDaoConfig.clearIdentityScope();
        cartBeanDaoConfig.clearIdentityScope();
        kindList_BeanDaoConfig.clearIdentityScope();
        goodSkuBeanDaoConfig.clearIdentityScope();
        sportMotionRes_BeanDaoConfig.clearIdentityScope();
        body_Test_BeanDaoConfig.clearIdentityScope();
        login_Result_BeanDaoConfig.clearIdentityScope();
        recommend_Food_BeanDaoConfig.clearIdentityScope();
        goodsDetailsBeanDaoConfig.clearIdentityScope();
        areaBeanDaoConfig.clearIdentityScope();
        train_Course_List_BeanDaoConfig.clearIdentityScope();
        onlineConfirmChildBeanDaoConfig.clearIdentityScope();
        course_Video_BeanDaoConfig.clearIdentityScope();
        userInfoDetailBeanDaoConfig.clearIdentityScope();
        homeRecBeanDaoConfig.clearIdentityScope();
        course_Detail_BeanDaoConfig.clearIdentityScope();
        addressBeanDaoConfig.clearIdentityScope();
        onlineShopZhuanQuGoodBeanDaoConfig.clearIdentityScope();
        cartOrderBeanDaoConfig.clearIdentityScope();
        searchWatchEntityDaoConfig.clearIdentityScope();
        onlineConfirmBeanDaoConfig.clearIdentityScope();
        user_Sport_Info_BeanDaoConfig.clearIdentityScope();
        message_BeanDaoConfig.clearIdentityScope();
        fit_Banner_BeanDaoConfig.clearIdentityScope();
        userInfoBeanDaoConfig.clearIdentityScope();
        caterersLeftBeanDaoConfig.clearIdentityScope();
        watch_BeanDaoConfig.clearIdentityScope();
        train_Plan_BeanDaoConfig.clearIdentityScope();
        categoryChildBeanDaoConfig.clearIdentityScope();
        audioBeanDaoConfig.clearIdentityScope();
        caterersBeanDaoConfig.clearIdentityScope();
        wechatPayBeanDaoConfig.clearIdentityScope();
        homeRecGoodBeanDaoConfig.clearIdentityScope();
        onlineShopZhuanQuBeanDaoConfig.clearIdentityScope();
        shopAddressBeanDaoConfig.clearIdentityScope();
        // This is the last of 37 clear calls, and each config field should appear here once. A
        // config left out keeps its cache across clear() and keeps returning the earlier instances
        // for its entity.
        user_Sport_Work_BeanDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns a final field set in the constructor, so it is non-null once
     * construction finished. Every call on one session yields the same DAO with the same cache,
     * and a DAO from one session never sees another session's cache.
     */
    public Course_BeanDao getCourse_BeanDao() {
        return course_BeanDao;
    }

    public CaterersChildBeanDao getCaterersChildBeanDao() {
        return caterersChildBeanDao;
    }

    /**
     * Like every getter here, the DAO returned writes through the Database passed to this
     * session's constructor, via the config cloned for it.
     */
    public CartBeanDao getCartBeanDao() {
        return cartBeanDao;
    }

    public KindList_BeanDao getKindList_BeanDao() {
        return kindList_BeanDao;
    }

    public GoodSkuBeanDao getGoodSkuBeanDao() {
        return goodSkuBeanDao;
    }

    public SportMotionRes_BeanDao getSportMotionRes_BeanDao() {
        return sportMotionRes_BeanDao;
    }

    public Body_Test_BeanDao getBody_Test_BeanDao() {
        return body_Test_BeanDao;
    }

    public Login_Result_BeanDao getLogin_Result_BeanDao() {
        return login_Result_BeanDao;
    }

    public Recommend_Food_BeanDao getRecommend_Food_BeanDao() {
        return recommend_Food_BeanDao;
    }

    public GoodsDetailsBeanDao getGoodsDetailsBeanDao() {
        return goodsDetailsBeanDao;
    }

    public AreaBeanDao getAreaBeanDao() {
        return areaBeanDao;
    }

    public Train_Course_List_BeanDao getTrain_Course_List_BeanDao() {
        return train_Course_List_BeanDao;
    }

    public OnlineConfirmChildBeanDao getOnlineConfirmChildBeanDao() {
        return onlineConfirmChildBeanDao;
    }

    public Course_Video_BeanDao getCourse_Video_BeanDao() {
        return course_Video_BeanDao;
    }

    public UserInfoDetailBeanDao getUserInfoDetailBeanDao() {
        return userInfoDetailBeanDao;
    }

    public HomeRecBeanDao getHomeRecBeanDao() {
        return homeRecBeanDao;
    }

    /**
     * Returns the DAO whose scope is the one cleared by
     * course_Detail_BeanDaoConfig.clearIdentityScope() in clear(). Entities it loaded before a
     * clear() are not the same objects as those it loads after.
     */
    public Course_Detail_BeanDao getCourse_Detail_BeanDao() {
        return course_Detail_BeanDao;
    }

    public AddressBeanDao getAddressBeanDao() {
        return addressBeanDao;
    }

    public OnlineShopZhuanQuGoodBeanDao getOnlineShopZhuanQuGoodBeanDao() {
        return onlineShopZhuanQuGoodBeanDao;
    }

    public CartOrderBeanDao getCartOrderBeanDao() {
        return cartOrderBeanDao;
    }

    /**
     * After registration, this DAO is also the one that class-keyed calls for SearchWatchEntity
     * resolve to, so both routes act on the same cache.
     */
    public SearchWatchEntityDao getSearchWatchEntityDao() {
        return searchWatchEntityDao;
    }

    public OnlineConfirmBeanDao getOnlineConfirmBeanDao() {
        return onlineConfirmBeanDao;
    }

    public User_Sport_Info_BeanDao getUser_Sport_Info_BeanDao() {
        return user_Sport_Info_BeanDao;
    }

    public Message_BeanDao getMessage_BeanDao() {
        return message_BeanDao;
    }

    public Fit_Banner_BeanDao getFit_Banner_BeanDao() {
        return fit_Banner_BeanDao;
    }

    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }

    public CaterersLeftBeanDao getCaterersLeftBeanDao() {
        return caterersLeftBeanDao;
    }

    public Watch_BeanDao getWatch_BeanDao() {
        return watch_BeanDao;
    }

    public Train_Plan_BeanDao getTrain_Plan_BeanDao() {
        return train_Plan_BeanDao;
    }

    public CategoryChildBeanDao getCategoryChildBeanDao() {
        return categoryChildBeanDao;
    }

    public AudioBeanDao getAudioBeanDao() {
        return audioBeanDao;
    }

    public CaterersBeanDao getCaterersBeanDao() {
        return caterersBeanDao;
    }

    /**
     * The returned DAO is bound to this session; entities it attaches the session to reach sibling
     * DAOs through getters on this same instance.
     */
    public WechatPayBeanDao getWechatPayBeanDao() {
        return wechatPayBeanDao;
    }

    public HomeRecGoodBeanDao getHomeRecGoodBeanDao() {
        return homeRecGoodBeanDao;
    }

    public OnlineShopZhuanQuBeanDao getOnlineShopZhuanQuBeanDao() {
        return onlineShopZhuanQuBeanDao;
    }

    public ShopAddressBeanDao getShopAddressBeanDao() {
        return shopAddressBeanDao;
    }

    /**
     * This is the last getter; each of the 37 DAO fields has exactly one. None of them builds or
     * replaces a DAO, so the set handed out is fixed for the life of the session.
     */
    public User_Sport_Work_BeanDao getUser_Sport_Work_BeanDao() {
        return user_Sport_Work_BeanDao;
    }

}
