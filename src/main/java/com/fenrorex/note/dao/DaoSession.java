/*
 * Builds one greenDAO session over an open database: it clones the shared note DAO config, gives
 * the clone an identity scope of the requested type, creates the note DAO on it and registers that
 * DAO for NoteDataBean entities.
 */
package com.fenrorex.note.dao;

import com.fenrorex.note.entity.NoteDataBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Database session.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig noteDataBeanDaoConfig;

    private final NoteDataBeanDao noteDataBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<?
            extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope private to this session, so separate sessions do not
        // share cached entities.
        noteDataBeanDaoConfig = daoConfigMap.get(NoteDataBeanDao.class).clone();
        noteDataBeanDaoConfig.initIdentityScope(type);

        noteDataBeanDao = new NoteDataBeanDao(noteDataBeanDaoConfig, this);

        registerDao(NoteDataBean.class, noteDataBeanDao);
    }

    public void clear() {
        noteDataBeanDaoConfig.clearIdentityScope();
    }

    public NoteDataBeanDao getNoteDataBeanDao() {
        return noteDataBeanDao;
    }

}
