/*
 * Part of the backend stand-in (see BackendServer): the identity check (ui/identification/api):
 * the member's status (Member.certifiedName and certifiedIdCard, set once a check passed), the
 * liveness check's settings, which let a member who has not passed try, and the face check
 * (verifySTFace.do) that certifies the member with the name and ID submitted.
 */
package stubs.backend;

import java.util.LinkedHashMap;
import java.util.Map;

class CertificationEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        server.route("certification/certifyStatus.do", CertificationEndpoints::status);
        server.route("certification/certifyConfig.do", CertificationEndpoints::config);
        server.route("certification/verifySTFace.do", CertificationEndpoints::verifyFace);
    }

    /**
     * Multipart: fileData, the liveness check's record (its frames, each preceded by its length);
     * photoNameList, the addresses of the uploaded face photos; username and certNo, the name and
     * ID number. With a record that holds a frame and photos that were uploaded, the member is
     * certified with that name and ID; no face is compared here.
     */
    private static Object verifyFace(Call call) throws ApiError {
        BackendState.Member member = call.member();
        Map<String, byte[]> parts = CosEndpoints.parts(call.body, call.header("Content-Type"));
        String name = text(parts.get("username"));
        String idCard = text(parts.get("certNo"));
        if (member.certifiedName != null) {
            throw new ApiError("-1080100", "你已经通过实名认证了");
        }
        if (name.isEmpty() || idCard.isEmpty()) {
            throw new ApiError("-1080101", "请填写姓名和身份证号");
        }
        byte[] record = parts.getOrDefault("fileData", new byte[0]);
        java.nio.ByteBuffer frames = java.nio.ByteBuffer.wrap(record);
        if (record.length < 4 || frames.getInt() <= 0 || frames.getInt(0) > frames.remaining()) {
            throw new ApiError("-1080102", "活体检测未通过，请重试");
        }
        for (String photo : text(parts.get("photoNameList")).split(",")) {
            int at = photo.indexOf("/files/");
            if (at < 0 || !call.state.files.containsKey(photo.substring(at + "/files/".length()))) {
                throw new ApiError("-1080103", "照片上传失败，请重试");
            }
        }
        member.certifiedName = name;
        member.certifiedIdCard = idCard;
        return java.util.Collections.singletonMap("msg", "认证成功");
    }

    private static String text(byte[] part) {
        return part == null ? "" : new String(part, java.nio.charset.StandardCharsets.UTF_8).trim();
    }

    private static Object status(Call call) throws ApiError {
        BackendState.Member member = call.member();
        boolean passed = member.certifiedName != null;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("faceCertify", passed);
        info.put("realNameCertify", passed);
        info.put("trueName", member.certifiedName);
        info.put("idCard", member.certifiedIdCard);
        info.put("mobile", passed ? member.account : null);
        return info;
    }

    /**
     * The liveness steps 1 and 2 at difficulty 2; canVerify is false once the check passed.
     */
    private static Object config(Call call) throws ApiError {
        BackendState.Member member = call.member();
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("livenessSequence", new int[]{1, 2});
        param.put("livenessLevel", 2);
        param.put("isVoicePrompt", true);
        param.put("hacknessThresholdScore", 0.95);
        param.put("canVerify", member.certifiedName == null);
        return param;
    }
}
