/*
 * A node of the folder tree built by FileOperationServiceImpl.findAllFile, which sets name and
 * path from each entry. Directories get a children list and plain files keep children null.
 */
package com.talrovex.server.ato.ao;

import java.util.List;

public class FileNode {

    private String name;

    private String path;

    private List<FileNode> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<FileNode> getChildren() {
        return children;
    }

    public void setChildren(List<FileNode> children) {
        this.children = children;
    }

}
