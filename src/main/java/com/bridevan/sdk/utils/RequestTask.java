/*
 * Runs one HTTP POST off the UI thread and hands the response text to a ReqResult callback on the
 * UI thread. When built with an Activity, a non-cancelable spinner dialog is shown before the
 * request and removed after it.
 */
package com.bridevan.sdk.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bridevan.sdk.FDSDK;

public class RequestTask extends AsyncTask<RequestParams, Void, String> {
	private Activity taskActivity;
	private ProgressDialog loadingDialog = null;
	private ReqResult reqResult;
	
	public RequestTask(Activity act, ReqResult req){
		this.taskActivity = act;
		reqResult = req;
	}
	
	public RequestTask(ReqResult req){
		reqResult = req;
		taskActivity = null;
	}
	
	@Override
	protected void onPreExecute(){
		if(taskActivity != null)
			showProgressDialog(taskActivity, "正在请求服务器...");
	}
	
	@Override
	protected String doInBackground(RequestParams... params) {
		RequestParams rParams = params[0];
		
		// A blank address skips the network call, so the callback receives null.
		if(TextUtils.isEmpty(rParams.reqAddress))
			return null;
		return FDHttpUtils.httpPost(rParams.reqAddress, rParams.params);
	}
	
	
	@Override
	protected void onPostExecute(String msg) {
		if(taskActivity != null)
			hideProgressDialog(taskActivity);
		FDSDK.wLog("RequestTask", "请求结果:" + msg);
		reqResult.requestResult(msg);
	}
	
	private void showProgressDialog(Activity context,String message) {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(context);
			loadingDialog.setIndeterminate(true);
			loadingDialog.setCancelable(false);
			loadingDialog.setMessage(message);
			loadingDialog.show();
		}
	}

	/**
	 * Dismiss errors are swallowed and the field is reset either way, so a failed dismiss never
	 * stops the result from being delivered.
	 */
	private void hideProgressDialog(Activity context) {
		if (loadingDialog != null) {
			try {
				loadingDialog.dismiss();
			} catch (Exception e) {
			}
			loadingDialog = null;
		}
	}
}
