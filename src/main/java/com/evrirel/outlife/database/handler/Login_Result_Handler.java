/*
 * Singleton holding the Login_Result_BeanDao that stores the login result: add replaces whatever
 * was stored before, and logout empties the table. getInstance sets up the DAO and must be called
 * first.
 */
package com.evrirel.outlife.database.handler;

import android.content.Context;

import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.database.bean.Login_Result_Bean;
import com.evrirel.outlife.database.dao.DaoSession;
import com.evrirel.outlife.database.dao.Login_Result_BeanDao;

import java.util.List;

public class Login_Result_Handler implements IHandler<Login_Result_Bean> {

    /**
     * volatile so the double-checked locking below publishes a complete handler.
     */
    private static volatile Login_Result_Handler instance;
    private static Context context;
    private DaoSession daoSession;
    private Login_Result_BeanDao userInfoBeanDao;

    public static Login_Result_Handler getInstance(Context context) {
        if (instance == null) {
            synchronized (Login_Result_Handler.class) {
                if (instance == null) {
                    Login_Result_Handler handler = new Login_Result_Handler();
                    // Only the application context is passed on; a null context is forwarded
                    // unchanged.
                    if (context != null) context = context.getApplicationContext();
                    handler.daoSession = MyApplication.getDaoSession(context);
                    handler.userInfoBeanDao = handler.daoSession.getLogin_Result_BeanDao();
                    instance = handler;
                }
            }
        }

        return instance;
    }

    @Override
    public synchronized Long add(Login_Result_Bean userInfoBean) {
        if (userInfoBean == null || userInfoBeanDao == null) {
            return -1l;
        }
        // Emptying the table first means at most the latest login result remains once add
        // finishes.
        userInfoBeanDao.deleteAll();
        if (query(userInfoBean) != null) {
            userInfoBeanDao.update(userInfoBean);
            return 0l;
        }

        // Returns the row id of the inserted row.
        return userInfoBeanDao.insertOrReplace(userInfoBean);
    }

    @Override
    public void update(Login_Result_Bean Bean) {

    }

    @Override
    public void delete(Login_Result_Bean userInfoBean) {
    }

    @Override
    public Login_Result_Bean query(Login_Result_Bean userInfoBean) {

        List<Login_Result_Bean> userInfoBeans = userInfoBeanDao.queryBuilder()
                .where(Login_Result_BeanDao.Properties.Id.eq(userInfoBean.getId()))
                .list();

        if (userInfoBeans == null || userInfoBeans.isEmpty()) {
            return null;
        }

        return userInfoBeans.get(0);
    }

    @Override
    public List<Login_Result_Bean> queryByPage(int page, int size) {
        return null;
    }

    @Override
    public List<Login_Result_Bean> queryAll() {
        if (userInfoBeanDao == null) {
            return null;
        }

        // Highest id first.
        return userInfoBeanDao.queryBuilder()
                .orderDesc(Login_Result_BeanDao.Properties.Id)
                .build().list();
    }

    /**
     * Removes every stored login result; does nothing when the DAO is missing.
     */
    public void logout() {
        if (userInfoBeanDao == null) {
            return ;
        }
        userInfoBeanDao.deleteAll();
    }
}
