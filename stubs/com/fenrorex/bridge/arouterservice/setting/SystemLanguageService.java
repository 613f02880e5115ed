/*
 * Stand-in for the maker's system-language service (not served): the language code of the
 * device locale, "0" for simplified Chinese, "1" for traditional Chinese, "2" for any other.
 */
package com.fenrorex.bridge.arouterservice.setting;

import java.util.Locale;

public class SystemLanguageService {
    public static String getSystemLanguage() {
        Locale locale = Locale.getDefault();
        if (!"zh".equals(locale.getLanguage())) {
            return "2";
        }
        String country = locale.getCountry();
        return "TW".equals(country) || "HK".equals(country) || "MO".equals(country) ? "1" : "0";
    }
}
