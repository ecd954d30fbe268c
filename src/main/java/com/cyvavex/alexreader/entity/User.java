/*
 * A user with getters only and no setters or constructor. validation is an int, so it reads 0
 * until assigned.
 */
package com.cyvavex.alexreader.entity;

/**
 * 登录接口返回的用户，validation为0表示邮箱尚未激活
 */
public class User {
    private String username;
    private String password;
    private String email;
    private int validation;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getEmail() {
        return email;
    }

    public int getValidation() {
        return validation;
    }
}
