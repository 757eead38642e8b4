/*
 * Builds the settings view from Spring Environment properties. The Git URI and username, the
 * encryption and decryption URLs and the local URL are returned as configured. The Git password
 * and encrypt.key are passed through mask first.
 */
package com.talrovex.server.api.service.impl;

import com.talrovex.server.api.service.SetInfoService;
import com.talrovex.server.ato.vo.SetInfoRes;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

@Service
public class SetInfoServiceImpl implements SetInfoService {

    @Autowired
    private Environment env;

    @Override
    public SetInfoRes findSetInfo() {
        SetInfoRes setInfoRes = new SetInfoRes();
        setInfoRes.setUrl(env.getProperty("spring.cloud.config.server.git.uri"));
        setInfoRes.setUserName(env.getProperty("spring.cloud.config.server.git.username"));
        setInfoRes.setUserPwd(mask(env.getProperty("spring.cloud.config.server.git.password")));
        setInfoRes.setSecretKey(mask(env.getProperty("encrypt.key")));
        setInfoRes.setEncrypt(env.getProperty("encryptUrl"));
        setInfoRes.setDecrypt(env.getProperty("decryptUrl"));
        setInfoRes.setLocalUrl(env.getProperty("localUrl"));
        return setInfoRes;
    }

    /**
     * Tells only whether a secret is set, never the secret itself.
     */
    private static String mask(String secret) {
        // Null and empty values stay as they are, so the caller can still tell an unset secret
        // from a set one; any other value becomes the same six asterisks, which also hides its
        // length.
        return StringUtils.isEmpty(secret) ? secret : "******";
    }
}
