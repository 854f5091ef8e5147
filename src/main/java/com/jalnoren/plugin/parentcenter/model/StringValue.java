/*
 * Holds one mutable public string, so a value can be shared and updated by reference.
 */
package com.jalnoren.plugin.parentcenter.model;

public class StringValue {


    public String value;

    public StringValue(String value) {
        this.value = value;
    }


}
