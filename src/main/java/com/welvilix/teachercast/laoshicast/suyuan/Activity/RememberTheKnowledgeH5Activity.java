/*
 * Gives the shared H5 screen its layout, and the title and page address passed in by the caller.
 */
package com.welvilix.teachercast.laoshicast.suyuan.Activity;

import com.welvilix.teachercast.NewXuanYanCast.base.BaseH5Activity;
import com.welvilix.teachercast.R;

/**
 * 试题解析：知识点未通过时打开的H5页，按步骤讲解该知识点的试题。
 * extras：url（traceabilityQuestion/derivatives.html?memId&loreId&step）和 web_title。
 */
public class RememberTheKnowledgeH5Activity extends BaseH5Activity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remember_the_knowledge_h5;
    }

    @Override
    protected String getWebTitle() {
        // getStringExtra returns null when the caller left the extra out, so the base screen then
        // gets a null title.
        return getIntent().getStringExtra("web_title");
    }

    @Override
    protected String getUrl() {
        // Null when the extra is missing; the address and its query parameters are built by the
        // caller.
        return getIntent().getStringExtra("url");
    }
}
