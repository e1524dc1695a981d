// Stand-in for the Tencent LiteAV live player SDK (com.tencent.rtmp). There is no decoder or stream
// service here: the player keeps its state and reports what a player reports when it cannot connect.
package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Events of a TXLivePlayer (codes in TXLiveConstants), called on the main thread.
 */
public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
