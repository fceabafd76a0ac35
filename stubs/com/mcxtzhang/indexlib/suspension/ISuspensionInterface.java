/*
 * Stand-in for com.mcxtzhang.indexlib.suspension.ISuspensionInterface, an outside library that no
 * registry serves: a row that can open a group under a sticky header.
 */
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {
    boolean isShowSuspension();

    String getSuspensionTag();
}
