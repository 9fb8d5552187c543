/*
 * Background job that reads one page of stored sessions through MessageRepository.querySessions.
 * It holds the page size and time cursor until load runs.
 */
package com.za.youth.ui.message.repository;

import com.za.youth.framework.rx.ResultLoader;
import com.za.youth.ui.message.model.MessageSession;

import java.util.List;

class LoadSessionsTask extends ResultLoader<List<MessageSession>> {

    final MessageRepository repository;

    final int limit;

    final long lastTime;

    LoadSessionsTask(MessageRepository repository, int limit, long lastTime) {
        this.repository = repository;
        this.limit = limit;
        this.lastTime = lastTime;
    }

    @Override
    public List<MessageSession> load() {
        // Returns null when no user is logged in or no row matched.
        return repository.querySessions(limit, lastTime);
    }
}
