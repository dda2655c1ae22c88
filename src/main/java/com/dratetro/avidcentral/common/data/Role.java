/*
 * Bean holding a role id; the current-role REST response is deserialized into it.
 */
package com.dratetro.avidcentral.common.data;

public class Role {

    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


}
