/*
 * Accepts any reply: parse ignores the response text and always reports success.
 */
package com.fenralin.networklib.message;

import com.fenralin.networklib.ApiResponse;

public class VpnReportServerStatusResp extends ApiResponse {
    @Override
    public boolean parse(String response) {
        return true;
    }
}
