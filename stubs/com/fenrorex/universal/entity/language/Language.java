/*
 * Stand-in for the maker's language entity (not served): only named as a parameter type.
 */
package com.fenrorex.universal.entity.language;

public class Language {
}
