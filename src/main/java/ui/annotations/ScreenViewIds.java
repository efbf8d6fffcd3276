package ui.annotations;

import androidx.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * View ids declared on the annotated type, readable at runtime.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ScreenViewIds {
	/**
	 * The default is a one-element array holding 0, not an empty array.
	 */
	@IdRes int[] value() default 0;
}
