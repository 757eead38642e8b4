/*
 * Response that holds the top-level FileNode list under the key list, with each directory nesting
 * its own children.
 */
package com.talrovex.server.ato.vo;

import com.talrovex.server.ato.ao.FileNode;

import java.util.List;

public class FileTreeRes {

    private List<FileNode> list;

    public List<FileNode> getList() {
        return list;
    }

    public void setList(List<FileNode> list) {
        this.list = list;
    }

}
