package workapi;

import java.util.HashMap;
import java.util.Map;

import workimpl.WorkToken;

import workspec.WorkId;

public final class StartStopTokens {

    public final Map<WorkId, WorkToken> tokens = new HashMap<>();

    /** The token of the id, made on first use. */
    public WorkToken tokenFor(WorkId id) {
        // The same id keeps returning the same token until remove drops it; after that a new token
        // is made.
        return tokens.computeIfAbsent(id, WorkToken::new);
    }

    public WorkToken remove(WorkId id) {
        // Null when the id has no token.
        return tokens.remove(id);
    }
}
