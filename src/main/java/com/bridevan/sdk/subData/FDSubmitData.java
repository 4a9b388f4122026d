/*
 * Reports a game role's details to the server. submitData collects the app and channel IDs and the
 * role fields from UserExtraData, sorts them by key, adds a sign derived from the sorted map, and
 * posts them asynchronously with RequestTask to the URL configured under FD_SUBMIT_URL. The
 * response callback moves to the main thread and passes the raw text to parseSubmitResult, which
 * only logs the outcome. Exceptions are printed and swallowed, so callers never learn whether the
 * submission failed.
 */
package com.bridevan.sdk.subData;

import com.bridevan.sdk.FDSDK;
import com.bridevan.sdk.UserExtraData;
import com.bridevan.sdk.utils.FDJsonUtils;
import com.bridevan.sdk.utils.ReqResult;
import com.bridevan.sdk.utils.RequestParams;
import com.bridevan.sdk.utils.RequestTask;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FDSubmitData {

  public static void submitData(final UserExtraData data) {

    /*获取接口地址以及渠道ID*/
    try {
      Map<String, String> params = new HashMap<>();

      params.put("appId", FDSDK.getInstance().getAppID()+ "");

      params.put("channelId", FDSDK.getInstance().getCurrChannel()+ "");//get ChannelId

      params.put("roleId", data.getRoleID());//get the roleID

      params.put("roleName", data.getRoleName());//get the roleName

      params.put("roleLevel", data.getRoleLevel());//get the roleLevel

      params.put("serverId", data.getServerID()+ "");//get the serverID

      params.put("createTime", String.valueOf(data.getCreateTime()));

      // Sorting has to come before signing because reqDataMD5 runs over the map in its sorted key
      // order.
      params = FDJsonUtils.sortMapByKey(params);// sort the params by key

      String sign = FDJsonUtils.reqDataMD5(params);

      // "sign" is added after the digest is computed, so it is sent but never covered by its own
      // signature.
      params.put("sign", sign);

      FDSDK.wLog("submitExtraData", "request params is " + params.toString());

      RequestParams reqParams = new RequestParams(params, FDSDK.getInstance().getURL("FD_SUBMIT_URL"));

      RequestTask reqTask = new RequestTask(new ReqResult() {
        @Override
        public void requestResult(final String result) {

          FDSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
              FDSDK.wLog("submitExtraData", " The submit result is " + result);
              parseSubmitResult(result);
            }
          });
        }
      });
      reqTask.execute(reqParams);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A null result returns silently and a nonzero errorCode is logged as a failure. On success,
   * "data" is logged only when its string form looks like an object, so an empty or plain-string
   * payload is ignored.
   */
  static void parseSubmitResult(String submitResult) {
    if (submitResult == null) {
      return;
    }

    try {
      JSONObject jsonObj = new JSONObject(submitResult);

      int state = jsonObj.getInt("errorCode");

      if (state != 0) {
        FDSDK.eLog("submitExtraData","FDSDk SubmitExtraData is fail ！" + state);
      } else {
        String data =  jsonObj.getString("data");
        // The brace check guards getJSONObject, which throws if "data" is not a JSON object; any
        // such exception would be caught below anyway.
        if(data.contains("{")&&data.contains("}")){
          JSONObject jsonData = jsonObj.getJSONObject("data");
          FDSDK.eLog("submitExtraData","FDSDk SubmitExtraData is success ！" + jsonData.toString());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
