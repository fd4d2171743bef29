/*
 * Lazily created singleton that wraps the AudioBeanDao from the application's DaoSession and adds
 * insert-or-update, delete-if-present and id lookups for AudioBean rows. getInstance must be
 * called before anything else, since it is the only place the DAO field is set.
 */
package com.evrirel.outlife.database.handler;

import android.content.Context;

import com.evrirel.outlife.MyApplication;
import com.evrirel.outlife.database.bean.AudioBean;
import com.evrirel.outlife.database.dao.AudioBeanDao;
import com.evrirel.outlife.database.dao.DaoSession;

import java.util.List;

public class AudioBeanHandler implements IHandler<AudioBean> {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built handler.
     */
    private static volatile AudioBeanHandler instance;
    private static Context context;
    private DaoSession daoSession;
    private AudioBeanDao audioBeanDao;

    public static AudioBeanHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioBeanHandler.class) {
                if (instance == null) {
                    AudioBeanHandler handler = new AudioBeanHandler();
                    // Reassigns the parameter, so the application context, not the caller's, is
                    // handed on; a null context is passed through as null.
                    if (context != null) context = context.getApplicationContext();
                    handler.daoSession = MyApplication.getDaoSession(context);
                    handler.audioBeanDao = handler.daoSession.getAudioBeanDao();
                    // Published only after both DAO fields are set, so no thread sees a half-built
                    // handler.
                    instance = handler;
                }
            }
        }

        return instance;
    }

    @Override
    public synchronized Long add(AudioBean audioBean) {
        if (audioBean == null || audioBeanDao == null) {
            return -1l;
        }

        if (query(audioBean) != null) {
            audioBeanDao.update(audioBean);
            return 0l;
        }

        return audioBeanDao.insertOrReplace(audioBean);
    }

    @Override
    public void update(AudioBean Bean) {

    }

    @Override
    public void delete(AudioBean audioBean) {
        if (query(audioBean) != null) {
            audioBeanDao.delete(audioBean);
        }
    }

    @Override
    public AudioBean query(AudioBean audioBean) {

        List<AudioBean> beans = audioBeanDao.queryBuilder()
                .where(AudioBeanDao.Properties.Id.eq(audioBean.getId()))
                .list();

        if (beans == null || beans.isEmpty()) {
            return null;
        }

        return beans.get(0);
    }

    /**
     * Returns null, not an empty list, when no row has this id.
     */
    public List<AudioBean> query(Long id) {

        List<AudioBean> beans = audioBeanDao.queryBuilder()
                .where(AudioBeanDao.Properties.Id.eq(id))
                .list();

        if (beans == null || beans.isEmpty()) {
            return null;
        }

        return beans;
    }

    public List<AudioBean> queryByPage(int page, int size) {
        return null;
    }

    public List<AudioBean> queryAll() {
        if (audioBeanDao == null) {
            return null;
        }

        // Highest id first.
        return audioBeanDao.queryBuilder()
                .orderDesc(AudioBeanDao.Properties.Id)
                .build().list();
    }
}
