// Stand-in for the Tencent IM SDK (com.tencent.imsdk, served as 5.1.62). The served build needs its
// native engine, which cannot load under Robolectric, so this is a working in-memory replacement
// written for this project (see InMemoryIMService).
package com.tencent.imsdk.ext.group;

import com.tencent.imsdk.InMemoryIMService;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Group queries. Results come on the main thread.
 */
public class TIMGroupManagerExt {
    private static final TIMGroupManagerExt INSTANCE = new TIMGroupManagerExt();

    private TIMGroupManagerExt() {
    }

    public static TIMGroupManagerExt getInstance() {
        return INSTANCE;
    }

    /**
     * Details of the groups, in the order of the ids. Fails (ERR_GROUP_NOT_FOUND) when the
     * service has no group with one of the ids.
     */
    public void getGroupDetailInfo(final List<String> groupIds, final TIMValueCallBack<List<TIMGroupDetailInfo>> callback) {
        InMemoryIMService.runOnService(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (groupIds == null || groupIds.isEmpty()) {
                    callback.onError(InMemoryIMService.ERR_INVALID_PARAMETERS, "no group id");
                    return;
                }
                List<TIMGroupDetailInfo> infos = new ArrayList<TIMGroupDetailInfo>();
                for (String groupId : groupIds) {
                    long count = InMemoryIMService.memberCount(groupId);
                    if (count < 0) {
                        callback.onError(InMemoryIMService.ERR_GROUP_NOT_FOUND, "group not found: " + groupId);
                        return;
                    }
                    infos.add(new TIMGroupDetailInfo(count));
                }
                callback.onSuccess(infos);
            }
        });
    }
}
