package com.galvero.pen;

/**
 * Base of a connection's command processor: the connection it serves, the pen's stored-dot count
 * (from event 106) and its offline working mode (1 = offline only).
 */
abstract class CommandManager {
    long availableDotsCnt = 0;
    int modepenoffline = 0;

    CommandManager() {
    }

    public abstract IConnectedThread getConn();

    public abstract void reqPenStatus();

    /**
     * Asks the pen for cnt stored dots from offset ofst; false when the range is not inside the
     * stored dots.
     */
    public abstract boolean requestOfflineDataWithRange(int ofst, long cnt);
}
