/*
 * Five log severities, ordered from TRACE, the lowest, up to ERROR.
 */
package com.ui.protocol.envelope.header.log;

public enum LogLevel {
    TRACE, DEBUG, INFO, WARN, ERROR
}
