/*
 * A checked exception that carries only a message, so every caller must declare or catch it when
 * its arguments conflict.
 */
package com.pellevex.basetools.lang;

/**
 * Thrown when arguments that are each valid do not fit together, e.g. a minimum above a maximum.
 */
public class IncompatibleArgumentsException extends Exception {

    private static final long serialVersionUID = 1L;

    public IncompatibleArgumentsException(String aMessage) {
        super(aMessage);
    }
}
