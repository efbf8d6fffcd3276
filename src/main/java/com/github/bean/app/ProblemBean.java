package com.github.bean.app;

/**
 * A kind of problem that feedback can be filed under.
 */
public class ProblemBean {
    public String id;
    public String name;
}
