/*
 * An empty class with no members.
 */
package com.lanbebex.steel.libutils.utils;

public class IOUtils {
}
