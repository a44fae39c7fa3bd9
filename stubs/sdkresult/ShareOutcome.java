// Stand-in for the Facebook SDK's share result.
package sdkresult;

public final class ShareOutcome {
}
