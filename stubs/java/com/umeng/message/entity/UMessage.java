// Stand-in for the unserved Umeng push SDK: a push message (custom text and extra key/values).
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String custom;
    public Map<String, String> extra;
}
