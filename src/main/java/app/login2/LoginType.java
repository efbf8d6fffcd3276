package app.login2;

/**
 * The ways to log in.
 */
public enum LoginType {
    GOOGLE, FACEBOOK, EMAIL, GUEST
}
