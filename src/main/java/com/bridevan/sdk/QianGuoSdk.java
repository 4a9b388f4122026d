/*
 * Adapts the Kgame channel SDK to FDSDK. initSDK stores the activity, reads the version, wires
 * lifecycle forwarding, starts Kgame and reports init; login, pay, logout, exit and
 * submitExtraData then call Kgame with that stored activity and turn its callbacks into FDSDK
 * result codes and listener calls. initSDK must therefore run before the other calls.
 */
package com.bridevan.sdk;

import android.app.Activity;
import android.content.Intent;

import com.bridevan.sdk.qianguo.utils.LogUtils;
import com.yayawan.callback.YYWAnimCallBack;
import com.yayawan.callback.YYWExitCallback;
import com.yayawan.callback.YYWPayCallBack;
import com.yayawan.callback.YYWUserCallBack;
import com.yayawan.domain.YYWOrder;
import com.yayawan.domain.YYWUser;
import com.yayawan.main.Kgame;

public class QianGuoSdk extends ChannelSdk{

	//谦果SDK版本
	private String mQianGuoSDKVersion;
		
	/**
	 * instance is not declared here, so it comes from ChannelSdk; QianGuoUser and QianGuoPay both
	 * receive this same object.
	 */
	public static ChannelSdk getInstance() {
		if (instance == null) {
			instance = new QianGuoSdk();
		}
		return instance;
	}
	
	@Override
	public String[] initSDK(Activity activity, SDKParams spParams) {
		LogUtils.i("initsdk 111");
		// Stored first because initSdk hands mActivity to Kgame.initSdk and anim.
		this.mActivity = activity;
		parseSDKParams(spParams);
		initSdk(activity);
		// These names become the supported list in FDUserAdapter, so "pay" is reported as
		// unsupported when queried by name.
		String[] methods = {"login", "logout", "exit", "submitExtraData"};
		return methods;
	}

	@Override
	public void parseSDKParams(SDKParams params) {
		// The version is appended to the login result as platformVersion.
		mQianGuoSDKVersion = params.getString("FD_SDK_VERSION_NAME");
		LogUtils.i("initsdk --> parseSDKParams", "qianguo sdk version:"+mQianGuoSDKVersion);
	}

	@Override
	public void initSdk(Activity context) {
		// Lifecycle forwarding is registered before Kgame starts, so Kgame sees later resume and
		// pause events.
		setAllSdkListener();
		Kgame.getInstance().onCreate(context);
		Kgame.getInstance().initSdk(mActivity);
		Kgame.getInstance().anim(this.mActivity, new YYWAnimCallBack() {
			@Override
			public void onAnimSuccess(String msg, Object data) {
				LogUtils.i("onAnimSuccess", "arg0:"+msg, "arg1:"+(data==null?"null":data.toString()));
			}
			
			@Override
			public void onAnimFailed(String msg, Object data) {
				LogUtils.e("onAnimFailed", "arg0:"+msg, "arg1:"+(data==null?"null" : data.toString()));
			}
			
			@Override
			public void onAnimCancel(String msg, Object data) {
				LogUtils.w("onAnimCancel", "arg0:"+msg, "arg1:"+(data==null? "null":data.toString()));
			}
		});
		// Init is reported as soon as anim is called; the animation callbacks only log and do not
		// affect this result.
		FDSDK.getInstance().onResult(1, "qianguo sdk init success");
		InitResult initResult = new InitResult();
		FDSDK.getInstance().onInitResult(initResult);
	}

	@Override
	public void setAllSdkListener() {
		LogUtils.i("initsdk --> setAllSdkListener");
		FDSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){

			@Override
			public void onRestart() {
				LogUtils.i("onRestart");
				Kgame.getInstance().onRestart(mActivity);
				super.onRestart();
			}

			@Override
			public void onResume() {
				LogUtils.i("onResume");
				Kgame.getInstance().onResume(mActivity);
				super.onResume();
			}

			@Override
			public void onPause() {
				LogUtils.i("onPause");
				Kgame.getInstance().onPause(mActivity);
				super.onPause();
			}

			@Override
			public void onStop() {
				LogUtils.i("onStop");
				Kgame.getInstance().onStop(mActivity);
				super.onStop();
			}

			@Override
			public void onDestroy() {
				LogUtils.i("onDestroy");
				Kgame.getInstance().onDestroy(mActivity);
				super.onDestroy();
			}

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				LogUtils.i("onActivityResult");
				Kgame.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
				super.onActivityResult(requestCode, resultCode, data);
			}

