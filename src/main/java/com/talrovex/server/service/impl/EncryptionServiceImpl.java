/*
 * Encrypts and decrypts strings by posting the text to URLs read from ConfigServerConfig, so the
 * work happens on a remote service. Each method returns whatever string HttpUtils.postString gives
 * back.
 */
package com.talrovex.server.service.impl;

import com.talrovex.server.config.ConfigServerConfig;
import com.talrovex.server.service.EncryptionService;
import com.lorne.core.framework.exception.HttpException;
import com.lorne.core.framework.utils.http.HttpUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EncryptionServiceImpl implements EncryptionService {


    @Autowired
    private ConfigServerConfig configServerConfig;

    @Override
    public String encrypt(String plain) throws HttpException {
        // Any HttpException from the post is passed to the caller rather than handled here.
        return HttpUtils.postString(configServerConfig.getEncryptUrl(), plain);
    }

    @Override
    public String decrypt(String cipher) throws HttpException {
        return  HttpUtils.postString(configServerConfig.getDecryptUrl(), cipher);
    }
}
