/*
 * Builds the upgrade-check URL: buildUrl() joins the host, /index/upgrade.do and the five fields
 * as query parameters, then appends getCommon()'s shared parameters. Set the fields first, since
 * buildUrl() reads them as they stand when called.
 */
package com.oz.baseanswer.provider.upgrade;

import com.oz.sdk.http.HttpQuestionRequest;

/**
 * Asks upgrade.do whether a newer version exists for this package, branch and version.
 */
public class UpgradeRequest extends HttpQuestionRequest {
    /**
     * If filled from BranchProvider.getBranch(), a manifest without branch meta-data gives an
     * empty value, sent as branch= with nothing after it.
     */
    private String branch;
    private String token;
    private String packageName;// 应用包名
    private int version_code;// 应用version code
    private String version_name;// 应用version name

    @Override
    public String buildUrl() {
        // Unset fields still appear: version_code 0 gives version_code=0, and a null string gives
        // the text null.
        return getHost() + "/index/upgrade.do?branch=" + branch +
                "&token=" + token +
                "&packageName=" + packageName +
                "&version_code=" + version_code +
                "&version_name=" + version_name +
                getCommon();
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }
}
