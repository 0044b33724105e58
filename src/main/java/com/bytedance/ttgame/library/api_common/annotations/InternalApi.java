package com.bytedance.ttgame.library.api_common.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a service method meant for the SDK's own modules, not for the game.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface InternalApi {
}
