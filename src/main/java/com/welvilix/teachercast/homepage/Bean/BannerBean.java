package com.welvilix.teachercast.homepage.Bean;

/**
 * 首页banner
 *
 */
public class BannerBean {
}
