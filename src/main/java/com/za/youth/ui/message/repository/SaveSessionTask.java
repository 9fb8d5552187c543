/*
 * Background job that stores one session as a session row plus a friend-info row, replacing any
 * existing rows, and returns no result.
 */
package com.za.youth.ui.message.repository;

import com.za.youth.framework.rx.ResultLoader;
import com.za.youth.ui.message.model.MessageSession;

class SaveSessionTask extends ResultLoader<Object> {

    final MessageRepository repository;

    final MessageSession message;

    SaveSessionTask(MessageRepository repository, MessageSession message) {
        this.repository = repository;
        this.message = message;
    }

    @Override
    public Object load() {
        // A null message writes nothing.
        if (message == null)
            return null;
        // The two writes are separate transactions, so one can succeed while the other fails.
        try {
            repository.sessionDao.insertOrReplaceInTx(repository.toSessionEntity(message));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            repository.friendInfoDao.insertOrReplaceInTx(repository.toFriendInfoEntity(message));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
