/*
 * parse reads nothing from the response and always reports success.
 */
package com.fenralin.networklib.message;

import com.fenralin.networklib.ApiResponse;

/** Answer of VpnResolveServerReq; nothing sends that request, so nothing is read from it. */
public class VpnResolveServerResp extends ApiResponse {
    @Override
    public boolean parse(String response) {
        return true;
    }
}
