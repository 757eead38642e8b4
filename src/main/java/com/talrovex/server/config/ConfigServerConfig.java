/*
 * Holds the server's settings, each injected by Spring from a property: the git repository and its
 * credentials, the local working folder, and the encrypt, decrypt and bus refresh URLs. No
 * placeholder gives a default after a colon, so every property must resolve before this bean can
 * be filled.
 */
package com.talrovex.server.config;

import org.springframework.beans.factory.annotation.Value;

/**
 * 配置服务设置, 由 ConfigServerConfiguration 创建
 */
public class ConfigServerConfig {

    @Value("${spring.cloud.config.server.git.uri}")
    private String gitUrl;

    @Value("${spring.cloud.config.server.git.username}")
    private String gitUserName;

    @Value("${spring.cloud.config.server.git.password}")
    private String gitPassword;

    /**
     * Reads the property localUrl, which is the working folder for clones and edits rather than a
     * git address.
     */
    @Value("${localUrl}")
    private String gitPath;

    @Value("${encryptUrl}")
    private String encryptUrl;

    @Value("${decryptUrl}")
    private String decryptUrl;

    @Value("${busRefreshAllUrl}")
    private String busRefreshAllUrl;

    /**
     * The test sets this to a pattern with two %s slots that name and port fill, so order-service
     * and 8081 give destination=order-service:8081.
     */
    @Value("${busRefreshUrl}")
    private String busRefreshUrl;

    public String getGitUrl() {
        return gitUrl;
    }

    public String getGitUserName() {
        return gitUserName;
    }

    public String getGitPassword() {
        return gitPassword;
    }

    public String getGitPath() {
        return gitPath;
    }

    public String getEncryptUrl() {
        return encryptUrl;
    }

    public String getDecryptUrl() {
        return decryptUrl;
    }

    public String getBusRefreshAllUrl() {
        return busRefreshAllUrl;
    }

    public String getBusRefreshUrl() {
        return busRefreshUrl;
    }

}
