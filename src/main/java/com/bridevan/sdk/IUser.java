/*
 * Contract for a user plugin: account, role data, gift code, real-name and anti-addiction actions.
 */
package com.bridevan.sdk;

public interface IUser extends IPlugin{
	
	/**
	 * Type code that marks a plugin as a user plugin.
	 */
	public static final int PLUGIN_TYPE = 0x0001;
		
	//登陆
	public void login();
    //自定义登录
    public void loginCustom(String customData);
	//登出
	public void logout();
	//切换账号
	public void switchLogin();
	//提交游戏数据
	public boolean submitExtraData(UserExtraData extraData);
	//显示账号中心
	public boolean showAccountCenter();
	//礼包
    public void postGiftCode(String customData);
    //实名注册
    public void realNameRegister();
  	//防沉迷
    public void queryAntiAddiction();
    //退出游戏
    public void exit();
}
