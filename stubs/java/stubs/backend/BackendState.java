/*
 * Part of the backend stand-in (see BackendServer): everything it knows, in memory.
 */
package stubs.backend;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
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
        /**
         * Why the account is frozen, as an operator sets it; null while it is not.
         */
        public volatile String frozenReason;
        /**
         * Daily sign-in: the last day signed in (yyyy-MM-dd), the run of days up to it, the meteors won.
         */
        transient String lastCheckinDay;
        transient int continuousDays;
        transient int meteorAccount;
        /**
         * The member's coins.
         */
        public transient int coinBalance;
        /**
         * Whether the member passed the identity check, which live/preStart.do asks for first.
         */
        public volatile boolean identityChecked;
    }

    private final AtomicLong nextMemberId = new AtomicLong(100001);
    public final Map<String, Member> accounts = new ConcurrentHashMap<>();
    public final Map<Long, Member> members = new ConcurrentHashMap<>();
    private final Map<String, Long> sessions = new ConcurrentHashMap<>();
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final AtomicInteger activations = new AtomicInteger();
    /**
     * The key pair that sign-in passwords are encrypted with: the app takes the public half from
     * its youth.rsa.publicKey setting (publicKey()), the server decrypts with the private half.
     */
    public final KeyPair passwordKeys = newKeyPair();
    /**
     * The start screen's advert, as an operator would set it; none until set.
     */
    public volatile Map<String, Object> splashScreen;
    /**
     * The service line that the settings screen shows, as an operator would set it; none until set.
     */
    public volatile String servicePhone;
    /**
     * The last verification code sent to each phone number (what the SMS would carry).
     */
    public final Map<String, String> verifyCodes = new ConcurrentHashMap<>();
    /**
     * The sign-in rewards, one per day of a seven-day run (day, awardName, awardCount, awardIcon,
     * awardType), as an operator sets them; none until set.
     */
    public final java.util.List<Map<String, Object>> checkinAwards = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * Who follows whom: follower id -> (followed id -> live notice switched on).
     */
    public final Map<Long, Map<Long, Boolean>> follows = new ConcurrentHashMap<>();
    /**
     * The daily tasks (taskID, text, iconURL, targetCount, meteorCount, directTypeID), as an operator
     * sets them; none until set.
     */
    public final java.util.List<Map<String, Object>> dailyTasks = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * Each member's task progress: member id -> (task id -> count done today), and the tasks whose
     * reward was taken.
     */
    public final Map<Long, Map<Integer, Integer>> taskProgress = new ConcurrentHashMap<>();
    public final Map<Long, java.util.Set<Integer>> taskRewarded = new ConcurrentHashMap<>();
    /**
     * What the shop sells (coin packs, VIP terms, VIP privileges) and the payment types it offers,
     * each entry in the fields the app reads, as an operator sets them; none until set.
     */
    public final java.util.List<Map<String, Object>> coinProducts = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<Map<String, Object>> vipProducts = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<Map<String, Object>> vipPrivileges = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<Map<String, Object>> paymentTypes = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * Feedback texts in the order they came.
     */
    public final java.util.List<String> suggestions = new java.util.concurrent.CopyOnWriteArrayList<>();

    private static KeyPair newKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The public key as the app's setting takes it: Base64 of its X.509 form.
     */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(passwordKeys.getPublic().getEncoded());
    }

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

    // Live rooms (part 19): the rooms by their anchor's id, live or ended (an ended room stays for
    // its end page until the anchor starts again); what the live list links to.
    public final Map<Long, LiveRoom> liveRooms = new ConcurrentHashMap<>();
    private final AtomicLong nextChatRoomId = new AtomicLong(600001);
    /**
     * The live list's rank page, as an operator sets it; none until set.
     */
    public volatile String liveRankUrl;

    /**
     * A room from its start (live/start.do) to its end: who is in it now and who came, its managers
     * and the muted, the praise, and the gifts' value, which the gift endpoints add to. Its chat
     * is what the IM stand-in relayed to its group.
     */
    public static class LiveRoom {
        public final Member anchor;
        public final long chatRoomId;
        public final String title;
        public final String cover;
        /**
         * 0 video, 1 voice.
         */
        public final int liveType;
        public final long startTime = System.currentTimeMillis();
        public volatile long endTime;
        public volatile boolean anchorInBackground;
        /**
         * Whether the anchor's stream is up (live/success.do); until then the room is not listed.
         */
        public volatile boolean pushing;
        /**
         * The anchor's fans when the room started, against which its end counts the new ones.
         */
        public volatile int fansAtStart;
        public final java.util.Set<Long> audience = java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<>());
        public final java.util.Set<Long> viewers = java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<>());
        public final java.util.Set<Long> managers = java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<>());
        /**
         * The muted, each with who muted them (1 the anchor, 2 a manager).
         */
        public final Map<Long, Integer> muted = new ConcurrentHashMap<>();
        public final AtomicInteger praise = new AtomicInteger();
        public final AtomicInteger giftValue = new AtomicInteger();

        public LiveRoom(Member anchor, long chatRoomId, String title, String cover, int liveType) {
            this.anchor = anchor;
            this.chatRoomId = chatRoomId;
            this.title = title;
            this.cover = cover;
            this.liveType = liveType;
        }

        public boolean isLive() {
            return endTime == 0;
        }

        /**
         * The RTC channel of the room's streams.
         */
        public String channel() {
            return "live_" + anchor.memberID + "_" + chatRoomId;
        }

        /**
         * The IM group of the room's chat and notices.
         */
        public String group() {
            return String.valueOf(chatRoomId);
        }
    }

    /**
     * Starts a room for the anchor (ending none: the caller ends a live one first).
     */
    public LiveRoom openLiveRoom(Member anchor, String title, String cover, int liveType) {
        LiveRoom room = new LiveRoom(anchor, nextChatRoomId.getAndIncrement(), title, cover, liveType);
        liveRooms.put(anchor.memberID, room);
        return room;
    }
}
