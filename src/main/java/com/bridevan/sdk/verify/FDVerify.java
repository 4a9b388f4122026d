/*
 * Sends a login extension to the authentication endpoint and turns the JSON reply into a UToken
 * delivered through onAuthResult. auth assembles device, channel and version parameters plus an
 * MD5 signature, then runs a RequestTask. The task's callback hops to the main thread and passes
 * the body to parseAuthResult. Failures caught here produce an empty UToken instead of
 * propagating.
 */
package com.bridevan.sdk.verify;

import android.text.TextUtils;

import com.bridevan.sdk.FDSDK;
import com.bridevan.sdk.SDKTools;
import com.bridevan.sdk.plugin.FDAnalytics;
import com.bridevan.sdk.utils.EncryptUtils;
import com.bridevan.sdk.utils.ReqResult;
import com.bridevan.sdk.utils.RequestParams;
import com.bridevan.sdk.utils.RequestTask;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FDVerify {

	public static void auth(String extension) {			
		try {			
			// Encoded once so the same string is both sent and signed; a null extension throws and
			// goes to the empty-token fallback.
			String encodeExtension = URLEncoder.encode(extension,"UTF-8");
			Map<String,String> params = new HashMap<String, String>();
			params.put("appID", FDSDK.getInstance().getAppID() + "");
			params.put("channelID", FDSDK.getInstance().getCurrChannel() + "");
			params.put("logicChannelID", FDSDK.getInstance().getLogicChannel() + "");
			params.put("extension", encodeExtension);
			params.put("imei", 	SDKTools.getIMEI(FDSDK.getInstance().getContext()));
			params.put("mac", 	SDKTools.getMacAddress(FDSDK.getInstance().getContext()));
			params.put("sdkVersionCode", FDSDK.getInstance().getSDKVersionCode());
			params.put("sdkVersionName", FDSDK.getInstance().getSDKVersionName());
			params.put("versionCode", FDSDK.getInstance().getVersionCode() + "");
			params.put("subID", FDSDK.getInstance().getSubId() + "");
			// The signature covers only appID, channelID and the encoded extension, with the app
			// key appended without a separator. For example, appID 1, channel 2 and extension "a
			// b" give "appID=1&channelID=2&extension=a+b" followed by the key, which is then
			// hashed and lowercased.
			String signStr ="appID="+FDSDK.getInstance().getAppID()+"&channelID="
					+FDSDK.getInstance().getCurrChannel()+"&extension="+encodeExtension+FDSDK.getInstance().getAppKey();
			
			String md5Text = EncryptUtils.md5(signStr).toLowerCase();
			params.put("sign",md5Text);
			
			FDSDK.dLog("FDSDK","Login request params is "+params.toString());						
			RequestParams requestParams = new RequestParams(params, FDSDK.getInstance().getURL("FD_AUTH_URL"));						
			// Passing the context makes RequestTask show its spinner for the duration of the call.
			RequestTask requestTask = new RequestTask(FDSDK.getInstance().getContext(), new ReqResult() {
				@Override
				public void requestResult(final String result) {
					FDSDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							FDSDK.getInstance().onAuthResult(parseAuthResult(result));
						}
					});
				}
			});
			requestTask.execute(requestParams);						
		} catch (Exception e) {
			 e.printStackTrace();
			 // Setup errors report an empty token synchronously on the calling thread.
			 FDSDK.getInstance().onAuthResult(new UToken());
		}							
	}
	
	static UToken parseAuthResult(String authResult){				
		// Null or empty bodies, including the null a blank auth URL produces, give an empty token.
		if(authResult==null||TextUtils.isEmpty(authResult)){
			return new UToken();
		}else{							
			try {
				JSONObject jsonObj = new JSONObject(authResult);
				int state = jsonObj.getInt("errorCode");
				if(state!=0){
					FDSDK.eLog("FDSDK","auth failed. the state is " + state);
					return new UToken();
				}else{																																					
					JSONObject jsonData = jsonObj.getJSONObject("data");
					// Analytics events fire before the token fields are read, so a reply missing a
					// field such as token still records register or login but returns an empty
					// UToken.
					if(jsonData.has("isRegister") &&  jsonData.getString("isRegister").equals("1")){
						if(FDAnalytics.getInstance().isSupport("register")){
							FDAnalytics.getInstance().register(jsonData.getString("userID"));
						}
					}
					if(FDAnalytics.getInstance().isSupport("login")){
						FDAnalytics.getInstance().login(jsonData.getString("userID"));
					}
					// userID is read twice, as an int and as a string; a non-numeric value throws
					// and falls through to the empty token.
					return new UToken(jsonData.getInt("userID"),jsonData.getString("sdkUserID"),
						jsonData.getString("userID"),jsonData.getString("sdkUserName"), jsonData.getString("token"),
						jsonData.getString("extension"));
				}
			} catch (JSONException e) {
				FDSDK.eLog("FDSDK", "抛了个异常");
				e.printStackTrace();
				return new UToken();
			}				
		}
	}
}
