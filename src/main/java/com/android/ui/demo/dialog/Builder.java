/*
 * Declares dialog type constants and an empty callback interface, with no behaviour.
 */
package com.android.ui.demo.dialog;

public class Builder {
  public enum DialogType {
    TYPE_PRAISE_NARROW, TYPE_PRAISE_WIDE, TYPE_VERSION_NARROW, TYPE_VERSION_WIDE; }

  public interface Callback {

  }
}
