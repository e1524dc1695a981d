// Stand-in for the Wintone bank-card scanner SDK (com.wintone.smartvision_bankCard.ScanCamera).
// There is no camera or recognition engine here, so the scanner recognises no card.
package com.wintone.smartvision_bankCard;

import android.app.Activity;
import android.os.Bundle;

/**
 * The camera screen that scans a bank card. Started for a result; here it finishes at once with
 * RESULT_CANCELED and no data (no card recognised).
 */
public class ScanCamera extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
