/*
 * Stores a user's avatar and nickname keyed by user id in a three-column table. The entity's uid
 * is itself the primary key column _id, so unlike the chat DAOs there is no separate row id.
 * bindValues writes uid, avatar and nickname at positions 1 to 3, readEntity reads them from
 * offsets 0 to 2, and the key methods work on uid. No index beyond the key is created.
 */
package com.talreren.android.im.business.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talreren.android.im.business.db.entity.UserInfoDBEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_INFO_DBENTITY".
 */
public class UserInfoDBEntityDao extends AbstractDao<UserInfoDBEntity, Long> {

    public static final String TABLENAME = "USER_INFO_DBENTITY";

    /**
     * Properties of entity UserInfoDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * uid is ordinal 0 and the primary key (the true flag), stored as _id. avatar and nickname
         * are nullable text.
         */
        public final static Property Uid = new Property(0, Long.class, "uid", true, "_id");
        public final static Property Avatar = new Property(1, String.class, "avatar", false, "AVATAR");
        public final static Property Nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
    }


    public UserInfoDBEntityDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so a given uid becomes the row id
        // itself. A second row with the same uid fails the key constraint, and a null uid gets a
        // row id picked by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_DBENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: uid
                "\"AVATAR\" TEXT," + // 1: avatar
                "\"NICKNAME\" TEXT);"); // 2: nickname
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoDBEntity entity) {
        // Clearing first lets a null avatar or nickname be stored as NULL instead of keeping a
        // previous entity's value.
        stmt.clearBindings();

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(2, avatar);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoDBEntity entity) {
        // Same bindings as the overload above, for a plain SQLiteStatement.
        stmt.clearBindings();

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(2, avatar);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // uid is read from offset, the first of this entity's three cursor columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserInfoDBEntity readEntity(Cursor cursor, int offset) {
        // All three fields are objects, so each column maps NULL to null through isNull.
        UserInfoDBEntity entity = new UserInfoDBEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // uid
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // avatar
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // nickname
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfoDBEntity entity, int offset) {
        // Refills an existing entity with the same mapping, so it can be reused without allocating
        // a new one.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAvatar(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfoDBEntity entity, long rowId) {
        // Writes the row id back into uid. When uid was supplied the two already match; when it
        // was null, this is where the entity gets one.
        entity.setUid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserInfoDBEntity entity) {
        return entity != null ? entity.getUid() : null;
    }

    @Override
    public boolean hasKey(UserInfoDBEntity entity) {
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
