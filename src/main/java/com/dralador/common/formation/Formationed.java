package com.dralador.common.formation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a FormationView field for FormationView.inject: the text view it wraps and the string
 * resource of its format.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Formationed {
    int view();

    int resId();
}
