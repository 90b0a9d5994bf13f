/*
 * Holds two shared int constants: FIRST is -1 and TWO is -2.
 */
package com.zalbero.common.yingyangcan.utils;

/**
 * 所有公共被用到的数值，先用常量统一，以后要改只需要改这里
 *
 */


public class PublicFinal {
    public static final int FIRST = -1;

    public static final int TWO = -2;
}
