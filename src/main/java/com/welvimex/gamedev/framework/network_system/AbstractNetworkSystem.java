/*
 * Marker interface with no members, grouping the network system types.
 */
package com.welvimex.gamedev.framework.network_system;

public interface AbstractNetworkSystem {
}
