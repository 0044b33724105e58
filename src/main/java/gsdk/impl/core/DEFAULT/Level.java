/*
 * Source-retention annotation whose integer constants name the levels zero through three.
 */
package gsdk.impl.core.DEFAULT;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Level {
    int ZERO = 0 ;
    int ONE  = 1 ;
    int TWO  = 2 ;
    int THREE = 3;
}
