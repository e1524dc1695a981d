/*
 * Decides from stored preferences whether a finished login is on record.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Activity;

import android.content.SharedPreferences;

import com.welvilix.teachercast.utils.UtilsGetSharedPreferences;
import com.welvilix.teachercast.utils.myLog;

public class IsLogin {

	/**
	 * 判断用户是否登录
	 */
	public static boolean isLogin() {
		boolean flag = true;
		SharedPreferences sharedPreferences = UtilsGetSharedPreferences.inti();
		// A missing key reads as an empty string, so an absent value counts the same as an empty
		// one in the checks below.
		String secret = sharedPreferences.getString("secret", "");
		String userType = sharedPreferences.getString("userType", "");
		String input_mobilePhone = sharedPreferences.getString("step", "");
		String input_acticode = sharedPreferences.getString("userType", "");
		String input_pass = sharedPreferences.getString("checkFlag", "");
		String input_id = sharedPreferences.getString("userid", "");

		myLog.e("IsLogin","secret="+(secret.equals("")?"":"***")+"userType="+userType+"step="+input_mobilePhone+"checkFlag="+input_pass+"userid="+input_id);
		// Returns true only when both secret and userid are non-empty, step is "4" and userType is
		// "1", "2" or "3". For example, step "3" with userType "1" gives false, as does step "4"
		// with userType "5".
		if (secret.equals("")||input_id.equals("")) {
			//null--空值
			flag = false;
		} else if (input_mobilePhone.equals("4") && userType.equals("1")) {
			flag = true;
		} else if (input_mobilePhone.equals("4") && userType.equals("2")) {
			flag = true;
		} else if (input_mobilePhone.equals("4") && userType.equals("3")) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}

}
