// Stand-in for the outside library "ConvenientBanner" (com.bigkoo.convenientbanner.holder.CBViewHolderCreator).
// A working replacement written for this project.
package com.bigkoo.convenientbanner.holder;

/**
 * Makes a new {@link Holder} for each banner page.
 */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
