/*
 * A mutable holder: whichever step sets phone last decides what later steps read.
 */
package com.beltevio.wp.login;

/**
 * 旧登录页各步之间带着走的账号：注册或找回密码时填的手机号或邮箱
 */
public class LoginModel {

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
