// Stand-in for the outside library "ConvenientBanner" (com.bigkoo.convenientbanner.holder.Holder).
// A working replacement written for this project.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One banner page: createView builds its view once, UpdateUI fills it with the page's data.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
