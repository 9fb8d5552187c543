/*
 * Part of the backend stand-in (see BackendServer): what a live room adds to the gifts
 * (ui/live_video/service: LiveResourceService, GiftService, LiveService): the gifts' effect
 * packages (live/giftZipUrlList.do, each package in the file store with its MD5) and a gift's
 * notice to the room it was sent in (live/sendGift.do stays ProfileEndpoints').
 * State: the state's block of part 20.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class RoomGiftEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        server.route("live/giftZipUrlList.do", RoomGiftEndpoints::giftPackages);
    }

    /**
     * The effect package of each gift on sale that has one: its address in the file store and the
     * package's MD5, which the app checks before it unpacks it into its gift folder.
     */
    private static Object giftPackages(Call call) throws ApiError {
        call.member();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> gift : call.state.gifts) {
            Object giftId = gift.get("giftID");
            String file = call.state.giftPackages.get(((Number) giftId).intValue());
            byte[] bytes = file == null ? null : call.state.files.get(file);
            if (bytes != null) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("giftID", giftId);
                item.put("zipURL", "http://" + call.server.address() + "/files/" + file);
                item.put("fileMD5", CastleEndpoints.md5(bytes));
                list.add(item);
            }
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", list);
        page.put("count", list.size());
        page.put("hasNext", false);
        return page;
    }

    /**
     * A gift sent to an anchor by one of the room's audience counts to the room's gifts' value and
     * goes to everyone in the room as its notice (1003, LiveGiftMsg).
     */
    static void sentInRoom(Call call, BackendState.Member sender, BackendState.Member receiver,
                           Map<String, Object> gift, int count) {
        BackendState.LiveRoom room = call.state.liveRooms.get(receiver.memberID);
        if (room == null || !room.isLive() || !room.audience.contains(sender.memberID)) {
            return;
        }
        room.giftValue.addAndGet(((Number) gift.get("price")).intValue() * count);
        Map<String, Object> msg = new LinkedHashMap<>(gift);
        msg.put("giftName", gift.get("name"));
        msg.put("count", count);
        msg.put("senderID", sender.memberID);
        msg.put("senderName", sender.nickname);
        msg.put("senderAvatarURL", sender.avatarURL);
        msg.put("receiverID", receiver.memberID);
        msg.put("receiverName", receiver.nickname);
        LiveEndpoints.notice(call, room, 1003, msg);
    }
}
