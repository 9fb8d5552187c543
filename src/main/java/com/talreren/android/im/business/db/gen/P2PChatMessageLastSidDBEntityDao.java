/*
 * Maps last-sid records to a four-column table; each row holds a login user id, a session id and a
 * last sid. createTable builds the table and an index on LOGIN_USER_ID. bindValues writes
 * positions 1 to 4, readEntity reads cursor offsets 0 to 3, and the auto-incremented idDB is the
 * key. Every column except _id is NOT NULL. Unlike the message DAO, this one keeps no session
 * reference on its entities.
 */
package com.talreren.android.im.business.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talreren.android.im.business.db.entity.P2PChatMessageLastSidDBEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "P2_PCHAT_MESSAGE_LAST_SID_DBENTITY".
 */
public class P2PChatMessageLastSidDBEntityDao extends AbstractDao<P2PChatMessageLastSidDBEntity, Long> {

    public static final String TABLENAME = "P2_PCHAT_MESSAGE_LAST_SID_DBENTITY";

    /**
     * Properties of entity P2PChatMessageLastSidDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is SQL column n and bind position n+1. Only idDB is nullable, as marked by
         * Long.class.
         */
        public final static Property IdDB = new Property(0, Long.class, "idDB", true, "_id");
        public final static Property LoginUserId = new Property(1, Long.TYPE, "loginUserId", false, "LOGIN_USER_ID");
        public final static Property SessionId = new Property(2, Long.TYPE, "sessionId", false, "SESSION_ID");
        public final static Property LastSid = new Property(3, Long.TYPE, "lastSid", false, "LAST_SID");
    }


    public P2PChatMessageLastSidDBEntityDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No uniqueness constraint ties LOGIN_USER_ID and SESSION_ID together, so inserting twice
        // for the same pair stores two rows. Updates therefore go by idDB.
        db.execSQL("CREATE TABLE " + constraint + "\"P2_PCHAT_MESSAGE_LAST_SID_DBENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                // 0: idDB
                "\"LOGIN_USER_ID\" INTEGER NOT NULL ," + // 1: loginUserId
                "\"SESSION_ID\" INTEGER NOT NULL ," + // 2: sessionId
                "\"LAST_SID\" INTEGER NOT NULL );"); // 3: lastSid
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_P2_PCHAT_MESSAGE_LAST_SID_DBENTITY_LOGIN_USER_ID ON \"" + TABLENAME + "\" (\"LOGIN_USER_ID\" ASC);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, P2PChatMessageLastSidDBEntity entity) {
        // Clearing keeps a previous entity's id from staying bound when this entity's idDB is
        // null.
        stmt.clearBindings();

        Long idDB = entity.getIdDB();
        // A null idDB leaves _id unbound, so AUTOINCREMENT picks the value and
        // updateKeyAfterInsert stores it back.
        if (idDB != null) {
            stmt.bindLong(1, idDB);
        }
        stmt.bindLong(2, entity.getLoginUserId());
        stmt.bindLong(3, entity.getSessionId());
        stmt.bindLong(4, entity.getLastSid());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, P2PChatMessageLastSidDBEntity entity) {
        // Identical to the DatabaseStatement overload; keep both in step.
        stmt.clearBindings();

        Long idDB = entity.getIdDB();
        if (idDB != null) {
            stmt.bindLong(1, idDB);
        }
        stmt.bindLong(2, entity.getLoginUserId());
        stmt.bindLong(3, entity.getSessionId());
        stmt.bindLong(4, entity.getLastSid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of _id in the cursor row; the other columns follow at offset + 1 to
        // offset + 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public P2PChatMessageLastSidDBEntity readEntity(Cursor cursor, int offset) {
        // Only idDB can be null; the three NOT NULL columns are read as plain longs.
        P2PChatMessageLastSidDBEntity entity = new P2PChatMessageLastSidDBEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idDB
                cursor.getLong(offset + 1), // loginUserId
                cursor.getLong(offset + 2), // sessionId
                cursor.getLong(offset + 3) // lastSid
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, P2PChatMessageLastSidDBEntity entity, int offset) {
        // Refills an existing entity with the same mapping as the method above.
        entity.setIdDB(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginUserId(cursor.getLong(offset + 1));
        entity.setSessionId(cursor.getLong(offset + 2));
        entity.setLastSid(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(P2PChatMessageLastSidDBEntity entity, long rowId) {
        // Example: if SQLite gives the inserted row id 42, idDB becomes 42 and hasKey turns true.
        entity.setIdDB(rowId);
        return rowId;
    }

    @Override
    public Long getKey(P2PChatMessageLastSidDBEntity entity) {
        return entity != null ? entity.getIdDB() : null;
    }

    @Override
    public boolean hasKey(P2PChatMessageLastSidDBEntity entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getIdDB() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
