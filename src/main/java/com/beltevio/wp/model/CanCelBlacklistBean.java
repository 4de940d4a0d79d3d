/*
 * Adds no members; its behavior is exactly BaseModel's, under a separate type.
 */
package com.beltevio.wp.model;

public class CanCelBlacklistBean extends BaseModel {
}
