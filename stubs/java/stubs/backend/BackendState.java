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
        public transient int meteorAccount;
        /**
         * The member's coins.
         */
        public transient int coinBalance;
        /**
         * Moments (part 14): where the member last was, as an operator sets it or the last moment
         * published with a place; null while unknown. Nearby moments are ordered from here.
         */
        public transient volatile double[] location;
        /**
         * Main screen: the region code that the app last recorded for the member (0 until
         * then), and what the tab bar's dot on "mine" reports as new for the member.
         */
        public transient int regionCode;
        public transient boolean newFashion;
        public transient boolean newGoods;
        public transient boolean castleNews;
        /**
         * Other hosts: whether the shop is open to the member, and what the member must
         * do after signing in (1 set tags, 2 upgrade), as an operator sets them.
         */
        public transient volatile boolean shoppingSwitch;
        public final transient java.util.List<Integer> interceptList = new java.util.concurrent.CopyOnWriteArrayList<>();
        /**
         * Profiles (part 16): what the member wrote about themself (profile/updateProfile.do);
         * workCity, height and weight are keys of the dictionary's "province" (its cities),
         * "height" and "weight" lists, 0 while unset; birthday is yyyy-MM-dd.
         */
        public String introduction = "";
        public String birthday = "";
        public String school = "";
        public int workCity;
        public int height;
        public int weight;
        /**
         * The member's album (photoID, photoURL, createTime, status), oldest first.
         */
        public final java.util.List<Map<String, Object>> photos = new java.util.concurrent.CopyOnWriteArrayList<>();
        /**
         * The member's live record, as the live rooms add to it: lives held and minutes live.
         */
        public int liveCount;
        public int liveMinutes;
        /**
         * The mine tab: the identity check passed (name and ID number, null until
         * then), the queen hearts, and the last day of the VIP term (yyyy-MM-dd, null if never VIP).
         */
        public volatile String certifiedName;
        public volatile String certifiedIdCard;
        transient int queenScore;
        public volatile String vipEndDay;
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

    // ---- Moments (part 14), served by MomentEndpoints ----

    /**
     * One moment as the server keeps it. type: 0 photos, 1 text, 2 video, 3 voice (publish.do's
     * numbering); photos hold photoURL, width, height; shortVideo videoName (its address),
     * videoSnapShotName, width, height; audio audioName, secondCount; location address,
     * detailAddress, longitude, latitude, workcitySyscode; gifts, by gift id, how many it received.
     */
    public static class MomentPost {
        public long momentID;
        public long memberID;
        public String content = "";
        public int type = 1;
        public long topicID;
        public final java.util.List<Map<String, Object>> photos = new java.util.concurrent.CopyOnWriteArrayList<>();
        public volatile Map<String, Object> shortVideo;
        public volatile Map<String, Object> audio;
        public volatile Map<String, Object> location;
        public long publishTime = System.currentTimeMillis();
        public volatile boolean deleted;
        public final java.util.Set<Long> praisedBy = ConcurrentHashMap.newKeySet();
        public final java.util.List<MomentComment> comments = new java.util.concurrent.CopyOnWriteArrayList<>();
        public final Map<Integer, Integer> gifts = new ConcurrentHashMap<>();
    }

    /**
     * A comment on a moment; a reply names the comment and member it answers.
     */
    public static class MomentComment {
        public long commentID;
        public long memberID;
        public String content;
        public long repliedCommentID;
        public long repliedMemberID;
        public long commentTime = System.currentTimeMillis();
        public final java.util.Set<Long> praisedBy = ConcurrentHashMap.newKeySet();
    }

    public final Map<Long, MomentPost> moments = new ConcurrentHashMap<>();
    /**
     * The ids of moments and of their comments.
     */
    public final AtomicLong momentIds = new AtomicLong(1);
    /**
     * The topics (topicID, topicName, topicImg), as an operator sets them; none until set.
     */
    public final java.util.List<Map<String, Object>> momentTopics = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * The moment notices of each member, newest last: member id -> notices (sid, sendTimestamp and
     * the rich fields that the notice list shows).
     */
    public final Map<Long, java.util.List<Map<String, Object>>> momentNotices = new ConcurrentHashMap<>();
    /**
     * The hot list's orderings as first served, by snapshot id, so that its pages don't shift.
     */
    public final Map<String, java.util.List<Long>> hotSnapshots = new ConcurrentHashMap<>();
    /**
     * The camera's filters (styleName, iconURL, zipURL, zipMD5Code) and stickers (stickerID,
     * stickerName, stickerIconURL, stickerZipURL, ...), as an operator sets them; none until set.
     */
    public final java.util.List<Map<String, Object>> momentFilters = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<Map<String, Object>> momentStickers = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * The places that the map's place search finds (name, address, pname, cityname, adname,
     * latitude, longitude), as an operator sets them; none until set.
     */
    public final java.util.List<Map<String, Object>> places = new java.util.concurrent.CopyOnWriteArrayList<>();

    // Other hosts (HostEndpoints): log and analytics collectors, monitor, crash reports, web pages
    /**
     * The days of log that the collector asks the app to upload (day times, from and to), as an
     * operator sets them; null while no upload is asked for. The asks answered are counted.
     */
    public volatile long[] logUploadAsked;
    public final AtomicInteger logUploadChecks = new AtomicInteger();
    /**
     * What the log uploader sent: each batch's text, and each log file's fields (file, bt, pf,
     * isBackhaul) with the file as text.
     */
    public final java.util.List<String> logBatches = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<Map<String, String>> logFiles = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * The analytics reports (each report's headers and body), the monitor reports (their query
     * fields) and the crash reporter's packets, in the order they came.
     */
    public final java.util.List<Map<String, Object>> analyticsReports = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<Map<String, String>> monitorReports = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<byte[]> crashReports = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * The paths of the web pages served, in order.
     */
    public final java.util.List<String> pagesServed = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * The members that a third-party sign-in (loginType:openID) reaches.
     */
    public final Map<String, Long> thirdPartyMembers = new ConcurrentHashMap<>();

    // Profiles (part 16, ProfileEndpoints): dictionary, visits, gifts
    /**
     * The data dictionary that the app's pickers read (system/getDictionary.do):
     * {"province":[{key, value, city:[{key, value}]}], "height":[{key, value}], "weight":[...]},
     * and its version, as an operator sets them; none until set.
     */
    public final Map<String, Object> dictionary = new ConcurrentHashMap<>();
    public volatile String dictionaryVersion = "0";
    /**
     * Who visited whose castle: host id -> visits, newest first; and when each host last opened
     * the visitor list (the visits after it are new).
     */
    public final Map<Long, java.util.List<Visit>> visits = new ConcurrentHashMap<>();
    public final Map<Long, Long> visitsSeen = new ConcurrentHashMap<>();
    /**
     * The gifts on sale (giftID, name, price, iconURL, effect, doubleClick...), as an operator
     * sets them; and what each member received: receiver id -> (gift id -> count).
     */
    public final java.util.List<Map<String, Object>> gifts = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final Map<Long, Map<Integer, Integer>> giftsReceived = new ConcurrentHashMap<>();
    public final AtomicLong nextPhotoId = new AtomicLong(1);

    public static class Visit {
        public final long visitorId;
        public final long time;

        public Visit(long visitorId, long time) {
            this.visitorId = visitorId;
            this.time = time;
        }
    }

    // Messages and chat: MessageEndpoints; the chat messages themselves are the IM
    // stand-in's.
    /**
     * How far each member has read or removed each conversation: member id -> (other member id ->
     * the last sid then); a removed conversation comes back with a newer message.
     */
    public final Map<Long, Map<Long, Long>> chatReadUpTo = new ConcurrentHashMap<>();
    public final Map<Long, Map<Long, Long>> chatRemovedUpTo = new ConcurrentHashMap<>();
    /**
     * Blacklists: member id -> the members they blocked.
     */
    public final Map<Long, java.util.Set<Long>> blackLists = new ConcurrentHashMap<>();
    /**
     * Who likes whom: member id -> the members they like.
     */
    public final Map<Long, java.util.Set<Long>> likes = new ConcurrentHashMap<>();
    /**
     * Reports of members in the order they came (reporterID, objectID, reportType, reason, extra).
     */
    public final java.util.List<Map<String, Object>> userReports = new java.util.concurrent.CopyOnWriteArrayList<>();
    // Main screen
    /**
     * The words that live chat and titles leave out, as an operator sets them.
     */
    public final java.util.List<String> sensitiveWords = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * The newest version that an operator published (MainEndpoints.publish): its name, notes, the
     * package's name in files, and whether members must upgrade; null until one is published.
     */
    public volatile String latestVersion;
    public volatile String releaseNotes;
    public volatile String releasePackage;
    public volatile boolean forcedUpgrade;
    /**
     * The swipe page's rounds: each member's list of recommended members as its round began (the
     * round's tag, the members, when it ends); and how long a round lasts, as an operator sets it
     * (null: a day, to midnight).
     */
    public final Map<Long, RecommendRound> recommendRounds = new ConcurrentHashMap<>();
    public volatile java.time.Duration recommendRound;

    public static class RecommendRound {
        public final String tag;
        public final java.util.List<Long> memberIds;
        public final long ends;

        public RecommendRound(String tag, java.util.List<Long> memberIds, long ends) {
            this.tag = tag;
            this.memberIds = memberIds;
            this.ends = ends;
        }
    }

    // --- the mine tab ---
    /**
     * What each member wears (fashion effects, as the shop hands them out), and the look shown
     * to a member who wears nothing, as an operator sets it.
     */
    public final Map<Long, java.util.List<Map<String, Object>>> fashion = new ConcurrentHashMap<>();
    public final java.util.List<Map<String, Object>> defaultFashion = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * Payment orders by order number: memberId, productId, payTypeCode, paid.
     */
    public final Map<String, Map<String, Object>> payOrders = new ConcurrentHashMap<>();
    /**
     * The page that tells what the queen's heart is, as an operator sets it: a page of this
     * server (a path) or another address.
     */
    public volatile String queenIntroductionURL = "h5/queenHeart";
    /**
     * Which daily sign-in the app shows: 1 the plain one, 2 the one with the meteors' count (to
     * members with the shop open), as an operator sets it.
     */
    public volatile int checkinVersion = 1;

    // Castle (part 17, CastleEndpoints): each member's castle, the orchard's seeds and boxes, fashion
    /**
     * Each member's castle, made at its first request.
     */
    public final Map<Long, Castle> castles = new ConcurrentHashMap<>();
    /**
     * The orchard's seeds (seedID, seedName, seedIconURL, unlockStar, growSecond) and treasure boxes
     * (boxID, name, price, iconURL, boxDesc, seedIDs: the seeds it holds, in the order they come
     * out), the fashion items (fashionFileName, title, picture, categoryID) and the orchard game's
     * resource id, as an operator sets them.
     */
    public final java.util.List<Map<String, Object>> seeds = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<Map<String, Object>> orchardBoxes = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.List<Map<String, Object>> fashions = new java.util.concurrent.CopyOnWriteArrayList<>();
    public volatile int orchardResourceId = 1;
    /**
     * The Christmas tree activity (desc, picture) while an operator runs it; null while none runs.
     */
    public volatile Map<String, Object> christmasActivity;

    public static class Castle {
        public volatile int grade = 1;
        /**
         * The great hall: member id -> heart value, in the order they joined.
         */
        public final Map<Long, Integer> hall = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());
        /**
         * The bedroom's CP (0 while the seat is empty), the coins the seat costs now, and when
         * the CP took it.
         */
        public volatile long cp;
        public volatile int cpPrice = 100;
        public volatile long cpSince;
        /**
         * What was cleaned today, as "memberId:type" (type 0 bedroom, 1 lobby, 2 garden), and the
         * day it counts for.
         */
        public final java.util.Set<String> cleaned = ConcurrentHashMap.newKeySet();
        public volatile String cleanDay = "";
        /**
         * The stars that wait for the owner (type 0 bedroom, 1 hall) and where they came from.
         */
        public final int[] rewards = new int[2];
        public final java.util.List<java.util.List<String>> rewardRecords = java.util.List.of(
                new java.util.concurrent.CopyOnWriteArrayList<>(), new java.util.concurrent.CopyOnWriteArrayList<>());
        public final java.util.List<Interaction> interactions = new java.util.concurrent.CopyOnWriteArrayList<>();
        /**
         * The orchard: the seeds unlocked, the one planted (null while the plot is empty) and when;
         * the fashion items held.
         */
        public final java.util.Set<String> seeds = ConcurrentHashMap.newKeySet();
        public volatile String planted;
        public volatile long plantedAt;
        /**
         * Who took the ripe fruit of the crop (0 while nobody has).
         */
        public volatile long stolenBy;
        public final java.util.Set<String> fashions = ConcurrentHashMap.newKeySet();
    }

    /**
     * Something another member did in a castle: moduleType 0 bedroom, 1 hall, 5 orchard.
     */
    public static class Interaction {
        public final int recordID;
        public final int moduleType;
        public final long operatorId;
        public final String content;
        public final long time;
        public volatile boolean read;

        public Interaction(int recordID, int moduleType, long operatorId, String content, long time) {
            this.recordID = recordID;
            this.moduleType = moduleType;
            this.operatorId = operatorId;
            this.content = content;
            this.time = time;
        }
    }

    // Castle games' packages (part 17b, CastleEndpoints): the resources an operator publishes
    /**
     * The resources (resourceID, type: 1 SVGA, 2 castle skin, 3 and 4 game packages, priority,
     * file: its package's name in files), as an operator publishes them.
     */
    public final java.util.List<Map<String, Object>> resources = new java.util.concurrent.CopyOnWriteArrayList<>();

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
         * 0 video, 1 voice; a video room turns voice once its anchor takes the switch that an
         * in-room game brings (RoomGameEndpoints).
         */
        public volatile int liveType;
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

    // In a live room: link-mic, secret chat, KTV and in-room games (part 21, RoomLinkEndpoints)
    /**
     * The secret chat's calls (o2oaudio/*), by their match id; the members waiting to be matched,
     * first come first; those who asked to be told when it opens.
     */
    public final Map<Integer, SecretCall> secretCalls = new ConcurrentHashMap<>();
    public final java.util.List<Long> secretWaiting = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final java.util.Set<Long> secretNotices = ConcurrentHashMap.newKeySet();
    final AtomicInteger nextSecretCall = new AtomicInteger(1);

    /**
     * A secret call between two members, from their match to its end (0 while it runs); the
     * members who showed their profile.
     */
    public static class SecretCall {
        public final int id;
        public final Member first;
        public final Member second;
        public final long startTime = System.currentTimeMillis();
        public volatile long endTime;
        public final java.util.Set<Long> shown = ConcurrentHashMap.newKeySet();

        public SecretCall(int id, Member first, Member second) {
            this.id = id;
            this.first = first;
            this.second = second;
        }

        public String channel() {
            return "o2o_" + id;
        }

        public Member other(long memberId) {
            return first.memberID == memberId ? second : first;
        }
    }

    /**
     * The link-mic queues, by the anchor's id: who applied, first come first, and whether each is
     * on the mic; a queue's changes are numbered for the rooms that follow them.
     */
    public final Map<Long, java.util.List<LinkMic>> linkMics = new ConcurrentHashMap<>();
    final AtomicInteger linkMicSeq = new AtomicInteger(1);

    /**
     * A member's place in an anchor's link-mic queue: 0 video, 1 voice; the way asked for (1 a
     * link, 2 a multi-link); linking once on the mic.
     */
    public static class LinkMic {
        public final Member member;
        public final int linkType;
        public final int way;
        public final long applyTime = System.currentTimeMillis();
        public volatile boolean linking;

        public LinkMic(Member member, int linkType, int way) {
            this.member = member;
            this.linkType = linkType;
            this.way = way;
        }
    }

    // In a live room (part 20, RoomGiftEndpoints): the gifts' effect packages, by gift id the name
    // of the package's zip in the file store, as an operator publishes them.
    public final Map<Integer, String> giftPackages = new ConcurrentHashMap<>();
    /**
     * The gift on the board that stands for the coin red packet (the board's coinRedpacketID), 0
     * while there is none; the coin red packets sent in rooms, by their id.
     */
    public volatile int coinRedPacketGiftId;
    public final Map<String, CoinRedPacket> coinRedPackets = new ConcurrentHashMap<>();
    /**
     * The red packets that gifts bring to a room (a gift on sale with redPacketCoins, redPacketNum
     * and redPacketCountDown, its seconds before the packet opens), by their id.
     */
    public final Map<String, CoinRedPacket> giftRedPackets = new ConcurrentHashMap<>();
    /**
     * The lucky boxes on the gift board (boxID, name, price, iconURL, effect, and "gifts": the ids of
     * the gifts on sale that one may hold).
     */
    public final java.util.List<Map<String, Object>> giftBoxes = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * The guard packs on sale (the VIP terms' fields: id, label1, description, amount, unit 月 or
     * days, cost), and the guards: by anchor, each guard's last day (yyyy-MM-dd).
     */
    public final java.util.List<Map<String, Object>> guardProducts = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final Map<Long, Map<Long, String>> guards = new ConcurrentHashMap<>();
    /**
     * The anchors' welfare (welfareID 1): its tasks (taskID, name, desc, targetNum, and what counts
     * toward it in the anchor's live room: "giftValue" or "praise"), the coins that it gives once
     * all are done, and the anchors who received it.
     */
    public final java.util.List<Map<String, Object>> welfareTasks = new java.util.concurrent.CopyOnWriteArrayList<>();
    public volatile int welfareCoins;
    public final java.util.Set<Long> welfareReceived = ConcurrentHashMap.newKeySet();
    /**
     * The anchors whose queen show is on in their live room.
     */
    public final java.util.Set<Long> queenOpen = ConcurrentHashMap.newKeySet();
    /**
     * The queen's heart ratings: by anchor, each member she was asked to rate, 0 until rated, then
     * 1 or -1.
     */
    public final Map<Long, Map<Long, Integer>> queenRatings = new ConcurrentHashMap<>();
    /**
     * The true hearts of each live room, by its chat room id: what each sender's gifts there were worth.
     */
    public final Map<Long, Map<Long, Integer>> trueHearts = new ConcurrentHashMap<>();

    /**
     * A red packet: its coins, split over num grabs, each member once, in the order grabbed.
     */
    public static class CoinRedPacket {
        public final String id;
        public final Member sender;
        public final long anchorId;
        public final int coins;
        public final int num;
        public final long sentAt = System.currentTimeMillis();
        /**
         * When it can be grabbed from (a gift's packet counts down first).
         */
        public volatile long opensAt = sentAt;
        public final Map<Long, Integer> grabs = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());

        public CoinRedPacket(String id, Member sender, long anchorId, int coins, int num) {
            this.id = id;
            this.sender = sender;
            this.anchorId = anchorId;
            this.coins = coins;
            this.num = num;
        }
    }

    // Voice rooms, the playground and the chess room (part 22, VoiceRoomEndpoints): the match games,
    // who waits for a match, the game rooms that matches open, and each member's rounds.
    /**
     * The games that members are matched for (gameID, gameType: 0 the playground's, 1 the chess
     * room's; title, desc, icon, iconMin, picture, pictureYlc, pictureTjy, playType: 0 one against
     * one, 1 two against two; resourceID, its package's type in resources), as an operator sets
     * them; none until set.
     */
    public final java.util.List<Map<String, Object>> matchGames = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * Who waits for a match at each game: game id -> member ids, first come first.
     */
    public final Map<Long, java.util.List<Long>> matchQueues = new ConcurrentHashMap<>();
    public final Map<String, GameRoom> gameRooms = new ConcurrentHashMap<>();
    /**
     * Each member's rounds at each game: member id -> (game id -> {played, won}).
     */
    public final Map<Long, Map<Long, int[]>> gameScores = new ConcurrentHashMap<>();

    /**
     * The room of one match (its id its first round's): its groups of players (group id = index +
     * 1), the round being played (its game record's id; over once its end came), the open mics, who left, and who asked
     * for another round.
     */
    public static class GameRoom {
        public final String roomID;
        public final long gameID;
        public final int gameType;
        public final java.util.List<java.util.List<Long>> groups;
        public volatile long gameRecordID;
        public volatile boolean over;
        public volatile int rounds;
        /**
         * The group (groupID) that won each round played, in order.
         */
        public final java.util.List<Integer> winners = new java.util.concurrent.CopyOnWriteArrayList<>();
        public final java.util.Set<Long> micOpen = ConcurrentHashMap.newKeySet();
        public final java.util.Set<Long> left = ConcurrentHashMap.newKeySet();
        public final java.util.Set<Long> again = ConcurrentHashMap.newKeySet();

        public GameRoom(String roomID, long gameID, int gameType, java.util.List<java.util.List<Long>> groups) {
            this.roomID = roomID;
            this.gameID = gameID;
            this.gameType = gameType;
            this.groups = groups;
        }

        /**
         * The players in group order.
         */
        public java.util.List<Long> players() {
            java.util.List<Long> players = new java.util.ArrayList<>();
            groups.forEach(players::addAll);
            return players;
        }

        /**
         * The RTC channel of the room's voices.
         */
        public String channel() {
            return "game_" + roomID;
        }
    }

    // ---- part 21b: KTV and the in-room games (RoomGameEndpoints) ----
    /**
     * Whether the live rooms offer KTV (the live config's isKTVOpen), and what a viewer's order
     * costs in coins.
     */
    public volatile boolean ktvOpen;
    public volatile int ktvOrderPrice;
    /**
     * The songs on offer, as the song lists carry them (songId, title, singer, coverURL, voiceURL,
     * lrcURL), in the order put up.
     */
    public final java.util.List<Map<String, Object>> ktvSongs = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * Every order of a song in a room, in the order made; its id is the session of its singing.
     */
    public final java.util.List<KtvOrder> ktvOrders = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * The songs that members asked to be put up (KTV/songRequire.do), with who asked.
     */
    public final java.util.List<String> ktvSongRequests = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * The in-room games on offer, as the game list carries them (gameID, title, desc, icon, ...).
     */
    public final java.util.List<Map<String, Object>> games = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * The games played or offered in rooms, and the rounds of the game rooms (part 22), by record id.
     */
    public final Map<Long, GameRecord> gameRecords = new ConcurrentHashMap<>();
    /**
     * How long an invitation to a game stands, in seconds, before it lapses.
     */
    public volatile int gameInviteSeconds = 30;
    /**
     * How long a video room's anchor is given, in seconds, before the room switches to voice for
     * an in-room game (notice 1022's toastDuration).
     */
    public volatile int liveTypeSwitchSeconds = 10;

    public static class KtvOrder {
        public final int id;
        public final long anchorId;
        public final Member giver;
        public final Map<String, Object> song;
        /**
         * 0 waiting, 1 being sung, 2 sung.
         */
        public volatile int status;

        public KtvOrder(int id, long anchorId, Member giver, Map<String, Object> song) {
            this.id = id;
            this.anchorId = anchorId;
            this.giver = giver;
            this.song = song;
        }
    }

    public static class GameRecord {
        public final long id;
        public final Map<String, Object> game;
        public final long anchorId;
        public final long inviterId;
        /**
         * Who plays, the inviter first; those invited join once they agree.
         */
        public final java.util.List<Long> players = new java.util.concurrent.CopyOnWriteArrayList<>();
        public final java.util.Set<Long> invited = ConcurrentHashMap.newKeySet();
        public final java.util.Set<Long> refused = ConcurrentHashMap.newKeySet();
        /**
         * Who is in the game's room now (live/intoGame.do until live/leaveGame.do).
         */
        public final java.util.Set<Long> inRoom = ConcurrentHashMap.newKeySet();
        /**
         * The teams as the invitation sent them (groupID, playerList of objectID, nickname, role, ...).
         */
        public volatile java.util.List<Map<String, Object>> groupList = new java.util.ArrayList<>();
        public volatile boolean ended;
        public final long createdAt = System.currentTimeMillis();

        public GameRecord(long id, Map<String, Object> game, long anchorId, long inviterId) {
            this.id = id;
            this.game = game;
            this.anchorId = anchorId;
            this.inviterId = inviterId;
            players.add(inviterId);
        }

        /**
         * The game's room at its server.
         */
        public String roomId() {
            return "game_" + id;
        }
    }

    // ---- part 21d: the anchor's invitations of one viewer onto the mic (RoomLinkEndpoints) ----
    /**
     * By anchor, the members invited and not yet answered, each with the link type offered.
     */
    public final Map<Long, Map<Long, Integer>> linkInvites = new ConcurrentHashMap<>();
}
