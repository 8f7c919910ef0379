/*
 * Empty class that declares no fields or methods.
 */
package com.welvimex.duckball.game_system;

public class Bugs {
}
