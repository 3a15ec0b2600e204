/*
 * Carries device and app details for an activation call and turns them into a request URL. Callers
 * fill the fields through the setters, then call buildUrl(). It joins the host from the base
 * request, the /index/active.do path, each field as a query parameter, and the base class's common
 * parameters. Nothing is checked on the way in, so an unset String field stays null and an unset
 * int stays 0. The object holds no other state and can be reused by changing fields and building
 * again.
 */
package com.oz.baseanswer.provider.active;

import com.oz.sdk.http.HttpQuestionRequest;

public class ActiveRequest extends HttpQuestionRequest {
    // 是否root
    private int root;
    // 是否模拟器
    private int simulate;
    // 是否有SIM卡
    private int hasSim;
    /**
     * Each String field from here to packageName goes through encode() in buildUrl(), and the
     * parameters appear in the URL in the same order as these fields are declared.
     */
    private String imei;
    private String androidid;
    private String oaid;
    private String mac;
    private String ua;
    private String geo;
    private String model;
    private String branch;
    private String os_version;
    private String qudao;
    private String app_version;
    private String token;
    private String packageName;// 应用包名
    private int version_code;// 应用version code
    private long time;// unix时间戳，毫秒

    /**
     * getHost() is joined to the path with no slash added, so the host value alone decides whether
     * exactly one slash comes before index.
     */
    @Override
    public String buildUrl() {
        // Text values are URL-encoded as UTF-8 (a user agent has spaces, slashes and semicolons);
        // a null field is sent as the text "null" and an unset int as 0. The time parameter is
        // read from the clock on every call, so two calls give different URLs. No separator is
        // added before getCommon(), so its output joins directly onto the time value.
        return getHost() + "/index/active.do?root=" + root +
                "&simulate=" + simulate +
                "&hasSim=" + hasSim +
                "&imei=" + encode(imei) +
                "&androidid=" + encode(androidid) +
                "&oaid=" + encode(oaid) +
                "&mac=" + encode(mac) +
                "&ua=" + encode(ua) +
                "&geo=" + encode(geo) +
                "&model=" + encode(model) +
                "&branch=" + encode(branch) +
                "&os_version=" + encode(os_version) +
                "&qudao=" + encode(qudao) +
                "&app_version=" + encode(app_version) +
                "&token=" + encode(token) +
                "&packageName=" + encode(packageName) +
                "&version_code=" + version_code +
                "&time=" + System.currentTimeMillis() +
                getCommon();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getAndroidid() {
        return androidid;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getGeo() {
        return geo;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getQudao() {
        return qudao;
    }

    public void setQudao(String qudao) {
        this.qudao = qudao;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * root, simulate and hasSim are plain ints written as decimal text without encoding: with root
     * 1, simulate 0 and hasSim 1, the query starts root=1&simulate=0&hasSim=1.
     */
    public int getHasSim() {
        return hasSim;
    }

    public void setHasSim(int hasSim) {
        this.hasSim = hasSim;
    }

    public int getRoot() {
        return root;
    }

    public void setRoot(int root) {
        this.root = root;
    }

    public int getSimulate() {
        return simulate;
    }

    public void setSimulate(int simulate) {
        this.simulate = simulate;
    }

    /**
     * version_code is sent as a decimal int without encode(), so a code of 12 appears as
     * version_code=12.
     */
    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }
}
