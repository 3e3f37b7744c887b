/*
 * Runtime-retained annotation for fields and methods that carries one required name in value and
 * an optional array of alternate names, empty by default.
 */
package util.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface NameAlias {
    String[] alternate() default {};

    String value();
}
