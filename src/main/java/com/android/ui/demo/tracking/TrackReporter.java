/*
 * Forwards tracking calls by reflection to a class loaded by name at runtime.
 */
package com.android.ui.demo.tracking;

import java.lang.reflect.Method;

/**
 * 统计数据
 */
public class TrackReporter {
  /**
   * Looks up track(String, String, String, int) by name and invokes it, passing the Class object
   * as receiver. Exceptions, including a missing class or method, are printed and swallowed.
   */
  public static void track(String category, String action, String label, int value) {
    try {
      Class clazz = Class.forName("com.android.client.b");
      Method method = clazz.getMethod("track", new Class[] { String.class, String.class, String.class, int.class });
      method.setAccessible(true);
      method.invoke(clazz, new Object[] { category, action, label, Integer.valueOf(value) });
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }
}
