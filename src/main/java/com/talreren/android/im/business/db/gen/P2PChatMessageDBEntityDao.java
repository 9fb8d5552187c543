/*
 * Maps chat message entities to rows of a 17-column table and back. createTable builds the table
 * plus indexes on the login user and session columns. The bindValues pair writes an entity into a
 * statement, the readEntity pair builds or refills one from a cursor row, and the key methods use
 * the auto-incremented idDB. Column order is one contract kept in several places: Properties
 * ordinal n is SQL column n, bind position n+1 and cursor offset+n. Adding or moving a field
 * therefore means editing all of them together.
 */
package com.talreren.android.im.business.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.talreren.android.im.business.db.entity.P2PChatMessageDBEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "P2_PCHAT_MESSAGE_DBENTITY".
 */
public class P2PChatMessageDBEntityDao extends AbstractDao<P2PChatMessageDBEntity, Long> {

    public static final String TABLENAME = "P2_PCHAT_MESSAGE_DBENTITY";

    /**
     * Properties of entity P2PChatMessageDBEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 16 in table column order. Long.class marks the nullable columns idDB
         * and uid, while Long.TYPE and Integer.TYPE mark NOT NULL ones. The true flag makes idDB
         * the primary key, stored in column _id.
         */
        public final static Property IdDB = new Property(0, Long.class, "idDB", true, "_id");
        public final static Property LoginUserId = new Property(1, Long.TYPE, "loginUserId", false, "LOGIN_USER_ID");
        public final static Property SessionId = new Property(2, Long.TYPE, "sessionId", false, "SESSION_ID");
        public final static Property Id = new Property(3, String.class, "id", false, "ID");
        public final static Property Timestamp = new Property(4, Long.TYPE, "timestamp", false, "TIMESTAMP");
        public final static Property SendState = new Property(5, Integer.TYPE, "sendState", false, "SEND_STATE");
        public final static Property MailId = new Property(6, Long.TYPE, "mailId", false, "MAIL_ID");
        public final static Property SendType = new Property(7, Integer.TYPE, "sendType", false, "SEND_TYPE");
        public final static Property Unread = new Property(8, Integer.TYPE, "unread", false, "UNREAD");
        public final static Property Visible = new Property(9, Integer.TYPE, "visible", false, "VISIBLE");
        public final static Property Status = new Property(10, Integer.TYPE, "status", false, "STATUS");
        public final static Property Sid = new Property(11, Long.TYPE, "sid", false, "SID");
        public final static Property Uid = new Property(12, Long.class, "uid", false, "UID");
        public final static Property ReceiverId = new Property(13, Long.TYPE, "receiverId", false, "RECEIVER_ID");
        public final static Property MailType = new Property(14, Integer.TYPE, "mailType", false, "MAIL_TYPE");
        public final static Property Content = new Property(15, String.class, "content", false, "CONTENT");
        public final static Property Extra = new Property(16, String.class, "extra", false, "EXTRA");
    }

    /**
     * Kept so attachEntity can hand this session to each entity this DAO attaches.
     */
    private ChatDaoSession daoSession;


    public P2PChatMessageDBEntityDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the keyword apart from the quoted name. The same prefix also
        // guards both CREATE INDEX statements.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the columns backed by primitive fields are NOT NULL. ID, UID, CONTENT and EXTRA
        // accept NULL, which matches the null checks in bindValues and the isNull checks in
        // readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"P2_PCHAT_MESSAGE_DBENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                // 0: idDB
                "\"LOGIN_USER_ID\" INTEGER NOT NULL ," + // 1: loginUserId
                "\"SESSION_ID\" INTEGER NOT NULL ," +   // 2: sessionId
                "\"ID\" TEXT," +    // 3: id
                "\"TIMESTAMP\" INTEGER NOT NULL ," +    // 4: timestamp
                "\"SEND_STATE\" INTEGER NOT NULL ," +   // 5: sendState
                "\"MAIL_ID\" INTEGER NOT NULL ," + // 6: mailId
                "\"SEND_TYPE\" INTEGER NOT NULL ," + // 7: sendType
                "\"UNREAD\" INTEGER NOT NULL ," + // 8: unread
                "\"VISIBLE\" INTEGER NOT NULL ," + // 9: visible
                "\"STATUS\" INTEGER NOT NULL ," +   // 10: status
                "\"SID\" INTEGER NOT NULL ," +  // 11: sid
                "\"UID\" INTEGER," +    // 12: uid
                "\"RECEIVER_ID\" INTEGER NOT NULL ," +   // 13: receiverId
                "\"MAIL_TYPE\" INTEGER NOT NULL ," + // 14: mailType
                "\"CONTENT\" TEXT," + // 15: content
                "\"EXTRA\" TEXT" + // 16: extra
                ");");
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_P2_PCHAT_MESSAGE_DBENTITY_LOGIN_USER_ID ON \"" + TABLENAME + "\" (\"LOGIN_USER_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_P2_PCHAT_MESSAGE_DBENTITY_SESSION_ID ON \"" + TABLENAME + "\" (\"SESSION_ID\" ASC);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, P2PChatMessageDBEntity entity) {
        // Clearing first matters because a null field is skipped below. Without clearing, that
        // position would keep the value bound for a previous entity instead of becoming NULL.
        stmt.clearBindings();

        Long idDB = entity.getIdDB();
        // A null idDB leaves position 1 unbound, so the row gets NULL for _id and SQLite's
        // AUTOINCREMENT assigns the next id. updateKeyAfterInsert then copies that id back.
        if (idDB != null) {
            stmt.bindLong(1, idDB);
        }
        // Positions are ordinal plus one: loginUserId is ordinal 1 and is bound at 2. int getters
        // such as getSendState widen to long through bindLong.
        stmt.bindLong(2, entity.getLoginUserId());
        stmt.bindLong(3, entity.getSessionId());

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(4, id);
        }
        stmt.bindLong(5, entity.getTimestamp());
        stmt.bindLong(6, entity.getSendState());
        stmt.bindLong(7, entity.getMailId());
        stmt.bindLong(8, entity.getSendType());
        stmt.bindLong(9, entity.getUnread());
        stmt.bindLong(10, entity.getVisible());
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getSid());

        // Example: an entity with uid null leaves position 13 unbound, so UID is stored as NULL.
        // readEntity later returns null for it through the isNull(offset + 12) check.
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(13, uid);
        }
        stmt.bindLong(14, entity.getReceiverId());
        stmt.bindLong(15, entity.getMailType());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(16, content);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(17, extra);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, P2PChatMessageDBEntity entity) {
        // Same bindings as the DatabaseStatement overload, for a plain Android SQLiteStatement.
        // The two must stay identical, or rows would differ depending on which statement type
        // wrote them.
        stmt.clearBindings();

        Long idDB = entity.getIdDB();
        if (idDB != null) {
            stmt.bindLong(1, idDB);
        }
        stmt.bindLong(2, entity.getLoginUserId());
        stmt.bindLong(3, entity.getSessionId());

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(4, id);
        }
        stmt.bindLong(5, entity.getTimestamp());
        stmt.bindLong(6, entity.getSendState());
        stmt.bindLong(7, entity.getMailId());
        stmt.bindLong(8, entity.getSendType());
        stmt.bindLong(9, entity.getUnread());
        stmt.bindLong(10, entity.getVisible());
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getSid());

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(13, uid);
        }
        stmt.bindLong(14, entity.getReceiverId());
        stmt.bindLong(15, entity.getMailType());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(16, content);
        }

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(17, extra);
        }
    }

    @Override
    protected final void attachEntity(P2PChatMessageDBEntity entity) {
        super.attachEntity(entity);
        // After the base class attaches the entity, this gives it a handle to the session. The
        // other two DAOs in this package take no such step.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row: 0 when the row holds only
        // this table's columns, larger when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public P2PChatMessageDBEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull so they come back as null. NOT NULL columns are read
        // directly and rely on the table constraint.
        P2PChatMessageDBEntity entity = new P2PChatMessageDBEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idDB
                cursor.getLong(offset + 1), // loginUserId
                cursor.getLong(offset + 2), // sessionId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // id
                cursor.getLong(offset + 4), // timestamp
                cursor.getInt(offset + 5), // sendState
                cursor.getLong(offset + 6), // mailId
                cursor.getInt(offset + 7), // sendType
                cursor.getInt(offset + 8), // unread
                cursor.getInt(offset + 9), // visible
                cursor.getInt(offset + 10), // status
                cursor.getLong(offset + 11), // sid
                cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // uid
                cursor.getLong(offset + 13), // receiverId
                cursor.getInt(offset + 14), // mailType
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // content
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // extra
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, P2PChatMessageDBEntity entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the readEntity
        // that builds a new one, so field changes must be made in both.
        entity.setIdDB(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginUserId(cursor.getLong(offset + 1));
        entity.setSessionId(cursor.getLong(offset + 2));
        entity.setId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimestamp(cursor.getLong(offset + 4));
        entity.setSendState(cursor.getInt(offset + 5));
        entity.setMailId(cursor.getLong(offset + 6));
        entity.setSendType(cursor.getInt(offset + 7));
        entity.setUnread(cursor.getInt(offset + 8));
        entity.setVisible(cursor.getInt(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setSid(cursor.getLong(offset + 11));
        entity.setUid(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setReceiverId(cursor.getLong(offset + 13));
        entity.setMailType(cursor.getInt(offset + 14));
        entity.setContent(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExtra(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(P2PChatMessageDBEntity entity, long rowId) {
        // rowId is the row id SQLite assigned. Writing it into idDB lets later updates and deletes
        // find this row.
        entity.setIdDB(rowId);
        return rowId;
    }

    @Override
    public Long getKey(P2PChatMessageDBEntity entity) {
        // Returns null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getIdDB() : null;
    }

    @Override
    public boolean hasKey(P2PChatMessageDBEntity entity) {
        // Unlike getKey, this expects a non-null entity. A null idDB means the entity has not been
        // stored.
        return entity.getIdDB() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class update rows and refresh entities in place.
        return true;
    }

}
