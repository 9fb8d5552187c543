/*
 * Part of the backend stand-in (see BackendServer): the wallet's coin packs and balance
 * (ui/mywallet/api), the VIP centre (ui/vipcenter/api) and the payment types, from the state's
 * shop lists. Paying itself goes through the payment SDK stand-ins, which answer unpaid.
 */
package stubs.backend;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

class ProductEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        server.route("product/coins", ProductEndpoints::coins);
        server.route("product/vips.do", ProductEndpoints::vips);
        server.route("payment/types.do", call -> Collections.singletonMap("list", call.state.paymentTypes));
    }

    private static Object coins(Call call) throws ApiError {
        BackendState.Member member = call.member();
        Map<String, Object> wallet = new LinkedHashMap<>();
        wallet.put("products", call.state.coinProducts);
        wallet.put("balance", member.coinBalance);
        return wallet;
    }

    /**
     * A member who is not VIP has no current term.
     */
    private static Object vips(Call call) throws ApiError {
        BackendState.Member member = call.member();
        Map<String, Object> data = new LinkedHashMap<>();
        if (member.isVip) {
            Map<String, Object> duration = new LinkedHashMap<>();
            duration.put("memberId", member.memberID);
            duration.put("statusCode", 1);
            data.put("currentDuration", duration);
        }
        data.put("products", call.state.vipProducts);
        data.put("privileges", call.state.vipPrivileges);
        return data;
    }
}
