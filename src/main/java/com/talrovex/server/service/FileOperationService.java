/*
 * File operations on the local clone: listing the files under a directory as FileNode entries,
 * reading and writing a file's text, and deleting a file.
 */
package com.talrovex.server.service;

import com.talrovex.server.ato.ao.FileNode;

import java.io.IOException;
import java.util.List;

public interface FileOperationService {

    List<FileNode> findAllFile(String directory);

    String readFile(String filePath) throws Exception;

    boolean writeFile(String filePath,String content) throws Exception;

    boolean deleteFile(String filePath) throws IOException;

}
