/*
 * Holds one mutable public int, letting callers share and update a value by reference.
 */
package com.jalnoren.plugin.parentcenter.model;

public class IntValue {



    public int value;

    public IntValue(int value) {
        this.value = value;
    }


}
