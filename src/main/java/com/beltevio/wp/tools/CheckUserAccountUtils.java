/*
 * Static validators for account, password and code input. An account passes as either an email
 * address or an 11-digit mobile number; passwords need six characters and codes four digits. The
 * boolean password checks may show a toast, while the int checks return 0 on success or a numbered
 * error.
 */
package com.beltevio.wp.tools;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.beltevio.framework.ui.widget.CustomToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckUserAccountUtils {

	private CheckUserAccountUtils() {
	}

	public static boolean checkUserAccount(String username) {

		if (isEmailAdress(username) || isMobliePhoneNum(username)) {
			return true;
		} else {
			return false;
		}

	}

	public static boolean isEmailAdress(String email) {
		boolean isEmail;

		if (TextUtils.isEmpty(email) || email.startsWith("_")
				|| email.contains("_@"))

			isEmail = false;
		else {
			Pattern pattern = Pattern
					.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
			Matcher matcher = pattern.matcher(email);
			isEmail = matcher.matches();
		}
		return isEmail;
	}

	public static boolean isMobliePhoneNum(String mobiles) {
		boolean isMobile;
		if (TextUtils.isEmpty(mobiles) || !(mobiles.length() == 11)) {
			isMobile = false;
		} else {
			// The first alternative accepts 1 plus any two digits, so together with the length
			// check any 11-digit string starting with 1 passes, e.g. "13800000000".
			Pattern pattern = Pattern
					.compile("^((1[0-9][0-9])|(13[0-9])|(15[^4,\\D])|(18[0,0-9]))\\d{8}$");
			Matcher matcher = pattern.matcher(mobiles);
			isMobile = matcher.matches();
		}
		return isMobile;
	}
	/**
	 * 验证密码
	 * 
	 * @param activity
	 * @param password
	 *            密码
	 */
	public static boolean isPassword(Activity activity, String password) {
		// 正则表达式验证错误Toast Message
		if (password.isEmpty()) {
			CustomToast.getInstance(activity).showToast("密码为空",
					Toast.LENGTH_LONG);
			return false;
		}
		// password must be non-null. "abcde" has length 5 and fails here with a short toast.
		if (password.length() < 6) {
			CustomToast.getInstance(activity).showToast("密码长度小于6位",
					Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}

	/**
	 * 验证密码
	 * 
	 * @param activity
	 * @param password
	 *            密码
	 * @param isShowToast
	 *            true显示Toast错误信息，false不显示
	 */
	public static boolean isPassword(Activity activity, String password,
			boolean isShowToast) {
		if (password.isEmpty()) {
			if (isShowToast) {
				CustomToast.getInstance(activity).showToast("密码为空",
						Toast.LENGTH_LONG);
			}
			return false;
		}
		if (password.length() < 6) {
			if (isShowToast) {
				CustomToast.getInstance(activity).showToast("密码长度小于6位",
						Toast.LENGTH_SHORT);
			}
			return false;
		}
		return true;
	}

	public static int isSixNo(String validateCode) {
		String codeRegex = "\\d{4}";
		int errorType = 0;// 正确
		if (validateCode.isEmpty()) {
			errorType = 1;// 为空
			return errorType;
		}
		// "1234" returns 0; "12345" or "12a4" returns 2.
		if (!validateCode.matches(codeRegex)) {
			errorType = 2;// 格式不是4位整数
			return errorType;
		}
		return errorType;
	}

	public static int isEqualPassword(String password,String reInputPassword) {
		int errorType = 0;// 正确
		if (password.isEmpty()) {
			errorType = 1;// 为空
			return errorType;
		}
		if (password.length() < 6) {
			errorType = 2;// 小于最小长度
			return errorType;
		}
		// Length is checked first, so a short password returns 2 even when both entries match; a
		// null re-entry returns 3.
		if (!password.equals(reInputPassword)) {
			errorType = 3;//两次密码不一致
			return errorType;
		}
		return errorType;
	}
}
