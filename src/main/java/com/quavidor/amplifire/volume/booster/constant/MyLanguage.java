/*
 * Holds a display name and a locale code. Both are set once by the constructor and are only read
 * afterwards, since there are no setters.
 */
package com.quavidor.amplifire.volume.booster.constant;

/**
 * A language offered by LanguageActivity: the name shown and the locale code it sets.
 */
public class MyLanguage {
    private String strName;
    private String strCode;

    public MyLanguage(String strName, String strCode) {
        this.strName = strName;
        this.strCode = strCode;
    }

    public String getStrName() {
        return strName;
    }

    public String getStrCode() {
        return strCode;
    }
}
