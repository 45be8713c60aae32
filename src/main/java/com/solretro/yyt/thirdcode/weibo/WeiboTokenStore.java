/*
 * Stores a Weibo OAuth token in the SharedPreferences file com_weibo_sdk_android under four keys,
 * and rebuilds it from the same keys. saveToken writes the uid, access token, refresh token and
 * expiry with a synchronous commit, and skips a null context or a null token. loadToken returns
 * null only for a null context.
 */
package com.solretro.yyt.thirdcode.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class WeiboTokenStore {

    /**
     * 读取 Token
     */
    public static Oauth2AccessToken loadToken(Context context) {
        if (context == null) {
            return null;
        }

        // Missing keys fall back to empty strings and an expiry of zero, so a token object is
        // returned even when nothing was ever saved.
        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        token.setUid(pref.getString("uid", ""));
        token.setToken(pref.getString("access_token", ""));
        token.setRefreshToken(pref.getString("refresh_token", ""));
        token.setExpiresTime(pref.getLong("expires_in", 0));
        return token;
    }

    /**
     * 保存 Token
     */
    public static void saveToken(Context context, Oauth2AccessToken accessToken) {
        if (context == null) {
            return;
        }
        if (accessToken == null) {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("uid", accessToken.getUid());
        editor.putString("access_token", accessToken.getToken());
        editor.putString("refresh_token", accessToken.getRefreshToken());
        editor.putLong("expires_in", accessToken.getExpiresTime());
        editor.commit();
    }

}
