/*
 * Serializable holder for three strings (a download URL, a force-update flag and a version), each
 * with a plain getter and setter. Nothing is parsed or checked on the way in.
 */
package com.solretro.yyt.mine.setting;

import java.io.Serializable;

public class UpdateBean implements Serializable {
    private String download_url;
    /**
     * Kept as text, not a boolean, so callers must interpret the value themselves.
     */
    private String is_force_update;
    private String version;

    public String getDownload_url() {
        return download_url;
    }

    public String getIs_force_update() {
        return is_force_update;
    }

    public String getVersion() {
        return version;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setIs_force_update(String is_force_update) {
        this.is_force_update = is_force_update;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
