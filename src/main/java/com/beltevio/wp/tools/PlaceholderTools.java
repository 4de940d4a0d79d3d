/*
 * An empty class with no members or behaviour.
 */
package com.beltevio.wp.tools;

public class PlaceholderTools {
}
