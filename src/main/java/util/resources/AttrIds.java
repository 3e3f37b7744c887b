/*
 * Holds int constants for attribute resources, each public static final with a literal value.
 * Because of this they are compile-time constants, copied into any class that reads them when that
 * class is compiled. A changed value here therefore reaches callers only once they are rebuilt.
 * The class has no instance state, and nothing here checks a value against a generated resource
 * table.
 */
package util.resources;

/**
 * Attribute resource IDs.
 */
public final class AttrIds {
  public static final int coordinatorLayoutStyle = 2130968863;
  public static final int alpha = 2130968620;
  public static final int font = 2130969022;
  public static final int fontProviderAuthority = 2130969024;
  public static final int fontProviderCerts = 2130969025;
  public static final int fontProviderFetchStrategy = 2130969026;
  public static final int fontProviderFetchTimeout = 2130969027;
  public static final int fontProviderPackage = 2130969028;
  public static final int fontProviderQuery = 2130969029;
  public static final int fontStyle = 2130969031;
  public static final int fontVariationSettings = 2130969032;
  public static final int fontWeight = 2130969033;
  public static final int keylines = 2130969123;
  public static final int layout_anchor = 2130969135;
  public static final int layout_anchorGravity = 2130969136;
  public static final int layout_behavior = 2130969137;
  public static final int layout_dodgeInsetEdges = 2130969186;
  public static final int layout_insetEdge = 2130969196;
  public static final int layout_keyline = 2130969197;
  public static final int statusBarBackground = 2130969470;
  public static final int ttcIndex = 2130969655;
}
