/*
 * Payload of a third-party login response, passed unchanged to the view.
 */
package com.za.youth.ui.login.model;

import com.za.youth.framework.network.ApiResponse;

public class ThirdPartLoginResult extends ApiResponse.ApiResponseData {
    public boolean accountExist;
    public String  identifier;
}
