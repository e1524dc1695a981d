package com.welvilix.teachercast.NewXuanYanCast.HomePage.Bean;

import com.welvilix.teachercast.NewXuanYanCast.ClassRoom.Bean.NavigationBean;

/**
 * 首页-免费课程（系列）列表：与课堂的系列课列表同一形状。
 */
public class FreeTypeListBean extends NavigationBean {
}
