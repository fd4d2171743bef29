/*
 * Lazily created singleton that wraps the Body_Test_BeanDao from the application's DaoSession and
 * offers id-based add, delete and lookup for Body_Test_Bean rows. Every method relies on the DAO
 * set in getInstance, so that call comes first. add and delete both rely on query(bean) to decide
 * whether a row exists.
 */
package com.evrirel.outlife.database.handler;

import android.content.Context;

import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.database.bean.Body_Test_Bean;
import com.evrirel.outlife.database.dao.Body_Test_BeanDao;
import com.evrirel.outlife.database.dao.DaoSession;

import java.util.List;

public class Body_Test_Bean_Handler implements IHandler<Body_Test_Bean> {

    /**
     * volatile makes the double-checked locking in getInstance safe across threads.
     */
    private static volatile Body_Test_Bean_Handler instance;
    private static Context context;
    private DaoSession daoSession;
    private Body_Test_BeanDao body_test_beanDao;

    public static Body_Test_Bean_Handler getInstance(Context context) {
        if (instance == null) {
            synchronized (Body_Test_Bean_Handler.class) {
                if (instance == null) {
                    Body_Test_Bean_Handler handler = new Body_Test_Bean_Handler();
                    // The parameter shadows the static field; it is replaced by its application
                    // context, and null stays null.
                    if (context != null) context = context.getApplicationContext();
                    handler.daoSession = MyApplication.getDaoSession(context);
                    handler.body_test_beanDao = handler.daoSession.getBody_Test_BeanDao();
                    // Assigned last, after the DAO is in place.
                    instance = handler;
                }
            }
        }

        return instance;
    }

    @Override
    public synchronized Long add(Body_Test_Bean body_test_bean) {
        if (body_test_bean == null || body_test_beanDao == null) {
            return -1l;
        }

        if (query(body_test_bean) != null) {
            body_test_beanDao.update(body_test_bean);
            return 0l;
        }

        return body_test_beanDao.insertOrReplace(body_test_bean);
    }

    @Override
    public void update(Body_Test_Bean Bean) {

    }

    @Override
    public void delete(Body_Test_Bean body_test_bean) {
        if (query(body_test_bean) != null) {
            body_test_beanDao.delete(body_test_bean);
        }
    }

    @Override
    public Body_Test_Bean query(Body_Test_Bean body_test_bean) {

        List<Body_Test_Bean> beans = body_test_beanDao.queryBuilder()
                .where(Body_Test_BeanDao.Properties.Id.eq(body_test_bean.getId()))
                .list();

        if (beans == null || beans.isEmpty()) {
            return null;
        }

        return beans.get(0);
    }

    /**
     * Gives all rows with this id, or null instead of an empty list.
     */
    public List<Body_Test_Bean> query(Long id) {

        List<Body_Test_Bean> beans = body_test_beanDao.queryBuilder()
                .where(Body_Test_BeanDao.Properties.Id.eq(id))
                .list();

        if (beans == null || beans.isEmpty()) {
            return null;
        }

        return beans;
    }

    public List<Body_Test_Bean> queryByPage(int page, int size) {
        return null;
    }

    public List<Body_Test_Bean> queryAll() {
        if (body_test_beanDao == null) {
            return null;
        }

        // Sorted by id in descending order.
        return body_test_beanDao.queryBuilder()
                .orderDesc(Body_Test_BeanDao.Properties.Id)
                .build().list();
    }
}
