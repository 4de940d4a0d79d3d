/* Stand-in for the Qiniu Pili player's AVOptions: codec and buffering options (android.media.MediaPlayer takes none). */
package com.pili.pldroid.player;

public class AVOptions {
}
