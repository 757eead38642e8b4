/*
 * Wraps JGit to clone a remote repository into a folder, stage and commit every change in a
 * working tree, and push that repository's commits with username and password credentials. The
 * methods share no state and each opens its own repository handle from a path. submitFile and
 * pushFile both expect a repository already present at the given folder, such as one made by
 * downloadFile.
 */
package com.talrovex.server.service.impl;

import com.talrovex.server.service.GitService;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.api.errors.GitAPIException;
import org.eclipse.jgit.diff.DiffEntry;
import org.eclipse.jgit.internal.storage.file.FileRepository;
import org.eclipse.jgit.lib.Repository;
import org.eclipse.jgit.revwalk.RevCommit;
import org.eclipse.jgit.transport.PushResult;
import org.eclipse.jgit.transport.RemoteRefUpdate;
import org.eclipse.jgit.transport.UsernamePasswordCredentialsProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class GitServiceImpl implements GitService {

    private static final Logger logger = LoggerFactory.getLogger(GitServiceImpl.class);


    @Override
    public boolean downloadFile(String url, String path, String userName, String password) throws GitAPIException {

        //账号和密码
        UsernamePasswordCredentialsProvider upp = new UsernamePasswordCredentialsProvider(userName, password);

        //目标文件夹不存在时创建
        File file = new File(path);
        // When the path does not exist, mkdirs creates it along with any missing parent folders;
        // an existing path is left as it is.
        if(!file.exists() && !file.isDirectory()){
            file.mkdirs();
        }

        //下载仓库文件到指定文件夹
        Git.cloneRepository()
                .setCredentialsProvider(upp)
                .setURI(url)
                .setDirectory(file)
                .call()
                .close();

        logger.info("远程仓库克隆>>>>"+url);
        // True is returned only after the clone call completes; a failed clone throws
        // GitAPIException instead.
        return true;
    }

    @Override
    public String submitFile(String basePath, String remark)  throws IOException , GitAPIException{

        // try-with-resources closes the Git handle even when staging or committing throws.
        try (Git addGit =Git.open(new File(basePath))) {

            File file = new File(basePath);
            // Only top-level entries are listed, but a directory name as a file pattern stages
            // everything beneath it. The .git folder is skipped so repository internals are never
            // staged.
            File[] tempList = file.listFiles();
            for (int i = 0; i < tempList.length; i++) {
                if(!tempList[i].getName().equals(".git")){
                    addGit.add().addFilepattern(tempList[i].getName()).call();
                }
            }


            // After the adds, diff compares the working tree with the index, so the remaining
            // DELETE entries are files removed from disk that add did not record. rm stages those
            // removals so the commit includes them.
            List<DiffEntry> list = addGit.diff().call();
            for (int i = 0; i < list.size(); i++) {
                DiffEntry diffentry = list.get(i);
                if (diffentry.getChangeType() == DiffEntry.ChangeType.DELETE) {
                    addGit.rm().addFilepattern(diffentry.getOldPath()).call();
                }

            }

            logger.info("本地仓库提交>>>>"+basePath);
            RevCommit commit = addGit.commit().setMessage(remark).call();
            // The commit's name is its object id as a hex string, returned as the result.
            return commit.getName();
        }
    }

    @Override
    public boolean pushFile(String path, String userName, String password) throws IOException{
        // Both forms resolve to the .git folder: "/repo" becomes "/repo/.git" and "/repo/" becomes
        // "/repo/.git".
        if (!path.endsWith("/")) {
            path = path + "/.git";
        } else {
            path = path + ".git";
        }
        Repository rep = new FileRepository(path);
        Git git = new Git(rep);
        // A push that fails is printed, and one whose ref the remote refused is not; both are reported as false instead of being thrown.
        try {
            for (PushResult result : git.push().setCredentialsProvider(new UsernamePasswordCredentialsProvider(userName, password)).call()) {
                for (RemoteRefUpdate update : result.getRemoteUpdates()) {
                    // Any other status on any ref, such as a non-fast-forward rejection, makes the
                    // whole push false. The finally block still closes the repository after this
                    // early return.
                    if (update.getStatus() != RemoteRefUpdate.Status.OK && update.getStatus() != RemoteRefUpdate.Status.UP_TO_DATE) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            rep.close();
        }
        // Reached only when every ref update was OK or UP_TO_DATE.
        logger.info("push到远端仓库提交");
        return true;
    }
}
