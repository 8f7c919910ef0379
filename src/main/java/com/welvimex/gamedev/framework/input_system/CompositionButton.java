/*
 * Declares no fields or methods and carries no behavior of its own.
 */
package com.welvimex.gamedev.framework.input_system;

public class CompositionButton {

}
