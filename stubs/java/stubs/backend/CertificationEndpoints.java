/*
 * Part of the backend stand-in (see BackendServer): the identity check (ui/identification/api):
 * the member's status (Member.certifiedName and certifiedIdCard, set once a check passed) and the
 * liveness check's settings, which let a member who has not passed try.
 */
package stubs.backend;

import java.util.LinkedHashMap;
import java.util.Map;

class CertificationEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        server.route("certification/certifyStatus.do", CertificationEndpoints::status);
        server.route("certification/certifyConfig.do", CertificationEndpoints::config);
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
