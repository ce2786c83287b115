/*
 * Retrofit method annotation that sends the call as an HTTP OPTIONS request; value gives the
 * relative path, read at runtime.
 */
package za.co.melmevel.melmevel.service;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import retrofit.http.RestMethod;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@RestMethod("OPTIONS")
public @interface OPTIONS {
    String value();
}
