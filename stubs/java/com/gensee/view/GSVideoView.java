// Stand-in for the Gensee recorded-class (VOD) SDK (com.gensee). The VOD site service is not here:
// requests to it report an error through the caller's listener, and the player does nothing.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view that a VODPlayer draws video into (usable from XML); it stays empty here.
 */
public class GSVideoView extends FrameLayout {

    public GSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
