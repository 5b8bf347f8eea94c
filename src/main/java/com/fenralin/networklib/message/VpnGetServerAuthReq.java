/*
 * Asks for server authentication details using method code 104 and only the base fields.
 * VpnGetServerAuthResp parses the reply.
 */
package com.fenralin.networklib.message;

import com.fenralin.networklib.ApiRequest;

public class VpnGetServerAuthReq extends ApiRequest {
    @Override
    public Class getResponseClass() {
        return VpnGetServerAuthResp.class;
    }

    @Override
    public int getMethod() {
        return 104;
    }
}
