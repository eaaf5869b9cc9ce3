package com.talrivex.client.intl.login.objs

/**
 * The num values run 0 to 5 in declaration order, with ERROR as 0.
 */
enum class LoginType(val num: Int) {

    ERROR(0),           //初始状态或错误

    LOGIN_EMAIL(1),     //邮箱登录

    LOGIN_PHONE(2),     //手机号登录

    BIND_EMAIL(3),      //绑定邮箱

    BIND_NAME(4),       //填写昵称

    BIND_PHONE(5);      //绑定手机号

}
