/*
 * Shows any address passed in the "url" extra in the shared web shell, with the title taken either
 * from an extra or from the page itself.
 */
package com.welvilix.teachercast.NewXuanYanCast.MySetting.MyWebViewUtils;

import com.welvilix.teachercast.NewXuanYanCast.base.BaseH5Activity;
import com.welvilix.teachercast.R;

/**
 * 通用网页页：显示传入的 url（协议、付费细则、统计页等）。
 * extras：url；id_collection 为 "y" 时标题用 web_title，没有标题时用网页自己的标题。
 */
public class WebviewActivityUtils extends BaseH5Activity {

    private String tv_web_title;
    private String id_collection;

    @Override
    public void initView() {
        id_collection = getIntent().getStringExtra("id_collection");
        tv_web_title = getIntent().getStringExtra("web_title");
        // The extras are read before super.initView because that call asks getWebTitle for the
        // title.
        super.initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_utils;
    }

    @Override
    protected String getWebTitle() {
        return "y".equals(id_collection) ? tv_web_title : null;
    }

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected void onReceivedWebTitle(String title) {
        //没有传标题时显示网页标题
        if ((tv_web_title == null || !"y".equals(id_collection)) && title != null) {
            // Also reached when id_collection is "y" but no web_title extra was passed.
            web_title.setText(title);
        }
    }
}
