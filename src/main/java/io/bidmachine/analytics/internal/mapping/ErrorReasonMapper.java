/*
 * Translates an internal AnalyticsError reason into the matching ErrorReasonAnalytics protobuf
 * value through a single switch, with no state kept between calls.
 */
package io.bidmachine.analytics.internal.mapping;

import io.bidmachine.analytics.internal.error.AnalyticsError;
import io.bidmachine.protobuf.sdk.ErrorReasonAnalytics;

import kotlin.NoWhenBranchMatchedException;

public abstract class ErrorReasonMapper {

    /**
     * A null reason fails in the switch itself with a NullPointerException before any case is
     * checked.
     */
    public static final ErrorReasonAnalytics toAnalytics(AnalyticsError.ErrorReason errorReason) {
        switch (errorReason) {
            // UNKNOWN is reported as INVALID, while the MONITOR_INVALID and READER_INVALID reasons
            // map to UNDEFINED values, so the names do not line up one to one.
            case UNKNOWN:
                return ErrorReasonAnalytics.ERROR_REASON_ANALYTICS_INVALID;
            case MONITOR_INVALID:
                return ErrorReasonAnalytics.ERROR_REASON_ANALYTICS_MONITOR_UNDEFINED;
            case MONITOR_NO_CONTENT:
                return ErrorReasonAnalytics.ERROR_REASON_ANALYTICS_MONITOR_NO_CONTENT;
            case MONITOR_BAD_CONTENT:
                return ErrorReasonAnalytics.ERROR_REASON_ANALYTICS_MONITOR_BAD_CONTENT;
            case READER_INVALID:
                return ErrorReasonAnalytics.ERROR_REASON_ANALYTICS_READER_UNDEFINED;
            case READER_NO_CONTENT:
                return ErrorReasonAnalytics.ERROR_REASON_ANALYTICS_READER_NO_CONTENT;
            case READER_BAD_CONTENT:
                return ErrorReasonAnalytics.ERROR_REASON_ANALYTICS_READER_BAD_CONTENT;
            case READER_NO_ACCESS:
                return ErrorReasonAnalytics.ERROR_REASON_ANALYTICS_READER_NO_ACCESS;
        }
        // Reached only for a reason with no case above; a constant added to the enum needs a case
        // here, or mapping it throws.
        throw new NoWhenBranchMatchedException();
    }
}
