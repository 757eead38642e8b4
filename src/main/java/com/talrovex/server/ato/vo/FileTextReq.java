/*
 * Request body naming the file whose text an endpoint reads.
 */
package com.talrovex.server.ato.vo;

public class FileTextReq {

    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

}
