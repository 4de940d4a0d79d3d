/*
 * Declares a BaseModel subclass with no members of its own.
 */
package com.beltevio.wp.model;

public class TuCaoModel extends BaseModel {
}
