// Stand-in for sable's SubLevelRemovalReason.
package dev.ryanhcode.sable.sublevel.storage;

public enum SubLevelRemovalReason { REMOVED }
