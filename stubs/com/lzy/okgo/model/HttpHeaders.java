/*
 * Stand-in for the OkGo HTTP library's header map (not served): header names to values, in the
 * order they were put.
 */
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders extends LinkedHashMap<String, String> {
}
