/*
 * same compares versionCode and downloadUrl null-safely, so two nulls match, and compares value
 * exactly; path is not compared.
 */
package com.bridevan.sdk.updata;

import android.text.TextUtils;

/**
 * 下载记录，以Gson保存在SharedPreferences中
 */
public class DownLoadInfor {
  public String downloadUrl;
  public String path;
  public String versionCode;
  public int value;

  public boolean same(String versionCode, String downloadUrl, int value) {
    return TextUtils.equals(this.versionCode, versionCode)
        && TextUtils.equals(this.downloadUrl, downloadUrl)
        && this.value == value;
  }
}
