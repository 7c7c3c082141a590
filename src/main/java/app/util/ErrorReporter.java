/*
 * Passes a failed request and its throwable to ErrorLog.record, adding nothing.
 */
package app.util;

public final class ErrorReporter {

  public static final void report(final Request<?> request, final Throwable e) {
    ErrorLog.record(request, e);
  }
}
