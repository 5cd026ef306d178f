package com.evteto.evclub.push;

/** A push request whose reply did not come in time. */
public class RequestTimeoutException extends RequestException {
    public RequestTimeoutException() {
        super("Request timed out.");
    }
}
