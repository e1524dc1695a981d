/*
 * Holds the home-page banner response, an error code and a result list of news-list DataBean
 * items, read through getters only.
 */
package com.welvilix.teachercast.homepage.Bean;

import com.welvilix.teachercast.information.Bean.NewsListBean;

import java.util.List;

/**
 * 首页banner
 *
 */
public class BannerBean {

    private int error;
    private List<NewsListBean.DataBean> result;

    public int getError() {
        return error;
    }

    public List<NewsListBean.DataBean> getResult() {
        return result;
    }
}
