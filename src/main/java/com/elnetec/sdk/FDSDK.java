/*
 * Singleton bridge between ELNETEC and the FDGameCenter and ReYunGame SDKs. The public initSDK
 * reads the ReYun key and channel, registers an activity callback that relays lifecycle events to
 * FDGameCenter, and starts ReYun. FDGameCenter itself is set up only in initThirdParty, which that
 * callback's onCreate runs. Results come back through mFDSDKListener, which reports init, login,
 * logout and payment to ELNETEC. The fields set by pay and submitExtraData are read later by the
 * pay callback and the next order.
 */
package com.elnetec.sdk;

import android.app.Activity;
import android.content.Intent;

import com.bridevan.sdk.FDGameCenter;
import com.bridevan.sdk.FDSDKListener;
import com.bridevan.sdk.InitResult;
import com.bridevan.sdk.PayResult;
import com.bridevan.sdk.verify.UToken;
import com.reyun.sdk.ReYunGame;
import com.elnetec.sdk.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class FDSDK {

	private static FDSDK instance;
	private static final String TAG = "FDSDK";
	/**
	 * Set to true only by onInitResult, and false until FDGameCenter calls back.
	 */
	private boolean m_InitSuccess;
	private Activity mActivity;
	/**
	 * Empty until login stores the ReYun device id. The ReYun login and register calls in
	 * submitExtraData send it as the account id.
	 */
	private String accountId = "";
	private String serverId;
	private String game_appKey;
	private String channelId;
	/**
	 * Order id, product name, price and coin count are saved by pay for the ReYun payment record
	 * written in onPayResult.
	 */
	private String orderId;
	private String productName = "";
	private float product_price;
	private float coin_num;
	/**
	 * Role level string from submitExtraData, parsed with Integer.valueOf for the ReYun login and
	 * payment records.
	 */
	private String level;
	private String rolename;
	/**
	 * Null until submitExtraData runs, then the party name or the default "无"; pay sends it as the
	 * order's union.
	 */
	private String partyName;
	private FDSDK() {
		System.out.println("ELNETEC FDSDK Constructor");
		m_InitSuccess = false;

	}

	/**
	 * Creates the single instance on the first call and returns that same object afterwards.
	 */
	public static FDSDK getInstance() {

		if (instance == null) {
			instance = new FDSDK();
		}

		return instance;
	}

	/**
	 * Installs the ELNETEC activity callback. Its onCreate runs initThirdParty, and every other
	 * lifecycle event goes straight to the matching FDGameCenter method.
	 */
	private void initSDK(Activity context) {

		ELNETEC.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				FDGameCenter.onActivityResult(requestCode, resultCode, data);
			}

			public void onCreate() {
				initThirdParty();
			}

			public void onDestroy() {
				FDGameCenter.onDestroy();
			}

			public void onNewIntent(Intent intent) {
				FDGameCenter.onNewIntent(intent);
			}

			public void onPause() {
				FDGameCenter.onPause();
			}

			public void onRestart() {
				FDGameCenter.onRestart();
			}

			public void onResume() {
				FDGameCenter.onResume();
			}

			public void onStart() {
				FDGameCenter.onStart();
			}

			public void onStop() {
				FDGameCenter.onStop();
			}
		});

	}

	/**
	 * Reads the two ReYun ids that initSDK then passes to ReYunGame.initWithKeyAndChannelId.
	 */
	private void parseSDKParams(SDKParams params) {

		game_appKey = params.getString("REYUN_APPID");
		channelId = params.getString("REYUN_CHANNELID");

		Log.e(TAG, "game_appKey:  " + game_appKey);
		Log.e(TAG, "channelId: " + channelId);

	}

	public void exit() {
		FDGameCenter.exit();
	}

	/**
	 * Params are parsed first so ReYun gets the key and channel. mActivity is stored before the
	 * callback is registered because initThirdParty later hands it to FDGameCenter.init.
	 */
	public void initSDK(Activity context, SDKParams params) {

		parseSDKParams(params);

		mActivity = context;
		initSDK(context);
		ReYunGame.initWithKeyAndChannelId(mActivity, game_appKey,channelId);

	}

	public boolean initSuccess() {

		if (m_InitSuccess)
			Log.d("ELNETEC", "FD initSuccess:true");
		else
			Log.d("ELNETEC", "FD initSuccess:false");
		return m_InitSuccess;
	}

	private FDSDKListener mFDSDKListener = new FDSDKListener() {

		@Override
		public void onAuthResult(UToken token) {
			super.onAuthResult(token);

			// The login result goes up to ELNETEC as JSON with sdkUserId, userId and token.
			String tokenStr = "UserID=" + token.getUserID() + ", " + "SdkUserID=" + token.getSdkUserID() + ", " + "Username=" + token.getUsername() + ", " + "SdkUsername="
					+ token.getSdkUsername();
			Log.e(TAG, "onAuthResult(); " + tokenStr);

			JSONObject userInfo = new JSONObject();
			try {
				userInfo.put("sdkUserId", token.getSdkUserID());
				userInfo.put("userId", token.getUserID());
				userInfo.put("token", token.getToken());
				ELNETEC.getInstance().onLoginResult(userInfo.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		// Ends the ReYun session, finishes the activity and ends the process with System.exit(0),
		// so nothing after this callback runs.
		@Override
		public void onExitResult() {
			super.onExitResult();
			ReYunGame.exitSdk();
			mActivity.finish();
			System.exit(0);
		}

		// Any init callback counts as success and is reported to ELNETEC as code 1.
		@Override
		public void onInitResult(InitResult initResult) {
			super.onInitResult(initResult);
			Log.e(TAG, "onInitResult");

			m_InitSuccess = true;
			ELNETEC.getInstance().onResult(1, "init success");
		}

		@Override
		public void onLogout() {
			super.onLogout();
			Log.e(TAG, "onLogout");

			ELNETEC.getInstance().onLogout();
		}

		// Every pay callback is reported to ELNETEC as code 10, whatever the PayResult holds. The
		// ReYun record uses the values saved by the last pay call and the level from
		// submitExtraData.
		@Override
		public void onPayResult(PayResult payResult) {
			super.onPayResult(payResult);
			Log.e(TAG, "onPayResult");
			ELNETEC.getInstance().onResult(10, "pay success");
			ReYunGame.setPayment(orderId, "Google", "CNY", product_price, coin_num, productName, 1, Integer.valueOf(level)); // 支付回调
		}
	};

	/**
	 * The listener is set before init so FDGameCenter's init callback reaches mFDSDKListener.
	 * FDGameCenter.onCreate is forwarded here because this method itself runs from the activity
	 * callback's onCreate.
	 */
	public void initThirdParty() {

		FDGameCenter.setSDKListener(mFDSDKListener);
		FDGameCenter.init(mActivity);

		FDGameCenter.onCreate();

	}

	/**
	 * Starts the FD login, whose result arrives later in onAuthResult. The ReYun device id is kept
	 * as accountId for the later ReYun login and register calls.
	 */
	public void login() {
		Log.i("ELNETEC", "login start");
		FDGameCenter.login();

		accountId = ReYunGame.getDeviceId() ;
	}

	public void logout() {
		FDGameCenter.logout();
	}

	public void pay(PayParams params) {

		orderId = params.getOrderID();
		productName = params.getProductName();
		// ReYun gets the price in yuan (650 gives 6.5), while the FD order below still gets the raw
		// price in fen.
		product_price = params.getPrice() / 100f;
		coin_num = params.getCoinNum();

		String infoStr = "CoinNum=" + params.getCoinNum() + ", " + "OrderID=" + params.getOrderID() + ", " + "price=" + params.getPrice() + ", "
				+ "ProductId=" + params.getProductId() + ", " + "ProductName=" + params.getProductName();
		Log.e(TAG, "onAuthResult(); " + infoStr);

		// Builds the FD order with a buy count of 1. The ELNETEC order id travels as the
		// extension, and the union is the party name from the last submitExtraData.
		com.bridevan.sdk.PayParams payInfo = new com.bridevan.sdk.PayParams();
		payInfo.setBuyNum(1);
		payInfo.setCoinNum(params.getCoinNum());
		payInfo.setExtension(params.getOrderID());
		payInfo.setPrice(params.getPrice());
		payInfo.setProductId(params.getProductId());
		payInfo.setProductName(params.getProductName());
		payInfo.setProductDesc(params.getProductDesc());
		payInfo.setRoleId(params.getRoleId());
		payInfo.setRoleLevel(params.getRoleLevel());
		payInfo.setRoleName(params.getRoleName());
		payInfo.setServerId(params.getServerId());
		payInfo.setServerName(params.getServerName());
		payInfo.setVip(params.getVip());
		payInfo.setUnion(partyName);

		// The ReYun payment start is recorded before the FD order is placed, using the same order
		// id, price in yuan and coin count.
		ReYunGame.setPaymentStart(orderId, "Google", "CNY", product_price, coin_num, productName, 1); // 开始支付回调
		FDGameCenter.orderAndPay(payInfo);
	}

	/**
	 * Only tag "1001" whose content holds "*" and splits into at least three fields is forwarded.
	 * For "q7*x*win", quest q7 goes to ReYun with status QuestStatus.a and result "win"; the
	 * second field is ignored.
	 */
	public void printGameEventLog(String tag, String contents) {
		if (tag != null) {
			if (tag.equals("1001")) {
				if (!contents.equals("") && contents.contains("*")) {

					String[] contentFields = contents.split("\\*");
					if (contentFields.length >= 3) {
						String questId = contentFields[0];
						String result = contentFields[2];
						ReYunGame.setQuest(questId, ReYunGame.QuestStatus.a, result);
					}
				}
			}
		}
	}

	/**
	 * Caches level, server id and role name for ReYun and for pay, then sends a copy of the role
	 * data to FDGameCenter.
	 */
	public void submitExtraData(UserExtraData data) {

		level = data.getRoleLevel();
		serverId = String.valueOf(data.getServerID());
		rolename = data.getRoleName();

		// Defaults are party "无" when the party name is empty and create time 0 when none is
		// given.
		partyName = "无";
		long createTime = 0;

		if (!data.getPartyName().equals("")) {
			partyName = data.getPartyName();
		}
		if (data.getRoleCreateTime() != 0) {
			createTime = data.getRoleCreateTime();
		}

		com.bridevan.sdk.UserExtraData roleData = new com.bridevan.sdk.UserExtraData();

		// Data type 3 also logs the role in to ReYun, and type 2 registers it there. Types 4 and 5
		// are only passed on, and any other type leaves roleData's type unset.
		if (data.getDataType() == 3) {
			roleData.setDataType(3);
			ReYunGame.setLoginWithAccountID(accountId, Integer.valueOf(level), serverId, rolename, ReYunGame.Gender.UNKNOWN, "");
		}

		else if (data.getDataType() == 2) {
			roleData.setDataType(2);
			ReYunGame.setRegisterWithAccountID(accountId, "", ReYunGame.Gender.UNKNOWN, "", serverId, rolename);
		}

		else if (data.getDataType() == 4) {
			roleData.setDataType(4);
		}

		else if (data.getDataType() == 5) {
			roleData.setDataType(5);
		}

		roleData.setRoleID(data.getRoleID());

		roleData.setMoneyNum(data.getMoneyNum());
		roleData.setRoleLevel(data.getRoleLevel());
		roleData.setRoleName(data.getRoleName());
		roleData.setServerID(data.getServerID());
		roleData.setServerName(data.getServerName());
		roleData.setUnionName(partyName);
		roleData.setVipLv(data.getVipLevel());

		roleData.setCreateTime((int) createTime);

		FDGameCenter.submitExtraData(roleData);
	}

	/**
	 * Switching account is done by an FD logout; the onLogout callback then informs ELNETEC.
	 */
	public void switchLogin() {
		FDGameCenter.logout();
	}
}
