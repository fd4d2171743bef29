/*
 * Singleton over SportMotionRes_BeanDao that, unlike the other handlers, matches records by
 * SubjectMotionId rather than by an id column. add updates the row with a matching SubjectMotionId
 * or inserts a new one, delete removes it only if found, and the lookups return the first match, a
 * yes/no answer, or all rows. clear empties the table; getInstance must run first because it is
 * where the DAO is set.
 */
package com.evrirel.outlife.database.handler;

import android.content.Context;

import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.database.bean.SportMotionRes_Bean;
import com.evrirel.outlife.database.dao.DaoSession;
import com.evrirel.outlife.database.dao.SportMotionRes_BeanDao;

import java.util.List;

public class SportMotionRes_Bean_Handler implements IHandler<SportMotionRes_Bean> {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built handler.
     */
    private static volatile SportMotionRes_Bean_Handler instance;
    private static Context context;
    private DaoSession daoSession;
    private SportMotionRes_BeanDao sportMotionRes_beanDao;

    public static SportMotionRes_Bean_Handler getInstance(Context context) {
        if (instance == null) {
            synchronized (SportMotionRes_Bean_Handler.class) {
                if (instance == null) {
                    SportMotionRes_Bean_Handler handler = new SportMotionRes_Bean_Handler();
                    // Hands the application context, not the caller's, to getDaoSession; null is
                    // forwarded as is.
                    if (context != null) context = context.getApplicationContext();
                    handler.daoSession = MyApplication.getDaoSession(context);
                    handler.sportMotionRes_beanDao = handler.daoSession.getSportMotionRes_BeanDao();
                    // Published only once the DAO field is set.
                    instance = handler;
                }
            }
        }

        return instance;
    }

    @Override
    public synchronized Long add(SportMotionRes_Bean sportMotionRes_bean) {
        if (sportMotionRes_bean == null || sportMotionRes_beanDao == null) {
            return -1l;
        }

        if (query(sportMotionRes_bean) != null) {
            sportMotionRes_beanDao.update(sportMotionRes_bean);
            return 0l;
        }

        return sportMotionRes_beanDao.insertOrReplace(sportMotionRes_bean);
    }

    @Override
    public void update(SportMotionRes_Bean Bean) {

    }

    @Override
    public void delete(SportMotionRes_Bean sportMotionRes_bean) {
        if (query(sportMotionRes_bean) != null) {
            sportMotionRes_beanDao.delete(sportMotionRes_bean);
        }
    }

    @Override
    public SportMotionRes_Bean query(SportMotionRes_Bean sportMotionRes_bean) {

        List<SportMotionRes_Bean> beans = sportMotionRes_beanDao.queryBuilder()
                .where(SportMotionRes_BeanDao.Properties.SubjectMotionId.eq(sportMotionRes_bean.getSubjectMotionId()))
                .list();

        if (beans == null || beans.isEmpty()) {
            return null;
        }

        return beans.get(0);
    }

    /**
     * Returns the first record whose SubjectMotionId is the given id, or null.
     */
    public SportMotionRes_Bean query_by_SubjectMotionId(Long id) {

        // Same lookup as query(bean) but from a bare id, for callers without a bean.
        List<SportMotionRes_Bean> beans = sportMotionRes_beanDao.queryBuilder()
                .where(SportMotionRes_BeanDao.Properties.SubjectMotionId.eq(id))
                .list();

        if (beans == null || beans.isEmpty()) {
            return null;
        }

        return beans.get(0);
    }

    /**
     * Existence test: true when at least one row has this SubjectMotionId; unlike the other
     * lookups it answers false, never null.
     */
    public Boolean query(Long id) {

        List<SportMotionRes_Bean> beans = sportMotionRes_beanDao.queryBuilder()
                .where(SportMotionRes_BeanDao.Properties.SubjectMotionId.eq(id))
                .list();

        if (beans == null || beans.isEmpty()) {
            return false;
        }

        return true;
    }

    public List<SportMotionRes_Bean> queryByPage(int page, int size) {
        return null;
    }

    public List<SportMotionRes_Bean> queryAll() {
        if (sportMotionRes_beanDao == null) {
            return null;
        }

        // Largest SubjectMotionId first.
        return sportMotionRes_beanDao.queryBuilder()
                .orderDesc(SportMotionRes_BeanDao.Properties.SubjectMotionId)
                .build().list();
    }

    /**
     * Removes every row of the table; returns silently when the DAO is missing.
     */
    public void clear(){
        if(sportMotionRes_beanDao == null) return;

        sportMotionRes_beanDao.deleteAll();
    }
}
