/* Stand-in for the vivo union SDK (sign-in, billing, shortcuts); written from its callers, not the real library. */
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {

    /** Receives the paid orders not yet reported complete (OrderResultInfo elements). */
    void process(List<OrderResultInfo> orders);
}
