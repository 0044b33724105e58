// Stand-in for the JS bridge library's annotation (not served): marks a method a web page can call
// by value; sync "SYNC" returns the result to the page, otherwise the method answers by event.
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {
    String value();

    String sync() default "ASYNC";

    String privilege() default "protected";
}
