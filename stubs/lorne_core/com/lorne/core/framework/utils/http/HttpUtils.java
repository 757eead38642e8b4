// Stand-in for the lorne_core library: only the members this project calls, handed on to the JDK's HttpClient.
package com.lorne.core.framework.utils.http;

import com.lorne.core.framework.exception.HttpException;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

public class HttpUtils {

    private static final HttpClient CLIENT = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();

    /**
     * Posts the body as text/plain UTF-8; throws HttpException when the call fails or the answer is not 2xx.
     */
    public static String postString(String url, String body) throws HttpException {
        return send(url, HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8));
    }

    /**
     * Posts an empty body; returns null when the call fails.
     */
    public static String post(String url) {
        try {
            return send(url, HttpRequest.BodyPublishers.noBody());
        } catch (HttpException e) {
            return null;
        }
    }

    private static String send(String url, HttpRequest.BodyPublisher body) throws HttpException {
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(url))
                    .header("Content-Type", "text/plain;charset=UTF-8").POST(body).build();
            HttpResponse<String> response = CLIENT.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            if (response.statusCode() / 100 != 2) {
                throw new HttpException(url + " answered " + response.statusCode());
            }
            return response.body();
        } catch (IOException e) {
            throw new HttpException(url + ": " + e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new HttpException(url + ": " + e);
        }
    }

}
