/*
 * Callback pair: the OAID on success, or an error text.
 */
package com.brivania.core.api;

public interface FYOAIDControllerInterface {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(String error);
}
