package com.torlarex.dudu.fm2.repertory.db;

import android.content.Context;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * The app's database (favourites and recently played), opened once by init.
 */
public class DbManage {

    public static final String DB_NAME = "dudu_fm.db";

    private static final DbManage INSTANCE = new DbManage();

    public DaoSession session;

    private DbManage() {
    }

    public static DbManage self() {
        return INSTANCE;
    }

    public void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getSession() {
        return session;
    }

    public long insertOrReplace(Object entity) {
        return session.insertOrReplace(entity);
    }

    /**
     * Deletes the row with the entity's key; the other fields need not be set.
     */
    public void delete(Object entity) {
        session.delete(entity);
    }

    /**
     * The row with this key, or null.
     */
    public <T> T get(Class<T> entityClass, Object key) {
        return session.load(entityClass, key);
    }

    public <T> List<T> getAll(Class<T> entityClass, WhereCondition... conditions) {
        return query(entityClass, conditions).list();
    }

    /**
     * Page numbers start at 1: page 2 of size 20 holds the matching rows 21 to 40. The total counts
     * every matching row.
     */
    public <T> PageRes<T> page(Class<T> entityClass, int page, int size, WhereCondition... conditions) {
        QueryBuilder<T> builder = query(entityClass, conditions);
        long total = builder.count();
        List<T> list = builder.limit(size).offset((page - 1) * size).list();
        return new PageRes<>(total, list);
    }

    private <T> QueryBuilder<T> query(Class<T> entityClass, WhereCondition... conditions) {
        QueryBuilder<T> builder = session.queryBuilder(entityClass);
        for (WhereCondition condition : conditions) {
            builder.where(condition);
        }
        return builder;
    }
}
