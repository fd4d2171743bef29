package com.evrirel.outlife.database.bean;

/**
 * OAuth login / token refresh result. The stored row keeps the tokens; user is saved on its own
 * through UserInfoHandler.
 */
public class Login_Result_Bean {

    /** Local row key; the server sends none, so the one stored row has key 0. */
    private long id;
    private String access_token;
    private String token_type;
    private String refresh_token;
    private UserInfoBean user;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }
}