			@Override
			public void onNewIntent(Intent newIntent) {
				LogUtils.i("onNewIntent");
				Kgame.getInstance().onNewIntent(newIntent);
				super.onNewIntent(newIntent);
			}

		});
	}

	@Override
	public void login() {
		Kgame.getInstance().login(mActivity, new YYWUserCallBack() {
			
			@Override
			public void onLogout(Object data) {
				LogUtils.i("onLogout", "arg0:"+(data==null? "null":data.toString()));
				// Codes used by this class: 1 init, 4 login success, 5 login failure or cancel, 8
				// logout, 10 pay success, 11 pay failure or cancel, 33 exit.
				FDSDK.getInstance().onResult(8, "qianguo sdk logout success");
				FDSDK.getInstance().onLogout();
			}
			
			@Override
			public void onLoginSuccess(YYWUser user, Object data) {
				String uid = user.uid;
				String username = user.userName;
				String token = user.token;
				// Values are joined without encoding, e.g. uid 42, name u1, token t1, version v2
				// give "uid=42&username=u1&token=t1&platformVersion=v2".
				String result = "uid="+uid+"&username="+username+"&token="+token+"&platformVersion="+mQianGuoSDKVersion;
				// the token is masked in the log
				String loggedResult = "uid="+uid+"&username="+username+"&token=***&platformVersion="+mQianGuoSDKVersion;
				LogUtils.i("login success", "user:"+user.toString(), "arg1:"+(data==null? "null":data.toString()), "msg returned to the server  :"+ loggedResult);
				FDSDK.getInstance().onResult(4, "qinguo sdk login success");
				FDSDK.getInstance().onLoginResult(result);
			}
			
			@Override
			public void onLoginFailed(String failMsg, Object data) {
				System.out.println("失败");
				LogUtils.i("onLoginFailed", "arg0:"+failMsg, "arg1:"+(data==null? "null":data.toString()));
				FDSDK.getInstance().onResult(5, "qianguo sdk login onLoginFailed");
			}
			
			@Override
			public void onCancel() {
				System.out.println("取消");
				LogUtils.i("login", "onCancel");
				FDSDK.getInstance().onResult(5, "qianguo sdk login cancel");
			}
		});
	}

	@Override
	public void pay(PayParams params) {
		LogUtils.i("pay", "params:"+params.toString());
		String orderID = params.getOrderID();
		String productName = params.getProductName();
		// Total charge is unit price times quantity, e.g. 600 and 2 give 1200, in whatever unit
		// getPrice uses.
		long money = params.getPrice() * params.getBuyNum();
		String extension = params.getExtension();
		YYWOrder order = new YYWOrder(orderID, productName, money, extension);
		Kgame.getInstance().pay(this.mActivity, order, new YYWPayCallBack() {
			
			@Override
			public void onPaySuccess(YYWUser user, YYWOrder paidOrder, Object data) {
				LogUtils.i("pay success", "user:"+user.toString(), "order:"+paidOrder.toString());
				PayResult payResult = new PayResult();
				// Product id and name come from the request params; the extension comes from the
				// order Kgame returns.
				payResult.setProductID(params.getProductId());
				payResult.setProductName(params.getProductName());
				payResult.setExtension(paidOrder.ext);
				FDSDK.getInstance().onPayResult(payResult);
				FDSDK.getInstance().onResult(10, "wufan sdk pay success");
			}
			
			@Override
			public void onPayFailed(String failMsg, Object data) {
				LogUtils.e("支付失败", "msg:"+failMsg);
				FDSDK.getInstance().onResult(11, "qianguo sdk pay failed");
			}
			
			@Override
			public void onPayCancel(String cancelMsg, Object data) {
				LogUtils.w("支付退出", "cancelMsg:"+cancelMsg);
				FDSDK.getInstance().onResult(11, "qianguo sdk pay cancel");
			}
		});
	}

	@Override
	public String getOrderExtension() {
		// This channel adds no extension to orders.
		return null;
	}

	@Override
	public void logout() {
		LogUtils.i("logout");
		// Logout is reported right after the Kgame call, without waiting for a callback.
		Kgame.getInstance().logout(this.mActivity);
		FDSDK.getInstance().onResult(8, "qianguo sdk logout success");
		FDSDK.getInstance().onLogout();
	}

	@Override
	public void exit() {
		LogUtils.i("exit");
		// Exit is reported only when Kgame invokes onExit.
		Kgame.getInstance().exit(this.mActivity, new YYWExitCallback() {
			
			@Override
			public void onExit() {
				FDSDK.getInstance().onResult(33, "qianguo sdk exit success");
				FDSDK.getInstance().onExitResult();
			}
		});
	}

	@Override
	public boolean submitExtraData(UserExtraData extraData) {
		LogUtils.i("submitExtraData","extraData:"+extraData.toString());
		String roleId = extraData.getRoleID();
		String roleName = extraData.getRoleName();
		String roleLevel = extraData.getRoleLevel();
		// All values are passed to Kgame as strings, so numeric server ID and creation time are
		// converted with +"".
		String zoneId = extraData.getServerID()+"";
		String zoneName = extraData.getServerName();
		String roleCTime = extraData.getCreateTime()+"";
		String ext = "1";
		// Report type mapping: dataType 2 (create role) becomes "2", 3 (enter game) becomes "3",
		// 4 (level up) becomes "1", and any other value is sent as "1".
		switch (extraData.getDataType()) {
		case 2:
			ext = "2";
			break;
		case 3:
			ext = "3";
			break;
		case 4:
			ext = "1";
			break;
		default:
			break;
		}
		//上传参数为String类型
		//角色ID（不改变）  角色名称 角色等级 服务器ID，服务器名称 角色创建时间 上报类型(1=升级,2=创建角色,3=角色登陆进入游戏)
		Kgame.getInstance().setData(this.mActivity, roleId, roleName, roleLevel, zoneId, zoneName, roleCTime,ext);
		// Always reports success once the data is handed to Kgame.
		return true;
	}

}
