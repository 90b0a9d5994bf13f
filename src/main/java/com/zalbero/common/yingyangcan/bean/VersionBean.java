/*
 * Holds one version record as six string fields with plain accessors. Every value, including the
 * version number and the update type, stays a raw string, so any comparison or decision about
 * updating happens in the caller.
 */
package com.zalbero.common.yingyangcan.bean;

public class VersionBean {

    private String downloadLink;
    private String portType;
    private String systemType;
    private String updateInstructions;
    /**
     * Kept as a string; this class gives its values no meaning and checks none of them.
     */
    private String updateType;
    /**
     * Stored as text, so ordering versions means parsing them first; plain string order puts "10"
     * before "9".
     */
    private String versionNumber;
    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public String getPortType() {
        return portType;
    }

    public void setPortType(String portType) {
        this.portType = portType;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public String getUpdateInstructions() {
        return updateInstructions;
    }

    public void setUpdateInstructions(String updateInstructions) {
        this.updateInstructions = updateInstructions;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }
}
