/*
 * Runs the blocking Alipay payV2 call for one payer's order string off the main thread. It then
 * posts the returned result map to that payer's handler, which delivers it on the main looper.
 */
package com.za.youth.framework.pay.alipay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class AlipayPayTask implements Runnable {

    final AlipayPayment payer;
    final String orderInfo;

    AlipayPayTask(AlipayPayment payer, String orderInfo) {
        this.payer = payer;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(payer.activity);
        Map<String, String> result = alipay.payV2(orderInfo, true);
        // 发送异步消息
        Message msg = new Message();
        msg.obj = result;
        payer.handler.sendMessage(msg);
    }
}
