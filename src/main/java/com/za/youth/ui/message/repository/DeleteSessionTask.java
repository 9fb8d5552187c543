/*
 * Background job that deletes the stored session rows for one session id, for the logged-in user
 * only, and returns no result.
 */
package com.za.youth.ui.message.repository;

import com.za.youth.framework.db.entity.SessionDBEntity;
import com.za.youth.framework.db.gen.SessionDBEntityDao;
import com.za.youth.framework.rx.ResultLoader;
import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.util.CollectionUtils;

import java.util.List;

class DeleteSessionTask extends ResultLoader<Object> {

    final MessageRepository repository;

    final long sessionId;

    DeleteSessionTask(MessageRepository repository, long sessionId) {
        this.repository = repository;
        this.sessionId = sessionId;
    }

    @Override
    public Object load() {
        // The query filters on both login user and session id, so other accounts' rows for the
        // same id stay. Any exception is printed and swallowed, and null is returned either way.
        try {
            List<SessionDBEntity> list = repository.sessionDao.queryBuilder()
                    .where(SessionDBEntityDao.Properties.LoginUserId.eq(ImFacade.getLoginUserId()))
                    .where(SessionDBEntityDao.Properties.SessionId.eq(sessionId))
                    .list();
            // All matches are removed in one transaction; when nothing matches, the delete call is
            // skipped.
            if (CollectionUtils.isNotEmpty(list)) {
                repository.sessionDao.deleteInTx(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
