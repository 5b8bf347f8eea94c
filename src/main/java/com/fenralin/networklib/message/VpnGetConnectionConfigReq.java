/*
 * Requests the connection rule lists using method code 103, with no fields beyond the base
 * request. VpnGetConnectionConfigResp parses the reply.
 */
package com.fenralin.networklib.message;

import com.fenralin.networklib.ApiRequest;

public class VpnGetConnectionConfigReq extends ApiRequest {
    @Override
    public Class getResponseClass() {
        return VpnGetConnectionConfigResp.class;
    }

    @Override
    public int getMethod() {
        return 103;
    }
}
