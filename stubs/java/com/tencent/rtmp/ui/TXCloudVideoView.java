// Stand-in for the Tencent LiteAV live player SDK (com.tencent.rtmp). There is no decoder or stream
// service here: the player keeps its state and reports what a player reports when it cannot connect.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view a TXLivePlayer draws into (usable from XML). Nothing is decoded here, so it stays empty.
 */
public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
