package com.talrovex.server.service;

import com.lorne.core.framework.exception.HttpException;

/**
 * 加解密 服务接口
 */
public interface EncryptionService {

    /**
     * 加密
     * @param text
     * @return
     */
    String encrypt(String text) throws HttpException;

    /**
     * 解密
     * @param text
     * @return
     */
    String decrypt(String text) throws HttpException;

}
