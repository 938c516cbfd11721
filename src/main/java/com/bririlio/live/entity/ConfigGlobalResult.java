/*
 * Global configuration holding the service phone number and a list of provinces, each with a code,
 * a name and a selected flag.
 */
package com.bririlio.live.entity;

import java.util.List;

public class ConfigGlobalResult {

    public String servicePhone;//客服电话
    public List<AddressBean> provinces;

    /**
     * Non-static inner class, so each AddressBean instance holds a reference to an enclosing
     * ConfigGlobalResult.
     */
    public class AddressBean {
        public String code;
        public String name;

        public boolean selected;
    }
}
