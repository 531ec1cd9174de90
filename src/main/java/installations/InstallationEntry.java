/*
 * Immutable snapshot of one installation record: its id, status, auth and refresh tokens, token
 * lifetime and creation time in seconds, and an error text.
 */
package installations;

/** Status is one of five values, 1..5, stored by EnumIndex. */
public final class InstallationEntry {

    public final String fid;
    /**
     * EnumIndex.ordinalOf turns it into 0..4; a stored 0 means no status.
     */
    public final int status;
    public final String authToken, refreshToken;
    public final long expiresInSecs, tokenCreationEpochInSecs;
    public final String fisError;

    public InstallationEntry(String fid, int status, String authToken, String refreshToken, long expiresInSecs,
            long tokenCreationEpochInSecs, String fisError) {
        this.fid = fid;
        this.status = status;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        this.fisError = fisError;
    }
}
