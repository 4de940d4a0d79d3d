/*
 * An empty class with a no-argument constructor and no fields or methods.
 */
package com.beltevio.wp.tools;

public class Placeholder {

   public Placeholder(){
   }

}
