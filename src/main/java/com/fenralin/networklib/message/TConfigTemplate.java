/*
 * Holds one configuration template parsed by VpnGetConfigTemplatesResp: its id, protocol code, the
 * md5 of its content and the content text. toString renders all four as one labelled line.
 */
package com.fenralin.networklib.message;

import common.StringCipher;

public class TConfigTemplate {
    public String content;
    public int id;
    public String md5;
    public int protocol;

    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        // The protocol is shown as one of two labels. The first is used when protocol equals 1,
        // and the second for any other value, including the 0 that a missing key produces.
        result.append(StringCipher.decode(new byte[]{}, new byte[]{}) + this.id).append(StringCipher.decode(new byte[]{}, new byte[]{}) + (this.protocol == 1 ? StringCipher.decode(new byte[]{}, new byte[]{}) : StringCipher.decode(new byte[]{}, new byte[]{}))).append(StringCipher.decode(new byte[]{}, new byte[]{}) + this.md5).append(StringCipher.decode(new byte[]{}, new byte[]{}) + this.content);
        return result.toString();
    }
}
