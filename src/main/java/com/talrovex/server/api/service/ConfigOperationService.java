/*
 * Contract for the config-repository operations behind ConfigOperationController: syncing the
 * local Git clone, listing and reading files, encrypting and decrypting text, saving edits,
 * committing and pushing, and triggering refreshes. The int results act as status flags. The
 * implementation returns 1 on success, and the methods that declare ServiceException throw it on
 * failure. busRefresh returns 0 when its request is incomplete.
 */
package com.talrovex.server.api.service;

import com.talrovex.server.ato.vo.BusRefreshReq;
import com.talrovex.server.ato.vo.FileTextReq;
import com.talrovex.server.ato.vo.FileTextRes;
import com.talrovex.server.ato.vo.FileTreeRes;
import com.talrovex.server.ato.vo.SaveFileReq;
import com.talrovex.server.ato.vo.TextInfo;
import com.lorne.core.framework.exception.ServiceException;

public interface ConfigOperationService {

    /**
     * 同步配置文件
     */
    int downloadConfig() throws ServiceException;

    /**
     * 获取配置文件目录树
     * @return
     */
    FileTreeRes loadDirectory();

    /**
     * 读取配置文件内容
     * @param fileTextReq
     * @return
     */
    FileTextRes loadFileTest(FileTextReq fileTextReq) throws ServiceException;

    /**
     * 加密文本
     * @param textInfo
     * @return
     */
    TextInfo encryptText(TextInfo textInfo) throws ServiceException;

    /**
     * 解密文本
     * @param textInfo
     * @return
     */
    TextInfo decryptText(TextInfo textInfo) throws ServiceException;

    /**
     * 保存文本文件
     * @param saveFileReq
     */
    int saveFile(SaveFileReq saveFileReq) throws ServiceException;


    /**
     * push仓库
     */
    int pushWarehouse() throws ServiceException;

    /**
     * 全局  刷新配置
     */
    int  busRefreshAll();

    /**
     * 局部刷新配置
     * @param busRefreshReq
     * @return
     */
    int busRefresh(BusRefreshReq busRefreshReq);

}
