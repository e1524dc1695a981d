package com.welvilix.teachercast.homepage.Bean;

import com.welvilix.teachercast.classroom.Bean.AllLiveBean;

/**
 * 首页-直播（旧接口）：与全部直播同一形状。
 */
public class LiveBean extends AllLiveBean {
}
