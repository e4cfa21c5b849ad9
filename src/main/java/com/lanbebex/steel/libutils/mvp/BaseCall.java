/*
 * Empty class that declares no fields or methods of its own.
 */
package com.lanbebex.steel.libutils.mvp;

public class BaseCall {
}
