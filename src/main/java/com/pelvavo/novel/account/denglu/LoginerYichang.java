/*
 * Checked exception for login failures that carries a message and an integer error code; callers
 * set the code after construction, and it defaults to 0.
 */
package com.pelvavo.novel.account.denglu;

import app.login2.LoginType;

public class LoginerYichang extends Exception {

    private LoginType mLoginType;
    private  int mErrorCode;
    public LoginerYichang(String message) {
        super(message);
    }


    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int mErrorCode) {
        this.mErrorCode = mErrorCode;
    }

 }
