// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2): an HTTP source and the errors of loading media.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public interface HttpDataSource extends DataSource {

    /**
     * Carries only a message and cause in this stub, unlike ExoPlayer's, which also keeps the data
     * spec and an error type.
     */
    class HttpDataSourceException extends IOException {

        public HttpDataSourceException(String message, IOException cause) {
            super(message, cause);
        }
    }

    final class InvalidResponseCodeException extends HttpDataSourceException {

        public final int responseCode;

        public InvalidResponseCodeException(int responseCode) {
            super("Response code: " + responseCode, null);
            this.responseCode = responseCode;
        }
    }
}
