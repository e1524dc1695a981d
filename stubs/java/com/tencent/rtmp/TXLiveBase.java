// Stand-in for the Tencent LiteAV live player SDK (com.tencent.rtmp). There is no decoder or stream
// service here: the player keeps its state and reports what a player reports when it cannot connect.
package com.tencent.rtmp;

/**
 * SDK-wide information.
 */
public class TXLiveBase {

    private TXLiveBase() {
    }

    /** The SDK version: this stand-in names itself, as it carries no player engine. */
    public static String getSDKVersionStr() {
        return "stand-in (no player engine)";
    }
}
