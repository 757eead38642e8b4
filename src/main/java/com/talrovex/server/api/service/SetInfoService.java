/*
 * Supplies the settings shown by setInfo/findSetInfo as a single SetInfoRes.
 */
package com.talrovex.server.api.service;

import com.talrovex.server.ato.vo.SetInfoRes;

public interface SetInfoService {

    SetInfoRes findSetInfo();

}
