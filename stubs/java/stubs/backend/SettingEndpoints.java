/*
 * Part of the backend stand-in (see BackendServer): what the settings and feedback screens ask
 * for (ui/setting/api, ui/feedback/api): the service line, verification codes (kept in the state
 * as the SMS would carry them), changing the login phone number and password, cancelling the
 * account, and feedback.
 */
package stubs.backend;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;

class SettingEndpoints implements Endpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(BackendServer server) {
        server.route("system/getServicePhone.do", SettingEndpoints::servicePhone);
        server.route("account/sendVerifyCode.do", SettingEndpoints::sendVerifyCode);
        server.route("account/updatePhone.do", SettingEndpoints::updatePhone);
        server.route("account/cancelAccount.do", SettingEndpoints::cancelAccount);
        server.route("account/updatePassword.do", SettingEndpoints::updatePassword);
        server.route("system/recordSuggest.do", SettingEndpoints::recordSuggest);
    }

    private static Map<String, Object> msg(String text) {
        return Collections.singletonMap("msg", text);
    }

    private static Object servicePhone(Call call) throws ApiError {
        String phone = call.state.servicePhone;
        if (phone == null) {
            throw new ApiError("-1", "暂无客服电话");
        }
        return msg("客服电话 " + phone);
    }

    private static Object sendVerifyCode(Call call) throws ApiError {
        call.member();
        String phone = call.param("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ApiError("-1050200", "手机号格式不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        call.state.verifyCodes.put(phone, code);
        return msg("验证码已发送");
    }

    private static void checkCode(Call call, String phone, String code) throws ApiError {
        String sent = phone == null ? null : call.state.verifyCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new ApiError("-1050201", "验证码错误");
        }
        call.state.verifyCodes.remove(phone);
    }

    private static Object updatePhone(Call call) throws ApiError {
        BackendState.Member member = call.member();
        String phone = call.param("phone");
        checkCode(call, phone, call.param("verifyCode"));
        if (call.state.accounts.containsKey(phone)) {
            throw new ApiError("-1050202", "该手机号已被使用");
        }
        call.state.accounts.remove(member.account);
        member.account = phone;
        call.state.accounts.put(phone, member);
        return msg("手机号修改成功");
    }

    /**
     * A phone account gives the code sent to its number; a third-party account gives none, and
     * its platform's sign-in no longer reaches it.
     */
    private static Object cancelAccount(Call call) throws ApiError {
        BackendState.Member member = call.member();
        String code = call.param("verifyCode");
        if (code != null || MineEndpoints.loginType(call.state, member) == 0) {
            checkCode(call, member.account, code);
        }
        call.state.accounts.remove(member.account);
        call.state.members.remove(member.memberID);
        call.state.thirdPartyMembers.values().removeIf(id -> id == member.memberID);
        return msg("账号已注销");
    }

    private static Object updatePassword(Call call) throws ApiError {
        BackendState.Member member = call.member();
        String newPassword = call.param("newPassword");
        if (!member.password.equals(call.param("oldPassword"))) {
            throw new ApiError("-1050203", "当前密码错误");
        }
        if (newPassword == null || newPassword.isEmpty()) {
            throw new ApiError("-1050204", "请输入新密码");
        }
        member.password = newPassword;
        return msg("密码修改成功");
    }

    private static Object recordSuggest(Call call) throws ApiError {
        call.member();
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError("-1050300", "请输入反馈内容");
        }
        call.state.suggestions.add(content);
        return msg("感谢你的反馈");
    }
}
