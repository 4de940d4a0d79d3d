package com.beltevio.framework.tools;

import app.location.Logger2;

/** Logger2 under the name these callers import. */
public class DEBUG extends Logger2 {
}
