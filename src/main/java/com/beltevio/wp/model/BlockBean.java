/*
 * Empty subclass carrying only the envelope fields it inherits from BaseModel.
 */
package com.beltevio.wp.model;

public class BlockBean extends BaseModel
{
}
