/*
 * Shared string keys: the login mode and its two values, a flag for finishing earlier activities,
 * and five generic numbered argument keys.
 */
package com.zalderix.wl.owner.android;

public interface Constants {

    String KEY_LOGIN_KIND = "login_kind";
    String KEY_LOGIN_KIND_CODE = "code";
    String KEY_LOGIN_KIND_PASSWD = "passwd";

    String KEY_FINISH_PRE_ACTIVITIES = "finish_pre_acs";


    String ARG1 = "arg1";
    String ARG2 = "arg2";
    String ARG3 = "arg3";
    String ARG4 = "arg4";
    String ARG5 = "arg5";
}
