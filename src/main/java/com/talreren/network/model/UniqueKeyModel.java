/*
 * Base for serializable models whose identity comes from the uniqueKey strings. equals and
 * hashCode use them when present and otherwise fall back to object identity. toString renders the
 * object as Gson JSON.
 */
package com.talreren.network.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public abstract class UniqueKeyModel implements Serializable {

  private static final long serialVersionUID = -5653779708018744901L;

  public abstract String[] uniqueKey();

  @Override
  public boolean equals(Object obj) {
    String[] key = uniqueKey();
    if (key != null && key.length > 0) {
      if (!(obj instanceof UniqueKeyModel)) {
        return false;
      }
      String[] objKey = ((UniqueKeyModel) obj).uniqueKey();
      for (int i = 0; i < key.length; i++) {
        // An empty part or any mismatch falls back to identity, so objects with empty keys are
        // equal only when they are the same instance.
        if (TextUtils.isEmpty(key[i]) || !key[i].equals(objKey[i])) {
          return super.equals(obj);
        }
      }
      return true;
    } else {
      return super.equals(obj);
    }

  }

  @Override
  public int hashCode() {
    String[] ss = uniqueKey();
    if (ss != null && ss.length > 0) {
      int n = 0;
      for (int i = 0; i < ss.length; i++) {
        if (!TextUtils.isEmpty(ss[i])) {
          n = n * 31 + ss[i].hashCode();
        }
      }
      // Empty parts are skipped. If every part is empty, n stays 0 and the identity hash is used,
      // in line with equals.
      return n == 0 ? super.hashCode() : n;
    }
    return super.hashCode();
  }

  @Override
  public String toString() {
    return new Gson().toJson(this);
  }

}
