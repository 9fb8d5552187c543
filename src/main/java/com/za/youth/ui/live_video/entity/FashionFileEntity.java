/*
 * Network model holding a single fashionFile string, with an empty uniqueKey array.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

public class FashionFileEntity extends UniqueKeyModel {
  public String fashionFile;

  @Override public String[] uniqueKey() {
    return new String[0];
  }
}
