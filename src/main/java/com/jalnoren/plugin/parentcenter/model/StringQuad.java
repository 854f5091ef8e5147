/*
 * Groups four public, mutable strings into one object, set together by the constructor and
 * changeable afterwards.
 */
package com.jalnoren.plugin.parentcenter.model;

public class StringQuad {

    public String first;
    public String second;
    public String third;
    public String fourth;


    public StringQuad(String first, String second,
                      String third, String fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }


}
