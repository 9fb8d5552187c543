/*
 * Part of the backend stand-in (see BackendServer): everything it knows, in memory.
 */
package stubs.backend;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class BackendState {

    public static class Member {
        public long memberID;
        public String account;
        transient String password;
        public String nickname;
        public int gender;
        public int age;
        public String avatarURL = "";
        public boolean isVip;
    }

    private final AtomicLong nextMemberId = new AtomicLong(100001);
    public final Map<String, Member> accounts = new ConcurrentHashMap<>();
    public final Map<Long, Member> members = new ConcurrentHashMap<>();
    private final Map<String, Long> sessions = new ConcurrentHashMap<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final AtomicInteger activations = new AtomicInteger();
    /**
     * The start screen's advert, as an operator would set it; none until set.
     */
    public volatile Map<String, Object> splashScreen;

    public synchronized Member register(String account, String password) {
        Member member = new Member();
        member.memberID = nextMemberId.getAndIncrement();
        member.account = account;
        member.password = password;
        member.nickname = account;
        accounts.put(account, member);
        members.put(member.memberID, member);
        return member;
    }

    public String openSession(Member member) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, member.memberID);
        return token;
    }

    public Member memberForToken(String token) {
        Long id = token == null ? null : sessions.get(token);
        return id == null ? null : members.get(id);
    }
}
