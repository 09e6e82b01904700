/*
 * Keeps the current user's token, id, phone number and name in preferences through the Prefs
 * library, mirrored in a UserBean obtained from UserBean.getInstance(). The single instance loads
 * stored values when it is first created, so getUserInfo reflects preferences immediately.
 * saveUserInfo writes the bean back. logout clears only the token and saves, which makes isLogin
 * return false.
 */
package com.valrorel.client.prefs;

import android.text.TextUtils;

import com.pixplicity.easyprefs.library.Prefs;

public class UserInfoPrefs
{
    public static final String TOKEN        = "token";
    public static final String USER_ID      = "userId";
    public static final String PHONE_NUMBER = "phoneNumber";
    public static final String NAME         = "name";

    private        UserBean        mUser;
    private static UserInfoPrefs mInstance;

    public static UserInfoPrefs getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new UserInfoPrefs();
        }
        return mInstance;
    }

    private UserInfoPrefs()
    {
        loadUserInfo();
    }

    public UserBean getUserInfo() {return mUser;}

    public void saveUserInfo()
    {
        if (mUser == null)
        {
            mUser = UserBean.getInstance();
        }

        Prefs.putString(TOKEN, mUser.getToken());
        Prefs.putString(USER_ID, mUser.getUserId());
        Prefs.putString(PHONE_NUMBER, mUser.getPhoneNumber());
        Prefs.putString(NAME, mUser.getName());
    }

    public void loadUserInfo()
    {
        if (mUser == null)
        {
            mUser = UserBean.getInstance();
        }

        // Missing keys read back as null because null is passed as the default.
        mUser.setToken(Prefs.getString(TOKEN, null));
        mUser.setUserId(Prefs.getString(USER_ID, null));
        mUser.setPhoneNumber(Prefs.getString(PHONE_NUMBER, null));
        mUser.setName(Prefs.getString(NAME, null));
    }

    public void logout()
    {
        // Only the token is cleared, so id, phone number and name stay stored after logout.
        mUser.setToken(null);

        saveUserInfo();
    }

    public boolean isLogin()
    {
        // A null or empty token both count as logged out.
        return !TextUtils.isEmpty(mUser.getToken());
    }
}
