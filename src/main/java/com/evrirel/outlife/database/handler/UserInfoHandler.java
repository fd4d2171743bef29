/*
 * Keeps the signed-in user's record in a local greenDAO table and answers login checks from it.
 * One lazily built instance holds the DaoSession and its UserInfoBean DAO for every caller. add
 * clears the table before writing, checkLogin treats any stored row as logged in, and logout
 * empties the table again.
 */
package com.evrirel.outlife.database.handler;

import android.content.Context;

import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.database.bean.UserInfoBean;
import com.evrirel.outlife.database.dao.DaoSession;
import com.evrirel.outlife.database.dao.UserInfoBeanDao;

import java.util.List;

public class UserInfoHandler implements IHandler<UserInfoBean> {

    private DaoSession daoSession; //Dao创建管理类
    private UserInfoBeanDao userInfoBeanDao;
    private static volatile UserInfoHandler instance;
    private static Context context;

    /**
     * 获取单例，首次调用时初始化DaoSession和UserInfoBeanDao
     */
    public static UserInfoHandler getInstance(Context context) {
        // Double-checked locking: the unlocked check keeps later calls lock-free, and the check
        // inside the lock stops two first callers from both building a handler.
        if (instance == null) {
            synchronized (UserInfoHandler.class) {//同步锁
                if (instance == null) {
                    UserInfoHandler handler = new UserInfoHandler();
                    // Only the application context is passed on, so the session holds no Activity;
                    // the context given on any later call is ignored.
                    Context sessionContext = context != null ? context.getApplicationContext() : null;
                    handler.daoSession = MyApplication.getDaoSession(sessionContext);
                    handler.userInfoBeanDao = handler.daoSession.getUserInfoBeanDao();
                    // The handler is fully set up before it is published, and the volatile field
                    // lets other threads see it only in that finished state.
                    instance = handler;
                }
            }
        }
        return instance;
    }


    @Override
    public synchronized Long add(UserInfoBean userInfoBean) {
        // Returns -1 with no bean or no DAO; otherwise the table is emptied first, so after
        // insertOrReplace it holds just this user and the new row id is returned.
        if (userInfoBean != null && userInfoBeanDao != null) {
            userInfoBeanDao.deleteAll();
            UserInfoBean bean = query(userInfoBean);
            if (bean != null) {
                userInfoBeanDao.update(userInfoBean);
                return 0L;
            } else {
                return userInfoBeanDao.insertOrReplace(userInfoBean);
            }
        } else {
            return -1L;
        }
    }

    @Override
    public void delete(UserInfoBean userInfoBean) {

    }

    @Override
    public UserInfoBean query(UserInfoBean userInfoBean) {
        List<UserInfoBean> UserInfoBeans = userInfoBeanDao.queryBuilder().where(UserInfoBeanDao.Properties.Id.eq(userInfoBean.getId())).list();
        if (UserInfoBeans != null && !UserInfoBeans.isEmpty()) {
            return UserInfoBeans.get(0);
        }
        return null;
    }

    @Override
    public List<UserInfoBean> queryAll() {
        if (userInfoBeanDao == null) {
            return null;
        }
        List<UserInfoBean> all = userInfoBeanDao.queryBuilder().orderDesc(UserInfoBeanDao.Properties.CreatedTime).build().list();
        return all;
    }

    @Override
    public List<UserInfoBean> queryByPage(int page, int countPerPage) {
        if (userInfoBeanDao == null) {
            return null;
        }
        // Pages start at zero: page 2 with 10 per page skips 20 rows and returns rows 21 to 30,
        // newest CreatedTime first.
        return userInfoBeanDao.queryBuilder()
                .orderDesc(UserInfoBeanDao.Properties.CreatedTime)
                .offset(page * countPerPage).limit(countPerPage)
                .build().list();
    }

    @Override
    public void update(UserInfoBean userInfoBean) {

    }


    /**
     * Any stored row counts as logged in; a null DAO makes queryAll return null, which reads as
     * logged out.
     */
    public Boolean checkLogin() {
        List<UserInfoBean> all = this.queryAll();
        if (all != null && !all.isEmpty()) {
            return true;
        }
        return false;
    }

    public void logout() {
        if (userInfoBeanDao == null) {
            return;
        }
        userInfoBeanDao.deleteAll();
    }
}
