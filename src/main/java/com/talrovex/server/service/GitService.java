package com.talrovex.server.service;

import java.io.IOException;

import org.eclipse.jgit.api.errors.GitAPIException;

/**
 * git 操作相关
 */
public interface GitService {

    /**
     * 下载文件
     * @param url 仓库地址
     * @param path 本地路径
     * @param userName 用户名
     * @param password 密码
     * @return
     */
    boolean downloadFile(String url,String path,String userName,String password) throws GitAPIException;


    /**
     * 提交文件
     * @param path
     * @param comment
     * @return
     */
    String submitFile(String path,String comment) throws IOException, GitAPIException;

    /**
     * push文件
     * @param path
     * @param userName
     * @param password
     * @return  true:成功    false:失败
     */
    boolean pushFile(String path,String userName,String password) throws IOException, GitAPIException;

}
