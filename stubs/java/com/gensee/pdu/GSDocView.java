// Stand-in for the Gensee recorded-class (VOD) SDK (com.gensee). The VOD site service is not here:
// requests to it report an error through the caller's listener, and the player does nothing.
package com.gensee.pdu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view that shows a recording's documents (slides); nothing is drawn here.
 */
public class GSDocView extends FrameLayout {

    /** Touches on a document view. */
    public interface OnDocViewEventListener {
        boolean onDoubleClicked(GSDocView docView);

        boolean onSingleClicked(GSDocView docView);

        boolean onEndHDirection(GSDocView docView, int direction, int page);
    }

    public GSDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
