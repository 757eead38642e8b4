/*
 * Does the disk work behind the file endpoints: it lists a folder recursively as FileNode trees,
 * and it reads, writes and deletes files as UTF-8 through Commons IO. It keeps no state and uses
 * each path as given. Failures surface as thrown exceptions, never as a false return.
 */
package com.talrovex.server.service.impl;

import com.talrovex.server.ato.ao.FileNode;
import com.talrovex.server.service.FileOperationService;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.springframework.stereotype.Service;

@Service
public class FileOperationServiceImpl implements FileOperationService {

    @Override
    public List<FileNode> findAllFile(String directory) {
        List<FileNode> list = new ArrayList<>();
        // For a missing or unreadable folder, listFiles returns null and this loop throws
        // NullPointerException. Entries come in no guaranteed order.
        for (File file : new File(directory).listFiles()) {
            // The .git metadata folder is not part of the configuration.
            if (file.getName().equals(".git")) {
                continue;
            }
            FileNode node = new FileNode();
            node.setName(file.getName());
            node.setPath(file.getPath());
            if (file.isDirectory()) {
                // The recursive call skips .git at every depth, and an empty directory gets an
                // empty list.
                node.setChildren(findAllFile(file.getPath()));
            }
            list.add(node);
        }
        return list;
    }

    @Override
    public String readFile(String filePath) throws Exception {
        return FileUtils.readFileToString(new File(filePath), StandardCharsets.UTF_8);
    }

    @Override
    public boolean writeFile(String filePath, String content) throws Exception {
        // Missing parent folders are created and an existing file is overwritten, so
        // new/dir/saved.yml can be written in one call.
        FileUtils.writeStringToFile(new File(filePath), content, StandardCharsets.UTF_8);
        return true;
    }

    @Override
    public boolean deleteFile(String filePath) throws IOException {
        // A directory is removed together with everything inside it.
        FileUtils.forceDelete(new File(filePath));
        return true;
    }

}
