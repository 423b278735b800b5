/*
 * Unchecked exception with no state beyond what RuntimeException keeps.
 */
package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

@Keep
public class ContentIssueException extends RuntimeException {
    public ContentIssueException() {
        super();
    }

    public ContentIssueException(String message) {
        super(message);
    }

    /**
     * The message becomes cause.toString(), or null for a null cause.
     */
    public ContentIssueException(Throwable cause) {
        super(cause);
    }
}
