package com.oz.baseanswer.provider.wx;

import com.oz.sdk.http.HttpQuestionRequest;

/**
 * Binds the WeChat user to this device's token at wxLogin.do. The fields are WeChat's user-info
 * fields under WeChat's own names.
 */
public class WxLoginRequest extends HttpQuestionRequest {
    private String token;
    private String city;
    private String country;
    private String headimgurl;// 头像地址
    private String nickname;// 昵称
    private String openid;
    private String province;
    private String sex;
    private String unionid;

    @Override
    public String buildUrl() {
        // The user-info values are free text (a Chinese nickname, an avatar URL), so they are
        // URL-encoded as UTF-8; a null value still goes out as the text "null".
        return getHost() + "/user/wxLogin.do?token=" + token +
                "&city=" + encode(city) +
                "&country=" + encode(country) +
                "&headimgurl=" + encode(headimgurl) +
                "&nickname=" + encode(nickname) +
                "&openid=" + encode(openid) +
                "&province=" + encode(province) +
                "&sex=" + encode(sex) +
                "&unionid=" + encode(unionid) +
                getCommon();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
