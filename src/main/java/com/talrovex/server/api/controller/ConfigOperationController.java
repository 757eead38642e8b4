/*
 * Exposes the config-repository operations as POST endpoints under configFile, each passing its
 * request body straight to ConfigOperationService and returning that service's result unchanged.
 * The endpoints support this flow: clone the repository locally, browse its tree, read and edit
 * files, encrypt or decrypt values, commit and push, then ask running applications to refresh. The
 * controller holds no state of its own, and any checks on the order of calls are made in the
 * service.
 */
package com.talrovex.server.api.controller;

import com.talrovex.server.api.service.ConfigOperationService;
import com.talrovex.server.ato.vo.BusRefreshReq;
import com.talrovex.server.ato.vo.FileTextReq;
import com.talrovex.server.ato.vo.FileTextRes;
import com.talrovex.server.ato.vo.FileTreeRes;
import com.talrovex.server.ato.vo.SaveFileReq;
import com.talrovex.server.ato.vo.TextInfo;
import com.lorne.core.framework.exception.ServiceException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("configFile")
public class ConfigOperationController {

    @Autowired
    private ConfigOperationService configOperationService;


    /**
     * Deletes any existing local clone before cloning afresh, so uncommitted local edits are lost;
     * returns 1 on success.
     */
    @PostMapping("/downloadConfig")
    public  int downloadConfig() throws ServiceException{
        return configOperationService.downloadConfig();
    }

    @PostMapping("/loadDirectory")
    public  FileTreeRes loadDirectory() throws ServiceException{
        return configOperationService.loadDirectory();
    }

    /**
     * The path must lie inside the local clone; an empty path yields empty text rather than an
     * error.
     */
    @PostMapping("/loadFileTest")
    public  FileTextRes loadFileTest(@RequestBody FileTextReq fileTextReq) throws ServiceException{
        return configOperationService.loadFileTest(fileTextReq);
    }

    @PostMapping("/encryptText")
    public  TextInfo encryptText(@RequestBody TextInfo textInfo) throws ServiceException{
        return configOperationService.encryptText(textInfo);
    }

    @PostMapping("/decryptText")
    public  TextInfo decryptText(@RequestBody TextInfo textInfo) throws ServiceException{
        return configOperationService.decryptText(textInfo);
    }

    @PostMapping("/saveFile")
    public  int saveFile(@RequestBody SaveFileReq saveFileReq) throws ServiceException{
        return configOperationService.saveFile(saveFileReq);
    }

    @PostMapping("/pushWarehouse")
    public  int pushWarehouse() throws ServiceException{
        return configOperationService.pushWarehouse();
    }

    @PostMapping("/busRefreshAll")
    public  int busRefreshAll() throws ServiceException{
        return configOperationService.busRefreshAll();
    }

    /**
     * Returns 0 without refreshing when the name or port is empty.
     */
    @PostMapping("/busRefresh")
    public  int busRefresh(@RequestBody BusRefreshReq busRefreshReq) throws ServiceException{
        return configOperationService.busRefresh(busRefreshReq);
    }



}
