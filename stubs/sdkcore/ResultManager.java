// Stand-in for the Facebook SDK's callback manager type.
package sdkcore;

public interface ResultManager {
}
