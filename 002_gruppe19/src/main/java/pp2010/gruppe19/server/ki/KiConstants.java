package pp2010.gruppe19.server.ki;

/** Enthält Konstanten um den Status der KI setzen und abfragen zu können. */
public class KiConstants {

    /**
     * Status codes for EconomyLogic; state 5 is used there as a bare literal.
     */
    static final int GETWOOD = 1;
    static final int GETSTONE = 2;
    static final int GETORE = 3;
    static final int BUILTBARRACK = 4;
    static final int SAFE = 6;
}
