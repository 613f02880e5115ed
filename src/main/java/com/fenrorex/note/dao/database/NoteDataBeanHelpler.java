/*
 * Wraps the greenDAO note table together with the recording files on disk. The constructor opens a
 * writable database, starts a session and keeps its NoteDataBeanDao, and each method then reads or
 * writes through that DAO. Rows are matched by id or by recording path: insert uses queryWitchPath
 * to update an existing row for the same path instead of adding a second one, and the delete
 * methods remove the recording file before the row.
 */
package com.fenrorex.note.dao.database;

import android.content.Context;
import android.os.Handler;

import com.fenrorex.logger.Logger;
import com.fenrorex.note.constant.Constants;
import com.fenrorex.note.dao.DaoMaster;
import com.fenrorex.note.dao.DaoSession;
import com.fenrorex.note.dao.NoteDataBeanDao;
import com.fenrorex.note.entity.NoteDataBean;
import com.fenrorex.note.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 笔记数据库操作
 */
public class NoteDataBeanHelpler {
    private Context context;
    private Handler handler;
    private NoteDataBeanDao dao;

    public NoteDataBeanHelpler(Context context) {
        this.context = context;
        // Every helper built this way creates its own open helper, database handle and session.
        DaoMaster.DevOpenHelper devOpenHelper = new NoteDataBeanDaoHelper(context, Constants.RECORD_DB_NAME);
        DaoMaster mDaoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        dao = mDaoSession.getNoteDataBeanDao();
    }

    //获取全部
    public List<NoteDataBean> getAll() {
        List<NoteDataBean> dataList = new ArrayList<>();
        try {
            QueryBuilder<NoteDataBean> qb = dao.queryBuilder();
            // Descending id puts the highest id first; on any exception the empty list made above
            // is returned, so callers get an empty list rather than null.
            qb.orderDesc(NoteDataBeanDao.Properties.Id);
            dataList = qb.list();
        } catch (Exception e) {
            Logger.i("note_module:get note list failed");
        }
        return dataList;
    }

    /**
     * Returns the first row whose id equals the argument, or null when none matches.
     */
    public NoteDataBean getDataWithId(long id) {
        NoteDataBean noteDataBean = null;
        QueryBuilder<NoteDataBean> qb = dao.queryBuilder();
        qb.where(NoteDataBeanDao.Properties.Id.eq(id));
        List<NoteDataBean> mNoteDataBeanList = qb.list();
        if (mNoteDataBeanList != null && mNoteDataBeanList.size() > 0) {
            noteDataBean = mNoteDataBeanList.get(0);
        }
        return noteDataBean;
    }

    //根据录音文件地址，判断是否存在，且返回存在的id值
    public long queryWitchPath(String path) {
        // -1 means no row has this path; if several rows share it, only the first match's id is
        // returned.
        long dataId = -1;
        QueryBuilder<NoteDataBean> qb = dao.queryBuilder();
        qb.where(NoteDataBeanDao.Properties.RecodePath.eq(path));
        List<NoteDataBean> list = qb.list();
        if (list != null && list.size() > 0) {
            dataId = list.get(0).getId();
        }
        return dataId;
    }

    //删除单个
    public boolean delete(NoteDataBean entity) {
        boolean isSuccess = false;
        // A null entity throws instead of returning false; inside deleteList that exception is
        // caught and becomes false.
        if (entity == null) {
            throw new NullPointerException("delete NoteDataBean fail entity is null");
        }
        try {
            // The file goes first: if deleting it throws, the row is kept and false is returned.
            FileUtils.deleteFile(entity.getRecodePath());
            dao.delete(entity);
            isSuccess = true;
        } catch (Exception e) {
            isSuccess = false;
        }
        return isSuccess;
    }

    //批量删除
    public boolean deleteList(List<NoteDataBean> entitys) {
        boolean isSuccess = false;
        if (entitys == null || entitys.size() == 0) {
            return isSuccess;
        }
        try {
            // The loop stops at the first element whose delete throws, such as a null element, and
            // returns false with earlier rows already gone; a delete that returns false does not
            // stop the loop.
            for (NoteDataBean temp : entitys) {
                delete(temp);
            }
            isSuccess = true;
        } catch (Exception e) {
            isSuccess = false;
        }
        return isSuccess;
    }

    //删除数据库，以及所有文件
    public boolean deleteAll() {
        boolean isSuccess = false;
        try {

            //删除所有文件
            String allRecorderDir = Constants.PATH_FILE_ADDR;
            // The whole recordings directory is removed before the table is cleared; an exception
            // in either step yields false, and one from the directory step leaves the table
            // untouched.
            if (FileUtils.existsFile(allRecorderDir)) {
                File file = new File(allRecorderDir);
                FileUtils.deleteDirWihtFile(file);
            }

            dao.deleteAll();
            isSuccess = true;
        } catch (Exception e) {
            isSuccess = false;
        }
        return isSuccess;
    }


    //新增，录音路径已存在时更新
    public long insert(NoteDataBean entity) {
        long index = -1;
        if (entity == null) {
            Logger.i("note_module:insert recordDBEntity fail entity is null");
            return index;
        }
        try {
            // Example: if a stored row has this path and id 7, the entity gets id 7, is updated
            // and 7 is returned; otherwise it is inserted and the DAO's new row id is returned.
            // Any exception yields -1.
            long id = queryWitchPath(entity.getRecodePath());
            if (id == -1) {//不存在
                index = dao.insert(entity);
            } else {//存在
                index = id;
                entity.setId(id);
                dao.update(entity);
            }
        } catch (Exception e) {
            index = -1;
        }
        return index;
    }

    public void update(NoteDataBean entity) {
        if (entity == null) {
            Logger.i("note_moduole:insert recordDBEntity fail entity is null");
            return;
        }
        try {
            dao.update(entity);
        } catch (Exception e) {
            Logger.i("note_module:insert recordDBEntity fail entity is null");
        }
    }

    public NoteDataBean getLastOne() {
        // Same ordering as getAll, so this is the row with the highest id, or null on an empty
        // table; query exceptions are not caught here.
        List<NoteDataBean> allDates = dao.queryBuilder().orderDesc(NoteDataBeanDao.Properties.Id).list();
        if (allDates.size() > 0) {
            return allDates.get(0);
        }
        return null;
    }


}
