/*
 * Network model holding one game record ID, with an empty uniqueKey array.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

public class GameRecordEntity extends UniqueKeyModel {
  public long gameRecordID;

  @Override public String[] uniqueKey() {
    return new String[0];
  }
}
