/*
 * Request body for saving a file. The test expects an empty filePath, or one outside the local
 * folder, to be refused without writing.
 */
package com.talrovex.server.ato.vo;

public class SaveFileReq {

    private String filePath;

    private String content;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
