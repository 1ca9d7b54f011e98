// Stand-in for the audio/video call engine (cn.wildfirechat.avenginekit). No media: a call is
// recorded as the current session (target user and audio-only flag).
package cn.wildfirechat.avenginekit;

public class AVEngineKit {

    private static final AVEngineKit INSTANCE = new AVEngineKit();

    private CallSession currentSession;

    public static AVEngineKit Instance() {
        return INSTANCE;
    }

    /**
     * Starts a call to targetId; it replaces any call still recorded.
     */
    public synchronized CallSession startCall(String targetId, boolean audioOnly) {
        currentSession = new CallSession(targetId, audioOnly);
        return currentSession;
    }

    public synchronized CallSession getCurrentSession() {
        return currentSession;
    }

    public static class CallSession {
        private final String targetId;
        private final boolean audioOnly;

        CallSession(String targetId, boolean audioOnly) {
            this.targetId = targetId;
            this.audioOnly = audioOnly;
        }

        public String getTargetId() {
            return targetId;
        }

        public boolean isAudioOnly() {
            return audioOnly;
        }
    }
}
