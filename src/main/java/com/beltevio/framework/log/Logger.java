package com.beltevio.framework.log;

import app.location.Logger2;

/** Logger2 under the name these callers import. */
public class Logger extends Logger2 {
}
