/* Stand-in for the vivo union SDK (sign-in, billing, shortcuts); written from its callers, not the real library. */
package com.vivo.unionsdk.open;

public interface VivoPayCallback {

    /** 0 paid, -1 cancelled, -3 bad parameters, -100 unknown. */
    void onVivoPayResult(int statusCode, OrderResultInfo orderResultInfo);
}
