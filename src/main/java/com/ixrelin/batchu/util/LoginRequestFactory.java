/*
 * Builds the login Registry with request id 1 and attributes u, p and ver taken from the phone,
 * password and version arguments.
 */
package com.ixrelin.batchu.util;

import com.ixrelin.batchu.vo.Registry;

import java.util.HashMap;

public class LoginRequestFactory {
    public static Registry buildLoginRequest(String phone,String pass,String version){
        HashMap attr = new HashMap();
        attr.put("u", phone);
        attr.put("p", pass);
        attr.put("ver", version);

        Registry gr = new Registry();
        gr.setRequestId(1);
        gr.setAttributes(attr);
        return gr;

    }
}
