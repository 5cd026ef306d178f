package com.evteto.evclub.push;

/** A push request that ended without a reply. */
public class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }
}
