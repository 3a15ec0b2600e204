/*
 * A plain data holder of four upgrade values, each read and written through its own getter and
 * setter with no checks or conversion.
 */
package com.oz.baseanswer.model;

public class UpgradeEvent {

    private String desc;
    /**
     * Held as an int rather than a boolean, so callers compare against numeric values, and it
     * defaults to 0 when never set.
     */
    private int force;
    private String downloadUrl;
    private int appStore;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getAppStore() {
        return appStore;
    }

    public void setAppStore(int appStore) {
        this.appStore = appStore;
    }
}
