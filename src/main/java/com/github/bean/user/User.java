package com.github.bean.user;

/**
 * The signed-in account as the backend describes it; field names are the backend's JSON names.
 */
public class User {
    public String account_id;
    public String create_time;
    public String avatar;
    /** 1 on the first visit of a guest account. */
    public int is_first_visit;
    /** 1 once the account has topped up. */
    public int is_paying;
    public String email;
    public String nickname;
    public String birthday;
    /** 1 male, 2 female, 0 private. */
    public int sex;
    public int coins;
    public int bonus;
}
