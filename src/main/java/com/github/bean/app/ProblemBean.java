package com.github.bean.app;

/** A kind of problem feedback can be about: its id (sent as type_id) and its name. */
public class ProblemBean {
    public String id;
    public String name;
}
