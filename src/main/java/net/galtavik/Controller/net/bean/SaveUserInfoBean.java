package net.galtavik.Controller.net.bean;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * The signed-in user, kept in the xUtils 2 database. id is the row id the database assigns; nick
 * and avatarUrl are updated in place by their column names.
 */
@Table(name = "SaveUserInfoBean")
public class SaveUserInfoBean implements Serializable {
    private int id;
    private boolean isLogin;
    private String token;
    private String userName;
    private String nick;
    private String avatarUrl;
    private String phoneNumber;
    private String userIdDisplay;
    private long userId;

    public int getId() {
        return id;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUserIdDisplay() {
        return userIdDisplay;
    }

    public void setUserIdDisplay(String userIdDisplay) {
        this.userIdDisplay = userIdDisplay;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
