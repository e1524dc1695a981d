// Stand-in for the Gensee recorded-class (VOD) SDK (com.gensee). The VOD site service is not here:
// requests to it report an error through the caller's listener, and the player does nothing.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;

import com.gensee.pdu.GSDocView;

/**
 * The document view that a VODPlayer draws slides into (usable from XML); it stays empty here.
 */
public class GSDocViewGx extends GSDocView {

    public GSDocViewGx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
