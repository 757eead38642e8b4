/*
 * Triggers a configuration refresh for all applications, or for one given by name and port.
 */
package com.talrovex.server.service;

public interface RefreshConfigService {

    boolean busRefreshAll();

    boolean busRefresh(String applicationName,String applicationPort);

}
