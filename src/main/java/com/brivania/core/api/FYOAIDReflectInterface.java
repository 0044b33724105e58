/*
 * Callback pair for the OAID reflect step: the OAID, or an error text.
 */
package com.brivania.core.api;

public interface FYOAIDReflectInterface {
    void onOAIDReflect(String oaid);

    void onOAIDReflectError(String error);
}
