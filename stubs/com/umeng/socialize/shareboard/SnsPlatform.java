/* Stand-in for Umeng Share's SnsPlatform: a share board entry (no board is ever shown). */
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
