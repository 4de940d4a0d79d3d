/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.beltevio.wp.tools;

public class EmptyHolder {
}
