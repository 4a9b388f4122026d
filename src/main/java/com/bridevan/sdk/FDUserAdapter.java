/*
 * Base user plugin that forwards login, logout, exit and extra-data submission to channelSdk,
 * which a subclass must assign before any of those calls. The remaining IUser methods do nothing
 * or return false.
 */
package com.bridevan.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public abstract class FDUserAdapter implements IUser{
	protected List<String> supportedMethods;
	protected Activity aContext;
	protected ChannelSdk channelSdk;
	
	public FDUserAdapter(Activity aContext) {
		this.aContext = aContext;
		this.supportedMethods = new ArrayList<String>();
	}
	
	protected void setSupportedMethods(String[] sMethods) {
		// An empty array leaves the list empty, which isSupportMethod reads as supporting
		// everything; duplicates are added as given.
		if(sMethods.length == 0) {
			return;
		}
		for(String method: sMethods) {
			this.supportedMethods.add(method);
		}
	}
	
	@Override
	public boolean isSupportMethod(String methods) {
		// With no names recorded, every method counts as supported; otherwise the name must match
		// exactly, such as "login".
		if(this.supportedMethods.size() == 0) {
			return true;
		}
		return this.supportedMethods.contains(methods);
	}
	
	@Override
	public void login() { 
		this.channelSdk.login();
	}
	
	@Override
	public void loginCustom(String customData) {
		
	}

	@Override
	public void logout() {
		this.channelSdk.logout();
	}
	
	@Override
	public void switchLogin() {
		
	}

	@Override
	public boolean submitExtraData(UserExtraData extraData) {
		return this.channelSdk.submitExtraData(extraData);
	}
	
	@Override
	public boolean showAccountCenter() {
		return false;
	}
	
	@Override
	public void postGiftCode(String code) {
		
	}
	
	@Override
	public void realNameRegister() {
		
	}
	
	@Override
	public void queryAntiAddiction() {
		
	}
	
	@Override
	public void exit() {
		this.channelSdk.exit();
	}
}
