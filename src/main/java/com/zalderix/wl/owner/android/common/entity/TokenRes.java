/*
 * The token response: a token string and whether the account has a password. Lombok generates the
 * accessors, equals/hashCode/toString, both constructors and a builder.
 */
package com.zalderix.wl.owner.android.common.entity;

@lombok.AllArgsConstructor
@lombok.NoArgsConstructor
@lombok.Data
@lombok.Builder
public class TokenRes {

    /**
     * token 信息
     */
    private String token;
    /**
     * 是否存在密码
     */
    private boolean hasPassword;
}
