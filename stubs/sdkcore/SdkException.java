// Stand-in for the Facebook SDK's exception.
package sdkcore;

public class SdkException extends RuntimeException {
    public SdkException(String message) {
        super(message);
    }
}
