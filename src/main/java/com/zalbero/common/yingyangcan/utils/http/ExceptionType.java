package com.zalbero.common.yingyangcan.utils.http;

/**
 * Why a request failed.
 */
public enum ExceptionType {
    NETWORK, TIMEOUT, SERVER, PARSE
}
