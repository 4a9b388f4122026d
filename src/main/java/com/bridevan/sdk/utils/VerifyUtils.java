/*
 * Shows a login or payment form in an AlertDialog, posts the typed values to a given URL on a
 * background thread, and reacts to the JSON reply. verify and payVerify each build a Handler that
 * parses the reply, then call showView, whose positive button starts the request and sends the
 * response string back to that Handler. The static verifyDialog links the two: the click stores
 * the dialog there, and the Handler dismisses it on success. Both entry points must run on a
 * thread with a Looper, since each creates its Handler there.
 */
package com.bridevan.sdk.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bridevan.sdk.FDSDK;
import com.bridevan.sdk.PayParams;
import com.bridevan.sdk.PayResult;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyUtils {
	/**
	 * Set to true after a successful login reply and never cleared in this class.
	 */
	public static boolean isLogin = false;
	public static int VERIFY_LOGIN = 1;
	public static int VERIFY_PAY = 2;
	/**
	 * Holds the dialog from the most recent positive-button click so the response Handler can
	 * restore its showing flag and dismiss it.
	 */
	public static DialogInterface verifyDialog;

	public static void verify(final String url, final int type) {
		// Created on the caller's thread, so dispatchMessage runs there even though the message is
		// sent from the request thread.
		Handler handler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				String result = (String) msg.obj;
				JSONObject json;
				try {
					// A null reply does nothing, leaving the dialog open with its showing flag
					// still false.
					if (result != null) {
						json = new JSONObject(result);
						if (json.getInt("errorCode") == 0) {
							// The flag must be true again before dismiss, otherwise dismiss treats
							// the dialog as already hidden and leaves it on screen.
							VerifyUtils.setDialog(VerifyUtils.verifyDialog, true);
							VerifyUtils.verifyDialog.dismiss();
							if (type == VERIFY_LOGIN) {
								isLogin = true;
								String id = json.getJSONObject("data")
										.getString("uid");
								String name = null;
								try {
									// The name is re-decoded from its platform-default bytes as
									// UTF-8 and is used only in the log line.
									name = new String(json.getJSONObject("data")
											.getString("name").getBytes(),
											"UTF-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								FDSDK.getInstance().onResult(4, "fdsdk login success");
								FDSDK.wLog("FDSDK", "登录成功：uid=" + id + ",name="+ name);
								FDSDK.getInstance().onLoginResult(result);
							}
						} else {
							FDSDK.getInstance().onResult(5, "fdsdk login fail");
							Toast.makeText(FDSDK.getInstance().getContext(),
									type == VERIFY_LOGIN ? "登录失败" : "支付失败",
									Toast.LENGTH_LONG).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		showView(type, handler,url);
	}

	/**
	 * Same flow as verify, but on success it builds a PayResult from the reply's productName and
	 * the caller's PayParams product ID and extension.
	 */
	public static void payVerify(final String url, final int type,
			final PayParams data) {
		Handler handler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				String result = (String) msg.obj;
				JSONObject json;
				try {
					if (result != null) {
						json = new JSONObject(result);
						if (json.getInt("errorCode") == 0) {
							VerifyUtils.setDialog(VerifyUtils.verifyDialog, true);
							VerifyUtils.verifyDialog.dismiss();
							if (type == VERIFY_PAY) {
								String orderId = json.getJSONObject("data")
										.getString("orderId");
								String productName = null;
								try {
									productName = new String(json
											.getJSONObject("data")
											.getString("productName")
											.getBytes(), "UTF-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								FDSDK.getInstance().onResult(10, "fdsdk pay success");
								// If the payAccount or money key is missing, a JSONException is
								// thrown after onResult has already been called, so onPayResult is
								// skipped.
								String payAccount = json.getJSONObject("data").getString("payAccount");
								String money = json.getJSONObject("data").getString("money");
								Toast.makeText(FDSDK.getInstance().getContext(),
										"支付成功update：orderId=" + orderId
												+ "  productName=" + productName+ "  payAccount=" + payAccount+ "  money=" + money, Toast.LENGTH_LONG)
										.show();
								
								PayResult payResult = new PayResult();
								payResult.setProductID(data.getProductId());
								payResult.setProductName(productName);
								payResult.setExtension(data.getExtension());
								FDSDK.getInstance().onPayResult(payResult);
							}
						} else {
							FDSDK.getInstance().onResult(11, "fdsdk pay fail");
							Toast.makeText(FDSDK.getInstance().getContext(),
									type == VERIFY_LOGIN ? "登录失败" : "支付失败",
									Toast.LENGTH_LONG).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		showView(type, handler,url);
	}

	/**
	 * Builds the form with a name field and a second field for both types, plus a money field only
	 * for payment; every field shares the same LayoutParams instance.
	 */
	private static void showView(final int type, final Handler handler, final String url) {
		LinearLayout layout = new LinearLayout(FDSDK.getInstance().getContext());
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText etName = new EditText(FDSDK.getInstance().getContext());
		etName.setHint(type == VERIFY_LOGIN ? "请输入用户名" : "请输入商品名称");
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(40, 40, 40, 10);
		layout.addView(etName, params);
		final EditText etPsw = new EditText(FDSDK.getInstance().getContext());
		// etMoney is created for both types so the click listener can capture it, but it is only
		// added to the layout and read for payment.
		final EditText etMoney = new EditText(FDSDK.getInstance().getContext());
		layout.addView(etPsw, params);
		if (type == VERIFY_LOGIN) {
			etPsw.setHint("请输入密码");
		} else {
			etPsw.setHint("请输入支付账户");
			etMoney.setHint("请输入支付金额");
			layout.addView(etMoney, params);
		}
		AlertDialog.Builder singleInput = new AlertDialog.Builder(
				FDSDK.getInstance().getContext());
		singleInput
				.setView(layout)
				.setTitle(type == VERIFY_LOGIN ? "用户登录" : "支付")
				.setPositiveButton(
						type == VERIFY_LOGIN ? "确定" : "支付",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Keep the dialog open until the server answers
								verifyDialog = dialog;
								setDialog(dialog, false);
								final Map<String, String> reqParams = new HashMap<String, String>();
								if (type == VERIFY_LOGIN) {
									reqParams.put("name", etName.getText().toString());
									reqParams.put("password", etPsw.getText().toString());
								} else {
									reqParams.put("productName", etName.getText().toString());
									reqParams.put("payAccount", etPsw.getText().toString());
									reqParams.put("money", etMoney.getText().toString());
								}
								// The POST runs on a plain thread because network calls are not
								// allowed on the UI thread; the result, possibly null, reaches the
								// Handler as msg.obj.
								new Thread(new Runnable() {
									public void run() {
										Message msg = handler.obtainMessage();
										msg.obj = FDHttpUtils.httpPost(url, reqParams);
										handler.sendMessage(msg);
									}
								}).start();
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Cancel restores the showing flag so the button's automatic dismiss
						// closes the dialog.
						setDialog(dialog, true);
					}
				}).create().show();
	}

	// Sets the dialog's internal showing flag so a button click does not dismiss it while false
	public static void setDialog(DialogInterface dialog, boolean isShow) {
		try {
			// Looks up the field on the direct superclass of the runtime dialog class; if it is
			// absent there, the exception is only printed and the flag stays unchanged.
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, isShow);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
