/*
 * Holds one public, mutable static debug switch that starts out true.
 */
package app.core.common.util;

public class FeatureFlags {
  public static boolean debugEnabled = true;
}
