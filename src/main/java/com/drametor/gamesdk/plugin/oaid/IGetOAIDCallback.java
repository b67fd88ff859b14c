/*
 * Receives the result of an OAID lookup as one SupplementIdsInfo, through a callback instead of a
 * return value.
 */
package com.drametor.gamesdk.plugin.oaid;

public interface IGetOAIDCallback {
    void onCallback(SupplementIdsInfo info);
}
