/*
 * Spring configuration that component-scans com.talrovex and its subpackages and registers the
 * ConfigServerConfig bean that supplies the Git path, URL and credentials.
 */
package com.talrovex;

import com.talrovex.server.config.ConfigServerConfig;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan
public class ConfigServerConfiguration {

    @Bean
    public ConfigServerConfig configServerConfig(){
        return new ConfigServerConfig();
    }

}
