/*
 * Stand-in for the maker's shared constants (not served): ROOT_PATH is a writable folder,
 * the process's temporary folder.
 */
package com.fenrorex.universal.common;

public class Constant {
    public static final String ROOT_PATH = System.getProperty("java.io.tmpdir") + "/fenrorex";
}
