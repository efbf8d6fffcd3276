package com.github.bean.app;

/**
 * The backend's answer to the version check: whether to upgrade (isupgrade 1 prompt with a
 * cancel, 2 alert), where and why, the crypto refresh version, and two switches (screenshots
 * allowed, login needed before a top-up), each 1 for on.
 */
public class VersionUpgradeBean {
    public int isupgrade;
    public String upgrade_url;
    public String upgrade_note;
    public int refresh_ver;
    public int screenshot;
    public int need_login;
}
