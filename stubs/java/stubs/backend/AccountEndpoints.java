/*
 * Part of the backend stand-in (see BackendServer): sign-in with account and password. The first
 * sign-in of an account registers it with the password given; later ones must give the same one.
 * A sign-in sets the token cookie that later requests carry. The app sends the password RSA
 * encrypted with the state's public key; a password that doesn't decrypt is taken as it came.
 * A password "token=T" signs in with T, a token of the member's own session, as the register
 * page's sign-in hands it to the app. A frozen member is refused (-1050123) with the reason that
 * the operator gave. A third-party sign-in reaches the member whom
 * state.thirdPartyMembers binds to its open id.
 */
package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

class AccountEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        server.route("account/userLogin.do", AccountEndpoints::login);
        server.route("account/thirdPartLogin.do", AccountEndpoints::thirdPartLogin);
    }

    /**
     * A QQ (2) or WeChat (1) sign-in with the access token that the app holds: the member whom
     * that open id reaches signs in; with none, the answer says so, with the identifier that the
     * register page takes.
     */
    private static Map<String, Object> thirdPartLogin(Call call) throws ApiError {
        String openId = call.param("openID");
        if (openId == null || openId.isEmpty() || call.param("accessToken") == null || call.param("accessToken").isEmpty()) {
            throw new ApiError("-1050120", "授权已过期，请重新授权");
        }
        String identifier = call.param("loginType") + ":" + openId;
        Long memberId = call.state.thirdPartyMembers.get(identifier);
        if (memberId != null) {
            call.setCookie("token", call.state.openSession(call.state.members.get(memberId)));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("accountExist", memberId != null);
        result.put("identifier", identifier);
        return result;
    }

    private static Object login(Call call) throws ApiError {
        String account = call.param("account");
        String password = decrypt(call.state, call.param("password"));
        if (account == null || account.isEmpty()) {
            throw new ApiError("-1050100", "请输入账号");
        }
        BackendState.Member member = call.state.accounts.get(account);
        if (member == null) {
            member = call.state.register(account, password);
        } else if (!member.password.equals(password) && member != call.state.memberForToken(password.replaceFirst("^token=", ""))) {
            throw new ApiError("-1050101", "账号或密码错误");
        }
        if (member.frozenReason != null) {
            throw new ApiError("-1050123", member.frozenReason);
        }
        call.setCookie("token", call.state.openSession(member));
        return member;
    }

    private static String decrypt(BackendState state, String password) {
        if (password == null) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, state.passwordKeys.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(password)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return password;
        }
    }
}
