package com.android.ui.demo.tracking;

import java.lang.reflect.Method;

/**
 * 统计数据
 */
public class TrackReporter {
  /**
   * The method is looked up on every call. Any failure, including a missing class, is printed and
   * ignored.
   */
  public static void track(String paramString1, String paramString2, String paramString3, int paramInt) {
    try {
      Class clazz = Class.forName("com.android.client.b");
      Method method = clazz.getMethod("track", new Class[] { String.class, String.class, String.class, int.class });
      method.setAccessible(true);
      method.invoke(clazz, new Object[] { paramString1, paramString2, paramString3, Integer.valueOf(paramInt) });
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    }
  }
}
