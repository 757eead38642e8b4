// Stand-in for the lorne_core library: only the members this project calls.
package com.lorne.core.framework.exception;

public class ServiceException extends Exception {

    public ServiceException(String message) {
        super(message);
    }

}
