/*
 * A runtime-retained annotation on types, carrying three boolean flags that reflection can read.
 */
package ui.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface StatusBarStyle {
	/**
	 * Only this flag defaults to false; the other two default to true.
	 */
	boolean isFullScreen() default false;
	boolean transparencyBar() default true;
	boolean needPaddingTop() default true;
}
