/*
 * Static checks on login and password input, with no state and a private constructor. An account
 * is accepted if it matches either the email pattern or the 11-digit mobile pattern. Passwords are
 * checked for being empty, for a minimum length of 6 and for equality with a repeated entry. The
 * isPassword variants report failures as AppToast messages.
 */
package com.beltevio.wp.tools;

import android.app.Activity;
import android.text.TextUtils;

import com.beltevio.framework.ui.widget.AppToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputValidator {
    private InputValidator(){
    }

    public static boolean checkUserAccount(String userAccount) {
        return isEmailAdress(userAccount) || isMobliePhoneNum(userAccount);
    }

    public static boolean isEmailAdress(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }

        // These underscore cases are rejected before the regex runs, because the pattern itself
        // allows an underscore anywhere in the local part.
        if (email.startsWith("_") || email.contains("_@")) {
            return false;
        }

        Pattern p = Pattern
                .compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
        Matcher m = p.matcher(email);

        return m.matches();
    }


    /**
     * @param password
     * @param repeatpassword
     * @return 0 两次输入相等
     * 1:输入为空
     * 2:小于6
     * 3:两次输入不等
     */
    public static int isEqualPassword(String password, String repeatpassword) {
        // password must not be null. The checks run in order, so an empty password returns 1
        // before the length test could return 2, and a mismatch returns 3 only once both earlier
        // tests pass.
        if (password.isEmpty()) {
            return 1;
        }
        if (password.length() < 6) {
            return 2;
        }
        if (!password.equals(repeatpassword)) {
            return 3;
        }
        return 0;
    }

    public static boolean isMobliePhoneNum(String mobileNum) {
        if (TextUtils.isEmpty(mobileNum)) {
            return false;
        }

        if (mobileNum.length() != 11) {
            return false;
        }

        // After the length check, the first alternative accepts any two digits after a leading 1,
        // so in effect every 11-digit string that starts with 1 passes.
        Pattern p = Pattern
                .compile("^((1[0-9][0-9])|(13[0-9])|(15[^4,\\D])|(18[0,0-9]))\\d{8}$");
        Matcher m = p.matcher(mobileNum);
        return m.matches();
    }


    public static boolean isPassword(Activity activity, String password) {
        if (password.isEmpty()) {
            AppToast.getInstance().showFormattedMessage("密码为空", 1);
            return false;
        }
        if (password.length() < 6) {
            AppToast.getInstance().showFormattedMessage("密码长度小于6位", 0);
            return false;
        }
        return true;
    }

    /**
     * These are the same checks as the two-argument version, but the toast is shown only when hide
     * is true; the return value does not depend on hide.
     */
    public static boolean isPassword(Activity activity, String password, boolean hide) {
        if (password.isEmpty()) {
            if (hide) {
                AppToast.getInstance().showFormattedMessage("密码为空", 1);
            }
            return false;
        }
        if (password.length() < 6) {
            if (hide) {
                AppToast.getInstance().showFormattedMessage("密码长度小于6位", 0);
            }
            return false;
        }
        return true;
    }


    /**
     * Returns 1 for an empty string, 2 unless the string is exactly four digits, and 0 otherwise;
     * a null argument throws.
     */
    public static int isSixNo(String No) {
        if (No.isEmpty()) {
            return 1;
        }
        if (!No.matches("\\d{4}")) {
            return 2;
        }
        return 0;
    }
}
