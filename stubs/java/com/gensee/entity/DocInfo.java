// Stand-in for the Gensee recorded-class (VOD) SDK (com.gensee). The VOD site service is not here:
// requests to it report an error through the caller's listener, and the player does nothing.
package com.gensee.entity;

/**
 * A document (slides) of a recording.
 */
public class DocInfo {
}
