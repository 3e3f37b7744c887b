/*
 * Runtime-retained annotation that binds a type or field to a Class value, with a nullSafe flag
 * that is true unless set otherwise.
 */
package util.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TypeBinding {
    Class<?> value();

    boolean nullSafe() default true;
}
