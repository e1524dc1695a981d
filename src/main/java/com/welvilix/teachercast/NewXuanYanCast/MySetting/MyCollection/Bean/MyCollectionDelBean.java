package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyCollection.Bean;

/**
 * Answer of removing collected items: httpCode ("200" when removed).
 */
public class MyCollectionDelBean {

    private String httpCode;

    public String getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(String httpCode) {
        this.httpCode = httpCode;
    }
}
