/*
 * Passive holder with a getter and setter per field and no logic; comparing versions or reading
 * the log is left to callers.
 */
package net.ixviza.cadillacsalesassist.data.bean;

import java.util.Date;

/**
 * 版本记录：版本号（数字和点）、更新日志、安装包地址、发布时间
 */
public class AppVersion {
    /**
     * Text rather than a number, so ordering two versions needs a numeric compare per segment: as
     * strings, "1.10" sorts before "1.9".
     */
    private String appVersion;
    private String appLog;
    private String downloadUrl;
    /**
     * Mutable java.util.Date kept by reference, so the getter and setter share the same instance
     * instead of copying it.
     */
    private Date createTime;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppLog() {
        return appLog;
    }

    public void setAppLog(String appLog) {
        this.appLog = appLog;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
