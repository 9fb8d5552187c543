/*
 * Network model pairing an int type code with an int status code; uniqueKey is empty.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

public class GameStatusEntity extends UniqueKeyModel {
  public int type;
  public int status;
  @Override public String[] uniqueKey() {
    return new String[0];
  }
}
