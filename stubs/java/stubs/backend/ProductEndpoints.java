/*
 * Part of the backend stand-in (see BackendServer): the wallet's coin packs and balance
 * (ui/mywallet/api, product/balance.do), the VIP centre (ui/vipcenter/api), the payment types,
 * the payment orders (framework/pay, kept in state.payOrders) and the exchange of coins for queen's
 * hearts (queen/*), from the state's shop lists. Paying itself goes through the payment SDKs'
 * stand-ins, which answer unpaid: only paid(...), the payment provider's notice that a test
 * sends, settles an order, crediting its coins or VIP term.
 */
package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.Collections;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ProductEndpoints implements Endpoints {
    static final int WECHAT = 7;
    static final int ALIPAY = 1;
    /**
     * What one queen's heart costs in coins.
     */
    static final int HEART_COST = 100;

    @Override
    public void register(BackendServer server) {
        server.route("product/coins", ProductEndpoints::coins);
        server.route("product/balance.do", call -> Collections.singletonMap("balance", call.member().coinBalance));
        server.route("product/vips.do", ProductEndpoints::vips);
        server.route("payment/types.do", call -> Collections.singletonMap("list", call.state.paymentTypes));
        server.route("payment/createPrePayOrder.do", ProductEndpoints::createOrder);
        server.route("queen/getQueenInfo.do", ProductEndpoints::queenInfo);
        server.route("queen/chargeScore.do", ProductEndpoints::chargeScore);
    }

    private static Object coins(Call call) throws ApiError {
        BackendState.Member member = call.member();
        Map<String, Object> wallet = new LinkedHashMap<>();
        wallet.put("products", call.state.coinProducts);
        wallet.put("balance", member.coinBalance);
        return wallet;
    }

    /**
     * The current term: status 0 with its end while it runs, 1 once it ended, 2 for a member who
     * never was VIP.
     */
    private static Object vips(Call call) throws ApiError {
        BackendState.Member member = call.member();
        Map<String, Object> duration = new LinkedHashMap<>();
        duration.put("memberId", member.memberID);
        duration.put("endDate", member.vipEndDay);
        boolean running = member.vipEndDay != null && !LocalDate.parse(member.vipEndDay).isBefore(LocalDate.now());
        duration.put("statusCode", member.vipEndDay == null ? 2 : running ? 0 : 1);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("currentDuration", duration);
        data.put("products", call.state.vipProducts);
        data.put("privileges", call.state.vipPrivileges);
        return data;
    }

    private static Map<String, Object> product(BackendState state, int id) {
        for (List<Map<String, Object>> list : List.of(state.coinProducts, state.vipProducts, state.guardProducts)) {
            for (Map<String, Object> product : list) {
                if (product.get("id") instanceof Number && ((Number) product.get("id")).intValue() == id) {
                    return product;
                }
            }
        }
        return null;
    }

    /**
     * An unpaid order for the product (product ids are unique over coin packs and VIP terms),
     * signed for the payment type asked: WeChat's prepay fields or Alipay's signed order string.
     */
    private static Object createOrder(Call call) throws ApiError {
        BackendState.Member member = call.member();
        int payType = (int) call.longParam("payTypeCode", -1L);
        int productId = (int) call.longParam("productId", -1L);
        Map<String, Object> product = product(call.state, productId);
        if (product == null) {
            throw new ApiError("-1090100", "商品不存在");
        }
        if (payType != WECHAT && payType != ALIPAY) {
            throw new ApiError("-1090101", "不支持的支付方式");
        }
        String orderNo = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("memberId", member.memberID);
        order.put("productId", productId);
        order.put("payTypeCode", payType);
        order.put("targetId", call.longParam("targetId", 0L));
        order.put("paid", false);
        call.state.payOrders.put(orderNo, order);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("hasPayIn24Hours", false);
        if (payType == WECHAT) {
            answer.put("appid", "wxstandin");
            answer.put("partnerid", "standin");
            answer.put("prepayid", orderNo);
            answer.put("packageValue", "Sign=WXPay");
            answer.put("noncestr", orderNo.substring(0, 16));
            answer.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            answer.put("sign", sign(orderNo + answer.get("timestamp")));
        } else {
            String signData = "out_trade_no=\"" + orderNo + "\"&subject=\"" + product.get("name")
                    + "\"&total_fee=\"" + product.get("cost") + "\"";
            answer.put("signData", signData);
            answer.put("sign", sign(signData));
        }
        return answer;
    }

    private static String sign(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The payment provider's notice that the order was paid (a test's own call): a coin pack adds
     * its amount and bonus to the balance, a VIP term its amount of months (unit 月) or days to the
     * term. An order is settled once; false for an unknown or settled one.
     */
    public static synchronized boolean paid(BackendState state, String orderNo) {
        Map<String, Object> order = state.payOrders.get(orderNo);
        if (order == null || Boolean.TRUE.equals(order.get("paid"))) {
            return false;
        }
        order.put("paid", true);
        BackendState.Member member = state.members.get((Long) order.get("memberId"));
        Map<String, Object> product = product(state, (Integer) order.get("productId"));
        int amount = number(product.get("amount"));
        if (state.coinProducts.contains(product)) {
            member.coinBalance += amount + number(product.get("presentAmount"));
        } else if (state.guardProducts.contains(product)) {
            RoomGiftEndpoints.guard(state, member, (Long) order.get("targetId"), product);
        } else {
            LocalDate from = member.vipEndDay == null || LocalDate.parse(member.vipEndDay).isBefore(LocalDate.now())
                    ? LocalDate.now() : LocalDate.parse(member.vipEndDay);
            member.vipEndDay = ("月".equals(product.get("unit")) ? from.plusMonths(amount) : from.plusDays(amount)).toString();
            member.isVip = true;
        }
        return true;
    }

    private static int number(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    private static Object queenInfo(Call call) throws ApiError {
        BackendState.Member member = call.member();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("score", member.queenScore);
        String page = call.state.queenIntroductionURL;
        info.put("introductionURL", page == null || page.contains("://") ? page : "http://" + call.server.address() + "/" + page);
        return info;
    }

    /**
     * Buys score hearts at HEART_COST coins each; without the coins it fails with the code that
     * sends the app to the wallet.
     */
    private static Object chargeScore(Call call) throws ApiError {
        BackendState.Member member = call.member();
        long score = call.longParam("score", 0L);
        if (score <= 0) {
            throw new ApiError("-10507400", "请选择兑换数量");
        }
        synchronized (member) {
            if (member.coinBalance < score * HEART_COST) {
                throw new ApiError("-10507401", "金币不足，请先充值");
            }
            member.coinBalance -= (int) (score * HEART_COST);
            member.queenScore += (int) score;
            return Collections.singletonMap("score", member.queenScore);
        }
    }
}
