/*
 * Requests the server list using method code 100 and only the base fields. VpnGetServersResp
 * parses the reply.
 */
package com.fenralin.networklib.message;

import com.fenralin.networklib.ApiRequest;

public class VpnGetServersReq extends ApiRequest {
    @Override
    public Class getResponseClass() {
        return VpnGetServersResp.class;
    }

    @Override
    public int getMethod() {
        return 100;
    }
}
