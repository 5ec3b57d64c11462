/*
 * A serializable pair of a language's display name and its code, with plain getters and setters.
 */
package com.music.model;

import java.io.Serializable;

public class AppLanguages implements Serializable {

    public String langName;
    public String code;

    public AppLanguages(String langName, String code) {
        this.langName = langName;
        this.code = code;
    }

    public String getLangName() {
        return langName;
    }

    public String getCode() {
        return code;
    }

    public void setLangName(String langName) {
        this.langName = langName;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
