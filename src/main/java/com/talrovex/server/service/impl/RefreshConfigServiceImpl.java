/*
 * Asks the configuration server to refresh application configuration by posting to bus refresh
 * URLs from ConfigServerConfig, either for all applications or for one named instance.
 */
package com.talrovex.server.service.impl;

import com.talrovex.server.config.ConfigServerConfig;
import com.talrovex.server.service.RefreshConfigService;
import com.lorne.core.framework.utils.http.HttpUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RefreshConfigServiceImpl implements RefreshConfigService {


    @Autowired
    private ConfigServerConfig configServerConfig;

    @Override
    public boolean busRefreshAll() {
        HttpUtils.post(configServerConfig.getBusRefreshAllUrl());
        // True is returned whatever the post does; its outcome is not checked.
        return true;
    }

    @Override
    public boolean busRefresh(String applicationName, String applicationPort) {
        // The configured URL is a format template filled with the name first and the port second.
        // A template with more than two placeholders throws MissingFormatArgumentException.
        HttpUtils.post(String.format(configServerConfig.getBusRefreshUrl(),applicationName, applicationPort));
        return true;
    }
}
