package com.oz.baseanswer.provider.upgrade;

import java.io.Serializable;

/**
 * The upgrade record: whether an update exists, its description, whether it is forced, the APK
 * URL, and app_store (1 sends the user to the app store instead of downloading url).
 */
public class UpgradeList implements Serializable {
    private boolean version_update;// 是否有新版本
    private String desc;// 更新说明
    private int force;// 是否强制更新
    private String url;// 安装包地址
    private int app_store;// 是否去应用商店更新

    public boolean isVersion_update() {
        return version_update;
    }

    public void setVersion_update(boolean version_update) {
        this.version_update = version_update;
    }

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getApp_store() {
        return app_store;
    }

    public void setApp_store(int app_store) {
        this.app_store = app_store;
    }
}
