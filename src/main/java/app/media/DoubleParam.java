/*
 * Annotation that carries one double value and is kept at runtime, so reflection can read it.
 */
package app.media;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DoubleParam {

    double value();
}
