/*
 * Empty interface with no methods, so implementing it imposes no obligations.
 */
package com.velravik.player.content;

public interface DanaPlayerControl {
}
