/*
 * Keeps the logged-in user's profile as six string preferences in the package-named file and
 * derives login state from them. getLoginInfo rebuilds a LoginBean only when user_id is non-empty,
 * and isLogin and isNotAllowedLoginToPage build on that, so user_id alone decides whether a user
 * counts as logged in. The savers store empty strings in place of empty fields, and clearLoginInfo
 * removes all six keys. userIsDeleted clears them and opens LoginActivity when given one
 * particular business code.
 */
package com.jc.android.lookforher_h5.main.presentation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jc.android.base.data.cache.persister.PrefrenceTool;
import com.jc.android.base.presentation.App;
import com.jc.android.lookforher_h5.main.data.entity.LoginBean;
import com.jc.android.lookforher_h5.main.presentation.view.activity.LoginActivity;

/**
 * 用户登录工具类
 */
public class LoginUtils {

	/**
	 * 登录跳转请求码
	 */
	public static final int requestCode = 11111;
	/**
	 * 登录返回码
	 */
	public static final int resultCode = 11112;

	/**
	 * 登录成功
	 */
	public static final String LOGIN_SUCCESS = "successful";
	/**
	 * 登录失败
	 */
	public static final String LOGIN_FAILED = "failed";
	

	/**
	 * 未登录时跳转到登录页面
	 */
	public static void isNotAllowedLoginToPage(Activity context) {
	    // The login screen is started for a result with requestCode, so the calling activity
	    // receives the outcome in its own onActivityResult.
	    if (!isLogin(context)) {
	        Intent intent = new Intent(context, LoginActivity.class);
	        context.startActivityForResult(intent, requestCode);
	    }
	}

	/**
	 * 获取用户是否已经登录
	 * @return
	 */
	public static boolean isLogin(Context context){
		LoginBean loginBean = getLoginInfo(context);
		if(loginBean != null){
			return true;
		}else{
			return false;
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

	}
	
	/**
	 * 保存登录信息
	 * @param context
	 * @param loginBean
	 */
	public static void saveLoginInfo(Context context, LoginBean loginBean){
		if(loginBean != null){
			// Empty values become "", so each key is always written and overwrites any earlier
			// value. A null loginBean writes nothing.
			PrefrenceTool.saveValue(context.getPackageName(), "user_id", TextUtils.isEmpty(loginBean.getUserId()) ? "" : loginBean.getUserId(), context);
			PrefrenceTool.saveValue(context.getPackageName(), "login_name", TextUtils.isEmpty(loginBean.getLoginName()) ? "" : loginBean.getLoginName(), context);
			PrefrenceTool.saveValue(context.getPackageName(), "display_name", TextUtils.isEmpty(loginBean.getDisplayName()) ? "" : loginBean.getDisplayName(), context);
			PrefrenceTool.saveValue(context.getPackageName(), "user_photo", TextUtils.isEmpty(loginBean.getPhoto()) ? "" : loginBean.getPhoto(), context);
			PrefrenceTool.saveValue(context.getPackageName(), "user_sign", TextUtils.isEmpty(loginBean.getSign()) ? "" : loginBean.getSign(), context);
			PrefrenceTool.saveValue(context.getPackageName(), "user_sex", TextUtils.isEmpty(loginBean.getSex()) ? "" : loginBean.getSex(), context);
		}
	}
	/**
	 * 保存登录账号
	 * @param context
	 * @param loginName
	 */
	public static void saveLoginName(Context context, String loginName){
		// Updates only login_name. Since user_id is untouched, this alone does not change isLogin.
		PrefrenceTool.saveValue(context.getPackageName(), "login_name", TextUtils.isEmpty(loginName) ? "" : loginName, context);
	}
	/**
	 * 保存用户头像
	 * @param context
	 * @param userPhoto
	 */
	public static void saveLoginPhotoUrl(Context context, String userPhoto){
		PrefrenceTool.saveValue(context.getPackageName(), "user_photo",TextUtils.isEmpty(userPhoto) ? "" : userPhoto, context);
	}
	
	/**
	 * 清除登录信息
	 * @param context
	 */
	public static void clearLoginInfo(Context context){
		// These key names must match the ones used by saveLoginInfo and getLoginInfo.
		PrefrenceTool.removeValues(context.getPackageName(), 
				new String[]{"user_id",
				"login_name",
				"display_name",
				"user_photo",
				"user_sign",
				"user_sex"}, context);
	}

	/**
	 * 在本地获取用户登录信息
	 * @param context
	 */
	public static LoginBean getLoginInfo(Context context){
		LoginBean loginBean = null;
		if(context != null){
			String userId = PrefrenceTool.getStringValue(context.getPackageName(), "user_id", context);
			String loginName = PrefrenceTool.getStringValue(context.getPackageName(), "login_name", context);
			String displayName = PrefrenceTool.getStringValue(context.getPackageName(), "display_name", context);
			String userPhoto = PrefrenceTool.getStringValue(context.getPackageName(), "user_photo", context);
			String sign = PrefrenceTool.getStringValue(context.getPackageName(), "user_sign", context);
			String sex = PrefrenceTool.getStringValue(context.getPackageName(), "user_sex", context);
			// The other five fields are read before this check but discarded when user_id is
			// empty. A null context also yields null.
			if(TextUtils.isEmpty(userId)){
				return null;
			}
			loginBean = new LoginBean();
			loginBean.setUserId(userId);
			loginBean.setLoginName(loginName);
			loginBean.setDisplayName(displayName);
			loginBean.setPhoto(userPhoto);
			loginBean.setSign(sign);
			loginBean.setSex(sex);
		}
		return loginBean;
	}

	public static void userIsDeleted(String businessCode){
		// Only this exact code triggers anything. Any other value, including null, leaves the
		// stored login untouched.
		if("100003".equals(businessCode)){
			LoginUtils.clearLoginInfo(App.context());
			// Relies on App.context() exposing a current activity, which both builds the intent
			// and receives the result under requestCode.
			Intent loginIntent = new Intent(App.context().getCurrentActivity(), LoginActivity.class);
			App.context().getCurrentActivity().startActivityForResult(loginIntent, LoginUtils.requestCode);
		}
	}
}
