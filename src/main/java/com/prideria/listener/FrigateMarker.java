/*
 * Marker interface that declares no methods and adds no behavior.
 */
package com.prideria.listener;

public interface FrigateMarker {
}
