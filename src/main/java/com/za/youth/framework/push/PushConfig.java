/*
 * Push configuration plugged into the ZAPush library through IConfig. onReceive is the arrival
 * path for a raw push payload: it reports an "Arrive" analytics event named after the payload's
 * bizType, then hands the payload to PushNotificationHelper to show the notification.
 * checkPackageName accepts only the client's own package name, and isShowLog keeps library logging
 * off.
 */
package com.za.youth.framework.push;

import android.content.Context;
import android.util.Log;

import com.za.youth.analytics3.PageEvent;
import com.za.youth.framework.info.ClientInfo;
import com.talreren.log.Logger;
import com.talreren.push.config.IConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class PushConfig implements IConfig {

    private static final String TAG = "j";

    @Override
    public boolean checkPackageName(Context context, String pkg) {
        // A null package gives false rather than an exception.
        return pkg != null && pkg.equals(ClientInfo.getInstance().getPackageName());
    }

    @Override
    public boolean isShowLog() {
        return false;
    }

    @Override
    public void onReceive(Context context, String msgExtra, String thirdPush) {
        Logger.debug(TAG, "push data: " + msgExtra);

        try {
            // Parsing only serves the analytics report; a JSONException skips the report, but the
            // notification below is still shown.
            JSONObject extraJson = new JSONObject(msgExtra);

            String elementName = "";
            // optInt gives 0 when bizType is missing, and any code not listed leaves elementName
            // empty, so the event is still reported with an empty name; for example, bizType 2107
            // reports "".
            switch (extraJson.optInt("bizType")) {
                case 2201:
                    elementName = "SystemPush";
                    break;
                case 2102:
                    elementName = "PhotoReviewPush";
                    break;
                case 2106:
                    elementName = "FollowPush";
                    break;
                case 2104:
                    elementName = "SignReviewPush";
                    break;
                case 2103:
                    elementName = "HeadPhotoReviewPush";
                    break;
                case 2110:
                    elementName = "NickNameReviewPush";
                    break;
                case 2105:
                    elementName = "LiveHelperPush";
                    break;

                case 2112:
                    elementName = "CPGrab";
                    break;
                case 2113:
                    elementName = "CPFree";
                    break;
                case 2114:
                    elementName = "SomeoneLetYouCPFree";
                    break;

                case 2118:
                    elementName = "castleSeedRipe";
                    break;
                case 2119:
                    elementName = "castleSeedSteal";
                    break;
                case 2120:
                    elementName = "o2oAudioBegin";
                    break;
            }
            PageEvent.createResultEvent()
                     .setElementName(elementName)
                     .setOperType("Arrive")
                     .setSource("System")
                     .report();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sits outside the try, so malformed JSON does not stop the notification; the raw string
        // and the channel label are passed through as received.
        PushNotificationHelper.getInstance().showNotification(context, msgExtra, thirdPush);
        Log.i("ttttttttttttttttttt", "00000000000000000000");
    }
}
