/*
 * Runs the config-repository operations over a local Git clone whose location, remote URL and
 * credentials come from ConfigServerConfig. Git work goes to GitService, file listing and I/O to
 * FileOperationService, text transforms to EncryptionService, and refresh requests to
 * RefreshConfigService. The clone directory is the shared state. downloadConfig creates it,
 * loadDirectory and pushWarehouse require it to exist, and each file read or write first passes
 * isInGitPath. Lower-level exceptions are replaced by a ServiceException carrying a short message,
 * without the original cause.
 */
package com.talrovex.server.api.service.impl;

import com.talrovex.server.api.service.ConfigOperationService;
import com.talrovex.server.ato.vo.BusRefreshReq;
import com.talrovex.server.ato.vo.FileTextReq;
import com.talrovex.server.ato.vo.FileTextRes;
import com.talrovex.server.ato.vo.FileTreeRes;
import com.talrovex.server.ato.vo.SaveFileReq;
import com.talrovex.server.ato.vo.TextInfo;
import com.talrovex.server.config.ConfigServerConfig;
import com.talrovex.server.service.EncryptionService;
import com.talrovex.server.service.FileOperationService;
import com.talrovex.server.service.GitService;
import com.talrovex.server.service.RefreshConfigService;
import com.lorne.core.framework.exception.HttpException;
import com.lorne.core.framework.exception.ServiceException;
import com.lorne.core.framework.utils.DateUtil;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ConfigOperationServiceImpl implements ConfigOperationService {

    @Autowired
    private GitService gitService;

    @Autowired
    private FileOperationService fileOperationService;

    @Autowired
    private EncryptionService encryptionService;

    @Autowired
    private RefreshConfigService refreshConfigService;

    @Autowired
    private ConfigServerConfig configServerConfig;

    @Override
    public int downloadConfig() throws ServiceException{
        try {
            File file = new File(configServerConfig.getGitPath());
            // Removing the old clone first means the clone starts from an empty directory and
            // discards any uncommitted edits; if cloning then fails, no local copy remains until a
            // later download succeeds.
            if(file.exists()){
                FileUtils.forceDelete(file);
            }
            gitService.downloadFile(configServerConfig.getGitUrl(), configServerConfig.getGitPath(), configServerConfig.getGitUserName(), configServerConfig.getGitPassword());
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            throw new ServiceException("下载失败！");
        }
    }

    @Override
    public FileTreeRes loadDirectory() {
        FileTreeRes fileTreeRes = new FileTreeRes();
        File file = new File(configServerConfig.getGitPath());
        // Returns null, not an empty tree, when nothing has been downloaded yet.
        if(!file.exists()){
             return  null;
        }
        fileTreeRes.setList(fileOperationService.findAllFile(configServerConfig.getGitPath()));
        return fileTreeRes;
    }

    @Override
    public FileTextRes loadFileTest(FileTextReq fileTextReq) throws ServiceException{
        FileTextRes fileTextRes = new FileTextRes("");
        // A null or empty path is not an error: the response keeps its empty text.
        if (!StringUtils.isEmpty(fileTextReq.getFilePath())) {
            String text ;
            try {
                if (!isInGitPath(fileTextReq.getFilePath())) {
                    throw new ServiceException("获取内容失败！");
                }
                text = fileOperationService.readFile(fileTextReq.getFilePath());
            } catch (Exception e) {
                throw new ServiceException("获取内容失败！");
            }
            fileTextRes.setText(text) ;
        }
        return  fileTextRes;
    }

    @Override
    public TextInfo encryptText(TextInfo textInfo) throws ServiceException {
        TextInfo textRes = new TextInfo();
        // Empty input skips the call and returns a TextInfo whose text was never set.
        if (!StringUtils.isEmpty(textInfo.getText())) {
            try {
                String text = encryptionService.encrypt(textInfo.getText());
                textRes.setText(text);
            } catch (HttpException e) {
                throw new ServiceException("加密失败！");
            }
        }
        return textRes;
    }

    @Override
    public TextInfo decryptText(TextInfo textInfo) throws ServiceException {
        TextInfo textRes = new TextInfo();
        // Follows the same empty-input rule as encryptText.
        if (!StringUtils.isEmpty(textInfo.getText())) {
            try {
                String text = encryptionService.decrypt(textInfo.getText());
                textRes.setText(text);
            } catch (HttpException e) {
                throw new ServiceException("解密失败！");
            }
        }
        return textRes;
    }

    @Override
    public int saveFile(SaveFileReq saveFileReq) throws ServiceException {
        // Unlike loadFileTest, this method rejects an empty path instead of ignoring it.
        if(StringUtils.isEmpty(saveFileReq.getFilePath())){
            throw new ServiceException("路径为空！");
        }
        try {
            if (!isInGitPath(saveFileReq.getFilePath())) {
                throw new ServiceException("写入失败！");
            }
            fileOperationService.writeFile(saveFileReq.getFilePath(), saveFileReq.getContent());
        } catch (Exception e) {
            throw new ServiceException("写入失败！");
        }
        return 1;
    }

    @Override
    public int pushWarehouse() throws ServiceException {
        File file = new File(configServerConfig.getGitPath());
        if(!file.exists()){
            throw new ServiceException("仓库不存在！");
        }
        try {
            // Commits with the current time, formatted yyyyMMddHHmmss, as the message; a push is
            // attempted only if this commit succeeds.
            gitService.submitFile(configServerConfig.getGitPath(),DateUtil.formatDate(new Date(),"yyyyMMddHHmmss"));
        } catch (Exception e) {
            throw new ServiceException("提交当前库失败！");
        }
        try {
            // A false return and a thrown exception both end in the same push-failure message.
            if (!gitService.pushFile(configServerConfig.getGitPath(), configServerConfig.getGitUserName(), configServerConfig.getGitPassword())) {
                throw new ServiceException("push到云端失败");
            }
        } catch (Exception e) {
            throw new ServiceException("push到云端失败");
        }
        return 1;
    }

    /**
     * Both paths are made canonical, so '..' segments and symbolic links are resolved before the
     * comparison. Path.startsWith then matches whole name elements, so a sibling such as repo2
     * does not count as inside repo. For example, with gitPath /data/repo, /data/repo/app/../a.yml
     * resolves to /data/repo/a.yml and passes, but /data/repo/../b.yml resolves to /data/b.yml and
     * fails.
     */
    private boolean isInGitPath(String filePath) throws IOException {
        File base = new File(configServerConfig.getGitPath()).getCanonicalFile();
        File target = new File(filePath).getCanonicalFile();
        return target.toPath().startsWith(base.toPath());
    }

    @Override
    public int busRefreshAll() {
        // The boolean result of the refresh is dropped, so this method always returns 1.
        refreshConfigService.busRefreshAll();
        return 1;
    }

    @Override
    public int busRefresh(BusRefreshReq busRefreshReq) {
        // Both the application name and the port are required; otherwise nothing is sent and 0 is
        // returned.
        if(!StringUtils.isEmpty(busRefreshReq.getName()) && !StringUtils.isEmpty(busRefreshReq.getPort())){
            refreshConfigService.busRefresh(busRefreshReq.getName(),busRefreshReq.getPort());
            return 1;
        }
        return 0;
    }
}
