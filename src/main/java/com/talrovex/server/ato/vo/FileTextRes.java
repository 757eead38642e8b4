/*
 * Response body with one text field, set through the constructor and read by the test as text.
 */
package com.talrovex.server.ato.vo;

public class FileTextRes {

    private String text;

    public FileTextRes(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
