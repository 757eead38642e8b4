/*
 * Serves one POST endpoint, setInfo/findSetInfo, which returns the Git and encryption settings
 * from SetInfoService with the Git password and encryption key masked.
 */
package com.talrovex.server.api.controller;

import com.talrovex.server.api.service.SetInfoService;
import com.talrovex.server.ato.vo.SetInfoRes;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/setInfo")
public class SetInfoController {

    @Autowired
    private SetInfoService setInfoService;

    @PostMapping("/findSetInfo")
    public SetInfoRes findSetInfo(){
        return setInfoService.findSetInfo();
    }

}
