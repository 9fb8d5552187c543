/*
 * Retry step for routing audio to a Bluetooth headset. It logs the current SCO state and counts
 * the attempt on the owning receiver. It calls startBluetoothSco() again while SCO is not yet
 * connected.
 */
package com.za.youth.ui.live_voice;

import com.talreren.log.Logger;

class BluetoothScoRetryRunnable implements Runnable {
    final VoiceLiveActivity.ScoAudioStateReceiver owner;

    BluetoothScoRetryRunnable(VoiceLiveActivity.ScoAudioStateReceiver scoAudioStateReceiver) {
        owner = scoAudioStateReceiver;
    }

    @Override
    public void run() {
        Logger.debug("BlueTooth", "isBluetoothScoOn:" + (owner.activity.audioManager != null
                && owner.activity.audioManager.isBluetoothScoOn())
                + " isSuccess:" + owner.scoConnected + " retryTimes:" + owner.retryCount);
        // The count rises before the check, so starting from 0 at most nine retries are made; once
        // retryCount reaches 10, nothing more is started.
        owner.retryCount += 1;
        // The audio manager is null-checked here as well as in the log line, because the activity
        // may not have one.
        if (owner.activity.audioManager != null && !owner.scoConnected && owner.retryCount < 10) {
            Logger.debug("BlueTooth", "延迟1秒后，耳麦尝试切换到蓝牙耳机：重试 startBluetoothSco()");
            owner.activity.audioManager.startBluetoothSco();
        }
    }
}
