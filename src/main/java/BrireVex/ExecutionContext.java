package BrireVex;

/**
 * The context a script runs in: its session and its log writer.
 */
class ExecutionContext {
    LogWriter logWriter;
    ScriptSession session;

    /** The session a script runs in, known by its id. */
    static class ScriptSession {
        /**
         * The session is known only by this id.
         */
        String id;

        ScriptSession(String id) {
            this.id = id;
        }
    }
}
