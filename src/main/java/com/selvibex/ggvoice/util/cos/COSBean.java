/*
 * Holds temporary COS credentials as parsed from the server: a nested CredentialsBean with the
 * temporary id, key and session token, plus start and expiry times. These five values match the
 * constructor arguments of MySessionCredentialProvider.
 */
package com.selvibex.ggvoice.util.cos;

/**
 * Temporary COS credentials from the app server (uploadToCloud); times are epoch seconds.
 */
public class COSBean {

    private CredentialsBean credentials;
    private long startTime;
    /**
     * Both times are longs and stay 0 when the parsed data has no such field.
     */
    private long expiredTime;

    public CredentialsBean getCredentials() {
        return credentials;
    }

    public void setCredentials(CredentialsBean credentials) {
        this.credentials = credentials;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    /**
     * Nested object of the server reply; getCredentials returns null when the reply carried none,
     * so callers have to check it before reading the id, key or token.
     */
    public static class CredentialsBean {
        private String tmpSecretId;
        private String tmpSecretKey;
        /**
         * The token belongs with the id and key from the same reply; the three are handed over
         * together.
         */
        private String sessionToken;

        public String getTmpSecretId() {
            return tmpSecretId;
        }

        public void setTmpSecretId(String tmpSecretId) {
            this.tmpSecretId = tmpSecretId;
        }

        public String getTmpSecretKey() {
            return tmpSecretKey;
        }

        public void setTmpSecretKey(String tmpSecretKey) {
            this.tmpSecretKey = tmpSecretKey;
        }

        public String getSessionToken() {
            return sessionToken;
        }

        public void setSessionToken(String sessionToken) {
            this.sessionToken = sessionToken;
        }
    }
}
