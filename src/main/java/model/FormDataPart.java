package model;

import java.io.File;

/**
 * One field of a multipart request: a name and its value, a File sent under its file name or a
 * String.
 */
public class FormDataPart {
    private String key;
    private Object value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.key = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setFile(File file) {
        this.value = file;
    }
}
