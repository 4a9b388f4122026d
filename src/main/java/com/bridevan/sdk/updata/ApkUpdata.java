/*
 * Checks the server for a newer app package and drives the download-and-install flow. init stores
 * the Activity, builds the dialogs and sends a signed version request. parseUpdateResult compares
 * the returned packetVersion with the current one and then reuses an already completed APK, asks
 * the user to update, or falls through to goToLogin. Download progress is saved as JSON in
 * SharedPreferences so that a finished file can be installed without downloading it again.
 * forceStatus decides whether declining or a failed download closes the activity or continues to
 * login.
 */
package com.bridevan.sdk.updata;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.bridevan.sdk.FDSDK;
import com.bridevan.sdk.IActivityCallback;
import com.bridevan.sdk.InitResult;
import com.bridevan.sdk.SDKTools;
import com.bridevan.sdk.download.DownloadListener;
import com.bridevan.sdk.download.DownloadStatus;
import com.bridevan.sdk.download.FileDownload;
import com.bridevan.sdk.download.FileDownloadManager;
import com.bridevan.sdk.plugin.FDUser;
import com.bridevan.sdk.utils.FDJsonUtils;
import com.bridevan.sdk.utils.ReqResult;
import com.bridevan.sdk.utils.RequestParams;
import com.bridevan.sdk.utils.RequestTask;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class ApkUpdata {

  public static final int HANDLE_DOWNLOAD = 0x01;
  /**
   * True when the server's forceStatus is 1. In that case "暂不更新" finishes the activity, and a
   * failed download offers only retry or exit instead of continuing to login.
   */
  public boolean forceStatus;
  private Activity mContext = null;
  private Context appContext = null;

  public String downloadUrl;
  /**
   * Version reported by the server; it is compared with FDSDK's packet version and stored in the
   * progress record.
   */
  private int packetVersion;

  private FileDownload download;
  private ProgressDialog mProgressDlg;
  /**
   * Progress record for the current download, written to preferences on every progress tick and on
   * finish.
   */
  private DownLoadInfor loadInfor;
  private Dialog mDialog;
  /**
   * Set by installApk and read in onStop, so the install-failed dialog appears only after an
   * install was launched.
   */
  private boolean isInstallAPK;
  /**
   * Stays non-null once the install-failed dialog has been built, so onStop shows it at most once
   * until init resets it.
   */
  private Builder builder;
  /**
   * Largest jump in percentage points between two progress callbacks; it lets the dialog switch to
   * "unpacking" that far before 100.
   */
  private int maxDownloadSpeed;

  private static ApkUpdata instance;

  /**
   * Takes the Application from FDSDK for file and preference access. It registers an activity
   * callback in which only onStop does any work.
   */
  private ApkUpdata() {
    appContext = FDSDK.getInstance().getApplication();
    FDSDK.getInstance().setActivityCallback(new IActivityCallback() {
      @Override
      public void onStart() {
      }

      @Override
      public void onStop() {
        FDSDK.wLog("ApkUpdata", "ApkUpdata onStop");
        // If the activity stops after installApk has started the installer, a dialog whose only
        // button finishes FDSDK's activity is shown.
        if(isInstallAPK && builder == null){
          FDSDK.wLog("ApkUpdata", "ApkUpdata builder");
          builder = new Builder(mContext);
          builder.setTitle("安装失败");
          builder.setMessage("新版本安装失败");
          builder.setCancelable(true);
          builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
              FDSDK.getInstance().getContext().finish();
            }
          });
          builder.show();
        }
      }

      @Override
      public void onResume() {
      }

      @Override
      public void onRestart() {
      }

      @Override
      public void onPause() {
      }

      @Override
      public void onNewIntent(Intent newIntent) {
      }

      @Override
      public void onDestroy() {
      }

      @Override
      public void onCreate() {
      }

      @Override
      public void onConfigurationChanged(Configuration newConfig) {
      }

      @Override
      public void onActivityResult(int requestCode, int resultCode, Intent data) {
      }

      @Override
      public void onBackPressed() {
      }
    });
  }
  /**
   * Lazily creates the single instance on the first call; later calls return the same object.
   */
  public static ApkUpdata getInstance() {

    if (instance == null) {
      instance = new ApkUpdata();
    }
    return instance;
  }

  /**
   * Resets per-session state and must be called before any other flow. initDialog has to run
   * before checkUpdata, because the response may show mDialog or use mProgressDlg.
   */
  public void init(Activity context) {
    maxDownloadSpeed = 0;
    mContext = context;
    isInstallAPK = false;
    builder = null;
    loadInfor = new DownLoadInfor();
    initDialog();
    checkUpdata();
  }

  private void checkUpdata() {

    Map<String, String> params = new HashMap<>();
    params.put("appID", FDSDK.getInstance().getAppID() + "");
    params.put("channelID", FDSDK.getInstance().getCurrChannel() + "");
    params.put("subID", FDSDK.getInstance().getSubId() + "");
    params.put("logicChannelID", FDSDK.getInstance().getLogicChannel() + "");
    params.put("packetVersion", FDSDK.getInstance().getPacketVersion());
    params.put("imei", SDKTools.getIMEI(FDSDK.getInstance().getContext()));
    // The timestamp in milliseconds is part of the signed map, so each request carries a different
    // sign.
    params.put("time", System.currentTimeMillis() + "");

    params = FDJsonUtils.sortMapByKey(params);
    String sign = FDJsonUtils.reqDataMD5(params);
    params.put("sign", sign);

    FDSDK.dLog("ApkUpdata", "the params is:" + params);

    RequestParams reqParams = new RequestParams(params, FDSDK.getInstance().getURL("FD_UPDATE_URL"));
    RequestTask reqTask = new RequestTask(new ReqResult() {

      @Override
      public void requestResult(final String result) {
        FDSDK.getInstance().runOnMainThread(new Runnable() {
          @Override
          public void run() {
            parseUpdateResult(result);
          }
        });
      }
    });
    reqTask.execute(reqParams);
  }

  /**
   * A null response shows a toast and goes to login. A nonzero errorCode or any JSONException also
   * goes to login, so the game always continues unless an update is pending.
   */
  private void parseUpdateResult(String updateResult) {
    if (updateResult == null) {
      Toast.makeText(mContext, "版本验证失败！", Toast.LENGTH_SHORT).show();
      goToLogin();
      return;
    }

    try {
      JSONObject jsonObj = new JSONObject(updateResult);
      int state = jsonObj.getInt("errorCode");

      if (state != 0) {
        FDSDK.wLog("ApkUpdata", "auth failed. the state is " + state);
        goToLogin();
        return;
      }

      JSONObject jsonData = jsonObj.getJSONObject("data");
      FDSDK.dLog("ApkUpdata","jsonData" + jsonData.toString());
      String sdkUserName;
      // sdkUserName is only logged. It defaults to "test" when the key text does not appear in the
      // data.
      if(jsonData.toString().contains("sdkUserName")) {
        sdkUserName = jsonData.getString("sdkUserName");
      }else{
        sdkUserName = "test";
      }
      FDSDK.dLog("ApkUpdata","sdkUsername:" + sdkUserName);

      packetVersion = jsonData.getInt("packetVersion");
      downloadUrl = jsonData.getString("downloadUrl");
      forceStatus = jsonData.getInt("forceStatus") == 1;

      int currentVersionCode = Integer.valueOf(FDSDK.getInstance().getPacketVersion());
      // For example, a server version of 12 against a current version of 11 starts
      // setDownLoadPath. Equal or lower versions delete the cached files and the progress record,
      // then go to login.
      if (packetVersion > currentVersionCode) {
        FDSDK.getInstance().runOnMainThread(new Runnable() {
          @Override
          public void run() {
            setDownLoadPath(downloadUrl);
          }
        });
      } else {
        fileDelete();
        goToLogin();
      }

    } catch (JSONException e) {
      e.printStackTrace();
      goToLogin();
    }
  }

  /**
   * The progress dialog cannot be cancelled by back or an outside tap. The prompt's positive
   * button starts download, and the negative button depends on forceStatus.
   */
  private void initDialog() {

    mProgressDlg = new ProgressDialog(mContext, AlertDialog.THEME_HOLO_DARK);
    mProgressDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    mProgressDlg.setIndeterminate(false); // 是否使用进度条显示样式
    mProgressDlg.setCancelable(false);
    mProgressDlg.setCanceledOnTouchOutside(false);// 设置是否可以通过点击Dialog外部来取消Dialog
    mDialog = new Builder(mContext, AlertDialog.THEME_HOLO_DARK)
        .setTitle("版本更新")
        .setMessage("当前版本过低，是否更新？")
        .setCancelable(false)
        .setPositiveButton("更新", new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int which) {
            download();
          }
        }).setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {

          @Override
          public void onClick(DialogInterface dialog, int whichButton) {
            dialog.cancel();
            if (forceStatus) {
              mContext.finish();
            } else {
              goToLogin();
            }
          }
        }).create();
  }

  /**
   * 设置下载路径 该种下载方式为手动点击模式下载，并且下载成功后，自动安装
   */
  private void setDownLoadPath(String downLoadUrl) {
    // Builds the FileDownload with the same FDSDK external directory and ".apk" suffix that
    // download uses, so both compute the same target file.
    String sdcardDir = appContext.getExternalFilesDir("FDSDK").getAbsolutePath();
    download = new FileDownload(downloadUrl);
    download.setDownloadDir(sdcardDir);
    download.setSuffix(".apk");
    /** 如果已经下载安装包 则直接调用安装程序 */
    File apkFile = new File(download.getDownloadDir(), download.getFileName() + download.getSuffix());
    DownLoadInfor downLoadInfor = getDownloadFlagValue();
    // A cached APK is installed directly only when it exists and the saved record matches this
    // version and URL with progress 100.
    if (apkFile.exists() && downLoadInfor != null
        && downLoadInfor.same(packetVersion + "", downLoadUrl, 100)) {
      installApk(appContext, Uri.fromFile(apkFile.getAbsoluteFile()));
    } else {
      // A completed record that did not match belongs to another version or URL, so the stale
      // files and record are cleared before prompting.
      if (downLoadInfor != null && downLoadInfor.value == 100) {
        FDSDK.wLog("ApkUpdata", "删掉已下载的上版本信息");
        fileDelete();
      }
      doNewVersionUpdate();
    }
  }

  /**
   * 下载方法
   */
  protected void download() {
    // download may be null when the prompt path skipped setDownLoadPath; it is then created with
    // the same directory and suffix.
    if (download == null) {
      download = new FileDownload(downloadUrl);
      String sdcardDir = appContext.getExternalFilesDir("FDSDK").getAbsolutePath();// 设置下载目录
      download.setDownloadDir(sdcardDir);
      download.setSuffix(".apk");
    }
    loadInfor.downloadUrl = downloadUrl;
    loadInfor.path = new File(download.getDownloadDir(), download.getFileName() + download.getSuffix()).getAbsolutePath();
    loadInfor.versionCode = packetVersion+ "";
    // Progress restarts at 0, so the first callback's speed equals its own progress.
    loadInfor.value = 0;
    FileDownloadManager.getInstance().registerListener(new DownloadListener() {
      @Override
      public void onProgress(DownloadStatus status) {
        // For example, progress 40 followed by 55 gives a speed of 15. Once the progress reaches
        // 85 or more, the dialog shows unpacking at 100.
        int speed = status.getProgress() - loadInfor.value;
        maxDownloadSpeed = speed > maxDownloadSpeed ? speed : maxDownloadSpeed;
        loadInfor.value = status.getProgress();
        setDownloadFlagValue(loadInfor);
        if (status.getProgress() >= 100 - maxDownloadSpeed) {
          mProgressDlg.setTitle("正在解压");
          mProgressDlg.setMessage("请稍候...");
          mProgressDlg.setProgress(100);
        } else {
          // Divides bytes by 1,048,576 to get MiB, so 52,428,800 bytes at 30% shows
          // "15.00M/50.00M".
          float allSize = (float) (status.getFileSize() / 1.048576E06);
          float value = (float) (allSize * (status.getProgress() / 100.0));
          String totalSize = String.format("%.2f", allSize);// 所占内存
          String downloadedSize = String.format("%.2f", value);// 已下载内存
          mProgressDlg.setMessage("已经下载：" + downloadedSize + "M/" + totalSize + "M");
          mProgressDlg.setProgress(status.getProgress());
        }
      }

      @Override
      public void onPrepare() {
        // Reads the record saved before this start. If the last saved progress was at least 98, it
        // jumps straight to unpacking and fills the bar after 250 ms.
        DownLoadInfor downLoadInfor = getDownloadFlagValue();
        if (downLoadInfor == null || downLoadInfor.value < 98) {
          mProgressDlg.setTitle("正在更新");
          mProgressDlg.setMessage("请稍候...");
          mProgressDlg.show();
        } else {
          mProgressDlg.setTitle("正在解压");
          mProgressDlg.setMessage("请稍候...");
          mProgressDlg.show();
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              mProgressDlg.setProgress(100);
            }
          }, 250);
        }

      }

      @Override
      public void onFinish(final DownloadStatus status) {
        FDSDK.dLog("ApkUpdata", "下载完成");
        // Resets the speed for the next download, then persists the final progress before
        // installing from the path the downloader reports.
        maxDownloadSpeed = 0;
        loadInfor.value = status.getProgress();
        FDSDK.getInstance().runOnMainThread(new Runnable() {
          @Override
          public void run() {
            mProgressDlg.dismiss();
            setDownloadFlagValue(loadInfor);
            installApk(mContext, Uri.fromFile(new File(status.getSavePath())));
          }
        });
      }

      @Override
      public void onFail(final String errorInfo) {
        // Without forceStatus, a failure just continues to login. Otherwise the retry button calls
        // download again, which reuses the existing FileDownload.
        maxDownloadSpeed = 0;
        FDSDK.getInstance().runOnMainThread(new Runnable() {
          @Override
          public void run() {
            mProgressDlg.dismiss();
            if (forceStatus) {
              Builder builder = new AlertDialog.Builder(mContext);
              builder.setTitle("下载失败");
              builder.setMessage(errorInfo);
              builder.setCancelable(true);
              builder.setPositiveButton("重新下载", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                  download();
                }
              });
              builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                  FDSDK.getInstance().getContext().finish();
                }
              });
              builder.show();
            } else {
              goToLogin();
            }
          }
        });
      }
    });
    FileDownloadManager.getInstance().start(download);
  }

  /**
   * 进入更新界面
   */
  private void doNewVersionUpdate() {
    FDSDK.dLog("ApkUpdata","进入更新界面");
    // Posted to the UI thread because setDownLoadPath can be reached from callback code.
    mContext.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        mDialog.show();
      }
    });
  }

  /**
   * 获得软件版本号
   */
  public static int getAPPVersionCode(Context ctx) {
    // Returns 0 when the package lookup fails. The version name is only logged.
    int versionCode = 0;
    PackageManager manager = ctx.getPackageManager();
    try {
      PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
      String appVersionName = info.versionName; // 版本名
      versionCode = info.versionCode;
      FDSDK.dLog("ApkUpdata",versionCode + " " + appVersionName);
    } catch (NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionCode;
  }

  // 安装apk
  private void installApk(Context context, Uri apkPath) {
    // The flag is set before the installer starts so that the onStop triggered by leaving the
    // activity sees it.
    isInstallAPK = true;
    Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // setAction replaces the install action given to the constructor, so the intent is sent as
    // ACTION_VIEW with the APK MIME type.
    intent.setAction(Intent.ACTION_VIEW);
    intent.setDataAndType(apkPath, "application/vnd.android.package-archive");
    context.startActivity(intent);
  }

  /**
   * The record is stored under the package name as key. Any parse exception yields null, which
   * callers treat as "no saved download".
   */
  private DownLoadInfor getDownloadFlagValue() {
    SharedPreferences sp = appContext.getSharedPreferences("downlaodFlag",
        Context.MODE_PRIVATE);
    try {
      String dataStr = sp.getString(appContext.getPackageName(), "");
      return dataStr == null ? null : new Gson().fromJson(dataStr, DownLoadInfor.class);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * apply writes asynchronously, so a read that follows immediately still sees the in-memory
   * value.
   */
  private void setDownloadFlagValue(DownLoadInfor downLoadInfor) {
    SharedPreferences sp = appContext.getSharedPreferences("downlaodFlag", Context.MODE_PRIVATE);
    Editor editor = sp.edit();
    String dataStr = new Gson().toJson(downLoadInfor);
    editor.putString(appContext.getPackageName(), dataStr);
    editor.apply();
    FDSDK.dLog("ApkUpdata","进度："+downLoadInfor.value);
  }

  /**
   * Reports an InitResult built with false to FDSDK and clears isUpdate. It starts FDUser login
   * only when FDSDK's isLogin flag is set.
   */
  public void goToLogin() {
    InitResult result = new InitResult(false);
    FDSDK.getInstance().onInitResult(result);
    FDSDK.getInstance().isUpdate = false;
    if(FDSDK.getInstance().isLogin){
      FDUser.getInstance().login();
    }
  }

  /**
   * Removes plain files in the FDSDK directory and then the directory itself. It then clears the
   * whole preference file synchronously with commit.
   */
  private void fileDelete() {
    File file = new File(appContext.getExternalFilesDir("FDSDK").getAbsolutePath());
    if (file.isDirectory()) {
      File[] childFiles = file.listFiles();
      if (childFiles == null || childFiles.length == 0) {
        file.delete();
        return;
      }
      for (int i = 0; i < childFiles.length; i++) {
        delete(childFiles[i]);
      }
      file.delete();
    }
    SharedPreferences sp = appContext.getSharedPreferences("downlaodFlag",
        Context.MODE_PRIVATE);
    sp.edit().clear().commit();
  }

  /**
   * Only plain files are deleted; a subdirectory passed here is left untouched.
   */
  private void delete(File file) {
    if (file.isFile()) {
      file.delete();
    }
  }
}
