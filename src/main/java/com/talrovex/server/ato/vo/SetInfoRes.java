/*
 * Response that reports the settings in force: the git url and its credentials, the secret key,
 * the encrypt and decrypt endpoint URLs, and the local working folder. The test expects url and
 * localUrl to equal the configured git uri and folder. It expects secretKey to come back as six
 * asterisks rather than its real value, and decrypt to be an absolute URL on the server's own
 * port.
 */
package com.talrovex.server.ato.vo;

public class SetInfoRes {

    private String url;

    private String userName;

    private String userPwd;

    private String secretKey;

    private String encrypt;

    private String decrypt;

    private String localUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public String getDecrypt() {
        return decrypt;
    }

    public void setDecrypt(String decrypt) {
        this.decrypt = decrypt;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

}
