/*
 * Maps MyFav entities to the MY_FAV table: a nullable Long key in column _id and an int type in
 * TYPE. The bind methods write an entity into a statement in column order, and the read methods
 * build or refill an entity from a cursor starting at a column offset. The key methods tell
 * greenDAO which row an entity belongs to, and after an insert the assigned rowid is written into
 * the entity.
 */
package com.torlarex.dudu.fm2.repertory.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torlarex.dudu.fm2.repertory.db.entity.MyFav;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MY_FAV".
 */
public class MyFavDao extends AbstractDao<MyFav, Long> {

    public static final String TABLENAME = "MY_FAV";

    /**
     * Properties of entity MyFav.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position: ordinal n is bound at index n+1 and read at
         * offset+n, so it must match the table and the bind and read methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
    }


    public MyFavDao(DaoConfig config) {
        super(config);
    }

    public MyFavDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid, so an insert without an id
        // gets a new one assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_FAV\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL );"); // 1: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_FAV\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyFav entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        // clearBindings comes first so a reused statement keeps no earlier entity's id; a null id
        // then stays unbound, is written as NULL, and SQLite chooses the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MyFav entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start further into a wider cursor; a NULL _id reads as
        // a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MyFav readEntity(Cursor cursor, int offset) {
        MyFav entity = new MyFav( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MyFav entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(MyFav entity, long rowId) {
        // Copies the rowid SQLite assigned back into the entity, so an entity inserted without an
        // id has its key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyFav entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MyFav entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
