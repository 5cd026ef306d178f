/*
 * Holds the fields of one update check: version name and code, a force flag, release notes and a
 * download url. The nested Update class wraps it in the BaseBean envelope. Nothing here compares
 * versionCode with the installed version.
 */
package com.evteto.evclub.bean;

public class UpdateData {
    private String versionName;
    private int versionCode;
    /**
     * The field is isForceUpdate, but its accessors are isForceUpdate and setForceUpdate. Anything
     * that maps values by accessor name sees forceUpdate, while anything that maps by field name
     * sees isForceUpdate.
     */
    private boolean isForceUpdate;
    private String content;
    private String url;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The update object is null until set, so callers must check it before reading any version
     * fields.
     */
    public static class Update extends BaseBean {
        private UpdateData update;

        public UpdateData getUpdate() {
            return update;
        }

        public void setUpdate(UpdateData update) {
            this.update = update;
        }
    }
}
