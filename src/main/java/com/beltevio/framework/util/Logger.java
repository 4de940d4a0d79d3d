package com.beltevio.framework.util;

import app.location.Logger2;

/** Logger2 under the name these callers import. */
public class Logger extends Logger2 {
}
