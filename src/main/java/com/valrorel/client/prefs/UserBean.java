/*
 * One shared holder for the signed-in user's token, id, phone number and name, with plain getters
 * and setters.
 */
package com.valrorel.client.prefs;

/**
 * The signed-in user, one instance for the app; UserInfoPrefs stores and loads it.
 */
public class UserBean
{
    private static UserBean sInstance;

    private String token;
    private String userId;
    private String phoneNumber;
    private String name;

    /**
     * The instance is created on the first call. Every field stays null until a setter fills it.
     */
    public static UserBean getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new UserBean();
        }
        return sInstance;
    }

    /**
     * This returns whatever token was last set, or null before that.
     */
    public String getToken() {return token;}

    public void setToken(String token) {this.token = token;}

    public String getUserId() {return userId;}

    public void setUserId(String userId) {this.userId = userId;}

    public String getPhoneNumber() {return phoneNumber;}

    public void setPhoneNumber(String phoneNumber) {this.phoneNumber = phoneNumber;}

    public String getName() {return name;}

    public void setName(String name) {this.name = name;}
}
