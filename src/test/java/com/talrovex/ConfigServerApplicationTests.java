/*
 * Runs the whole application on a chosen port and drives each endpoint with JSON posts. Before the
 * context starts, properties builds a seeded git repository, clones it bare as the configured git
 * uri, and picks a local working folder and a recording HTTP listener for bus refreshes. The
 * static fields are shared by all tests, which change the same bare repository and local folder.
 * For that reason most tests first call downloadConfig to reset the folder, and they check results
 * both in response bodies and on disk.
 */
package com.talrovex;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.io.FileUtils;
import org.eclipse.jgit.api.Git;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * Each job through the running service, on a bare repository and a local folder made in a temp folder,
 * and a listener standing in for the bus refresh endpoint.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class ConfigServerApplicationTests {

    /**
     * Bare clone that the server reads from and pushes to. Tests also rename it away to force git
     * failures.
     */
    static File bare;
    /**
     * Path given to the server as localUrl. It need not exist until downloadConfig creates it.
     */
    static File local;
    /**
     * Fixed port so that DEFINED_PORT and the expected decrypt URL agree.
     */
    static int port;
    /**
     * Filled by the listener's handler thread while test threads read it, hence the copy-on-write
     * list. Each entry reads like POST /bus/refresh.
     */
    static final List<String> busCalls = new CopyOnWriteArrayList<>();

    /**
     * Bound to the running server, so the tests pass paths relative to it.
     */
    @Autowired
    private TestRestTemplate rest;

    /**
     * Spring calls this once before creating the context, so every file, repository and listener
     * exists before the server reads its properties.
     */
    @DynamicPropertySource
    static void properties(DynamicPropertyRegistry registry) throws Exception {
        File temp = Files.createTempDirectory("config-server-test").toFile();
        File seed = new File(temp, "seed");
        try (Git git = Git.init().setDirectory(seed).call()) {
            FileUtils.writeStringToFile(new File(seed, "application.yml"), "a: 1", UTF_8);
            // This file lets the push test delete it and check that the deletion reaches the
            // repository.
            FileUtils.writeStringToFile(new File(seed, "obsolete.yml"), "b: 2", UTF_8);
            // The nested, non-ASCII file checks subfolder listing and UTF-8 handling end to end.
            FileUtils.writeStringToFile(new File(seed, "sub/order-service.yml"), "名称: 订单", UTF_8);
            git.add().addFilepattern(".").call();
            git.commit().setMessage("init").call();
        }
        bare = new File(temp, "repo.git");
        Git.cloneRepository().setBare(true).setURI(seed.toURI().toString()).setDirectory(bare).call().close();
        local = new File(temp, "local");
        // Port 0 asks the OS for a free port, and the socket is closed before the server binds it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Answers every request with 200 and no body (length -1), after recording its method and
        // URI.
        HttpServer bus = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        bus.createContext("/", exchange -> {
            busCalls.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        bus.start();
        String busUrl = "http://localhost:" + bus.getAddress().getPort() + "/bus/refresh";
        registry.add("server.port", () -> port);
        registry.add("spring.cloud.config.server.git.uri", () -> "file://" + bare.getPath());
        registry.add("localUrl", local::getPath);
        registry.add("busRefreshAllUrl", () -> busUrl);
        // Two %s slots for the server to fill with name and port.
        registry.add("busRefreshUrl", () -> busUrl + "?destination=%s:%s");
    }

    /**
     * Returns null when the response has no body, as loadDirectory gives for a missing folder.
     */
    private JsonNode post(String path, Object body) {
        return rest.postForObject(path, body, JsonNode.class);
    }

    /**
     * Failing endpoints answer with an object holding a message field, and this reads that field.
     */
    private String message(String path, Object body) {
        return post(path, body).get("message").asText();
    }

    /**
     * The rename makes every git operation on the repository fail. The finally block restores it
     * so later tests still find the repository, and each assertTrue proves its rename took effect.
     */
    private String messageWithTheRepositoryGone(String path) {
        File moved = new File(bare.getPath() + ".moved");
        assertTrue(bare.renameTo(moved));
        try {
            return message(path, null);
        } finally {
            assertTrue(moved.renameTo(bare));
        }
    }

    @Test
    void findSetInfoReturnsTheSettingsInForce() {
        JsonNode setInfo = post("/setInfo/findSetInfo", null);
        assertEquals("file://" + bare.getPath(), setInfo.get("url").asText());
        assertEquals(local.getPath(), setInfo.get("localUrl").asText());
        // The key itself is not exposed, only six asterisks.
        assertEquals("******", setInfo.get("secretKey").asText());
        assertEquals("http://localhost:" + port + "/decrypt", setInfo.get("decrypt").asText());
    }

    @Test
    void downloadConfigReplacesTheLocalFolderWithAClone() throws Exception {
        // The stale file disappearing proves the folder is replaced by a fresh clone, not merged
        // into.
        FileUtils.writeStringToFile(new File(local, "stale.yml"), "old", UTF_8);
        assertEquals(1, post("/configFile/downloadConfig", null).asInt());
        assertFalse(new File(local, "stale.yml").exists());
        assertTrue(new File(local, "sub/order-service.yml").exists());

        assertEquals("下载失败！", messageWithTheRepositoryGone("/configFile/downloadConfig"));
    }

    @Test
    void loadDirectoryListsTheTreeWithoutGit() throws Exception {
        FileUtils.deleteDirectory(local);
        // With no local folder, the endpoint answers with an empty body.
        assertNull(post("/configFile/loadDirectory", null));

        post("/configFile/downloadConfig", null);
        String tree = post("/configFile/loadDirectory", null).get("list").toString();
        assertTrue(tree.contains("\"name\":\"sub\""), tree);
        assertTrue(tree.contains("\"path\":\"" + new File(local, "sub/order-service.yml").getPath() + "\""), tree);
        // Matching .git followed by a quote catches any name or path that ends in .git.
        assertFalse(tree.contains(".git\""), tree);
    }

    @Test
    void loadFileTestReadsAFileInsideTheLocalFolderOnly() {
        post("/configFile/downloadConfig", null);
        String path = new File(local, "sub/order-service.yml").getPath();
        assertEquals("名称: 订单", post("/configFile/loadFileTest", Map.of("filePath", path)).get("text").asText());
        // An empty path yields empty text rather than an error.
        assertEquals("", post("/configFile/loadFileTest", Map.of("filePath", "")).get("text").asText());
        // The .. climbs out of the local folder to the bare repository's HEAD, and the read is
        // refused even though that file exists.
        assertEquals("获取内容失败！", message("/configFile/loadFileTest", Map.of("filePath", local + "/../repo.git/HEAD")));
    }

    @Test
    void saveFileWritesInsideTheLocalFolderOnly() throws Exception {
        post("/configFile/downloadConfig", null);
        File file = new File(local, "new/dir/saved.yml");
        // The parent folders new/dir do not exist beforehand, and the endpoint answers 1 on
        // success.
        assertEquals(1, post("/configFile/saveFile", Map.of("filePath", file.getPath(), "content", "键: 值")).asInt());
        assertEquals("键: 值", FileUtils.readFileToString(file, UTF_8));

        assertEquals("路径为空！", message("/configFile/saveFile", Map.of("filePath", "", "content", "x")));
        File outside = new File(local.getParentFile(), "outside.yml");
        // The target sits beside the local folder, not in it, so the write is refused and no file
        // appears.
        assertEquals("写入失败！", message("/configFile/saveFile", Map.of("filePath", outside.getPath(), "content", "x")));
        assertFalse(outside.exists());
    }

    @Test
    void pushWarehouseCommitsAndPushesEveryChangeAndReportsAFailedPush() throws Exception {
        FileUtils.deleteDirectory(local);
        // With the working folder gone there is no repository to push.
        assertEquals("仓库不存在！", message("/configFile/pushWarehouse", null));

        post("/configFile/downloadConfig", null);
        // One file is added and another is deleted, so the push must carry both kinds of change.
        post("/configFile/saveFile", Map.of("filePath", new File(local, "sub/pushed.yml").getPath(), "content", "c: 3"));
        FileUtils.forceDelete(new File(local, "obsolete.yml"));
        assertEquals(1, post("/configFile/pushWarehouse", null).asInt());

        File check = Files.createTempDirectory("config-server-check").toFile();
        try (Git git = Git.cloneRepository().setURI("file://" + bare.getPath()).setDirectory(check).call()) {
            // The pushed commit message is exactly fourteen digits.
            assertTrue(git.log().call().iterator().next().getFullMessage().matches("\\d{14}"));
        }
        assertEquals("c: 3", FileUtils.readFileToString(new File(check, "sub/pushed.yml"), UTF_8));
        assertFalse(new File(check, "obsolete.yml").exists());

        // This commit is pushed from a separate clone, so the bare repository's branch moves past
        // the server's local copy and its next push fails.
        try (Git git = Git.open(check)) {
            git.commit().setMessage("pushed elsewhere").call();
            git.push().call();
        }
        assertEquals("push到云端失败", message("/configFile/pushWarehouse", null));
        // An unreachable repository gives the same message as a refused push.
        assertEquals("push到云端失败", messageWithTheRepositoryGone("/configFile/pushWarehouse"));
    }

    @Test
    void encryptTextAndDecryptTextMakeTheRoundTrip() {
        for (String plain : new String[] {"secret-1", "密码-2"}) {
            String cipher = post("/configFile/encryptText", Map.of("text", plain)).get("text").asText();
            // The ciphertext must differ from the input, and the loop repeats the round trip with
            // non-ASCII text.
            assertNotEquals(plain, cipher);
            assertEquals(plain, post("/configFile/decryptText", Map.of("text", cipher)).get("text").asText());
        }
        // Empty input encrypts to JSON null, not to an empty string.
        assertTrue(post("/configFile/encryptText", Map.of("text", "")).get("text").isNull());
        // Text that was never encrypted cannot be decrypted and yields the error message.
        assertEquals("解密失败！", message("/configFile/decryptText", Map.of("text", "abc")));
    }

    @Test
    void busRefreshAllPostsToTheRefreshUrl() {
        busCalls.clear();
        assertEquals(1, post("/configFile/busRefreshAll", null).asInt());
        // Exactly one POST to the configured URL, with no query string.
        assertEquals(List.of("POST /bus/refresh"), busCalls);
    }

    @Test
    void busRefreshPostsTheDestinationOnlyWithNameAndPort() {
        busCalls.clear();
        assertEquals(1, post("/configFile/busRefresh", Map.of("name", "order-service", "port", "8081")).asInt());
        assertEquals(List.of("POST /bus/refresh?destination=order-service:8081"), busCalls);
        // An empty name returns 0 and sends nothing, so the listener still holds only the first
        // call.
        assertEquals(0, post("/configFile/busRefresh", Map.of("name", "", "port", "8081")).asInt());
        assertEquals(1, busCalls.size());
    }

}
