package com.github.bean.model;

/**
 * A channel tab of the Discover page ("solution"): its code and name; type 1 marks the special
 * channels (code 2 rankings, code 3 genres), any other type a store page of modules.
 */
public class SolutionBean {
    public String code;
    public String name;
    public int type;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
