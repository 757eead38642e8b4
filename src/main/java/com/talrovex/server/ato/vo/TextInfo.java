/*
 * Carries a single string as a body with one text property.
 */
package com.talrovex.server.ato.vo;

public class TextInfo {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
