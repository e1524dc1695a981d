package com.welvilix.teachercast.setting.LoginAndRegister.Bean;

/**
 * Answer of the old verifyCode.action: error is 1 when the code was sent.
 */
public class VerifyCode {

    private int error;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }
}
