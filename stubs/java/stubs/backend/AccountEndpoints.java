/*
 * Part of the backend stand-in (see BackendServer): sign-in with account and password. The first
 * sign-in of an account registers it with the password given; later ones must give the same one.
 * A sign-in sets the token cookie that later requests carry. The app sends the password RSA
 * encrypted with the state's public key; a password that doesn't decrypt is taken as it came.
 */
package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;

class AccountEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        server.route("account/userLogin.do", AccountEndpoints::login);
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
        } else if (!member.password.equals(password)) {
            throw new ApiError("-1050101", "账号或密码错误");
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
