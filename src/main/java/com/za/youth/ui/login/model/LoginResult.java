/*
 * Typed payload of an account-login response; it adds nothing to ApiResponseData.
 */
package com.za.youth.ui.login.model;

import com.za.youth.framework.network.ApiResponse;

public class LoginResult extends ApiResponse.ApiResponseData {

}
