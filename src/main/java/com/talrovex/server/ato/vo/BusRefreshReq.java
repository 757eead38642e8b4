/*
 * Request body for a targeted bus refresh. The test expects name and port to fill the destination,
 * and an empty name to skip the call.
 */
package com.talrovex.server.ato.vo;

public class BusRefreshReq {

    private String name;

    private String port;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

}
