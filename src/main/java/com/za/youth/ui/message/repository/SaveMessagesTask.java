/*
 * Background job that writes a batch of sessions into both tables and returns no result. Each
 * message is split into a session row and a friend-info row.
 */
package com.za.youth.ui.message.repository;

import com.za.youth.framework.db.entity.FriendInfoDBEntity;
import com.za.youth.framework.db.entity.SessionDBEntity;
import com.za.youth.framework.rx.ResultLoader;
import com.za.youth.ui.message.model.MessageSession;

import java.util.ArrayList;
import java.util.List;

class SaveMessagesTask extends ResultLoader<Object> {

    final MessageRepository repository;

    final List messages;

    SaveMessagesTask(MessageRepository repository, List messages) {
        this.repository = repository;
        this.messages = messages;
    }

    @Override
    public Object load() {
        List<SessionDBEntity> sessionDBEntities = new ArrayList<>();
        List<FriendInfoDBEntity> friendInfoDBEntities = new ArrayList<>();
        // The raw list is cast to MessageSession. Null entries are skipped, which keeps the two
        // entity lists the same length and in the same order.
        for (MessageSession msg : (List<MessageSession>) messages) {
            if (msg != null) {
                sessionDBEntities.add(repository.toSessionEntity(msg));
                friendInfoDBEntities.add(repository.toFriendInfoEntity(msg));
            }
        }
        // Each table gets its own transaction and its own try, so a failed session write does not
        // stop the friend-info write. Rows with matching keys are replaced, not duplicated.
        try {
            repository.sessionDao.insertOrReplaceInTx(sessionDBEntities);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            repository.friendInfoDao.insertOrReplaceInTx(friendInfoDBEntities);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
