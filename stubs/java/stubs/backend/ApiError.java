/*
 * Part of the backend stand-in (see BackendServer): a failed answer, sent as
 * {"isError":true,"errorCode":code,"errorMessage":message,"data":null}.
 */
package stubs.backend;

public class ApiError extends Exception {
    public final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }
}
