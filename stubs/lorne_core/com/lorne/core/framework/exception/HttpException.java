// Stand-in for the lorne_core library: only the members this project calls.
package com.lorne.core.framework.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

}
