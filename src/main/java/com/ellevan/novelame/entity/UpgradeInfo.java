/*
 * Carries one app update description: a display version name, an integer build number, a force
 * flag, a download link and update notes. It implements Serializable, so it can be passed as a
 * serializable extra in an Intent or Bundle, and its fields are read and written only through
 * plain getters and setters.
 */
package com.ellevan.novelame.entity;

import java.io.Serializable;

/**
 * APP升级信息
 */
public class UpgradeInfo implements Serializable {

    /**
     * 版本号
     */
    private String versionName;

    /**
     * 内部版本号
     */
    private int versionNo;

    /**
     * 是否强制更新
     */
    private int updateForce;

    /**
     * 下载地址
     */
    private String downloadLink;

    /**
     * 更新说明
     */
    private String updateDesc;

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    /**
     * This is an int flag rather than a boolean. The class does not fix which value means that the
     * update is forced.
     */
    public int getUpdateForce() {
        return updateForce;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionNo() {
        return versionNo;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public void setUpdateForce(int updateForce) {
        this.updateForce = updateForce;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }
}
