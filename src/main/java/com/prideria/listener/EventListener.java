/*
 * Callback that receives an event's name and the varargs payload passed when it was dispatched.
 */
package com.prideria.listener;

public interface EventListener {
    void onEvent(String typeName, Object... value);
}
