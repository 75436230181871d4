package diagnostics;

import logging.Logger;

public final class LoggerHolder {
    public static final Logger Instance = new Logger();

    private LoggerHolder() {
    }
}
