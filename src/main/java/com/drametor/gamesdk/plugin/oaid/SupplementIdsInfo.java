/*
 * Keeps the OAID from an MSA SDK answer. The constructor takes every field the SDK reports, but it
 * stores only the OAID and drops the rest.
 */
package com.drametor.gamesdk.plugin.oaid;

/**
 * Ids answered by the MSA SDK; only the OAID is used, so only it is kept.
 */
public class SupplementIdsInfo {
    private final String oaid;

    public SupplementIdsInfo(int errCode, boolean isSupport, String oaid, String vaid, String aaid) {
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }
}
