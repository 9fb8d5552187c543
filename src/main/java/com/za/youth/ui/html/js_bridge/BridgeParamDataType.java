/*
 * Holds the "type" values that getData understands; 1 asks for the session public key.
 */
package com.za.youth.ui.html.js_bridge;

public class BridgeParamDataType {
    public static final int TYPE_GET_PUBLIC_KEY = 1;
}
