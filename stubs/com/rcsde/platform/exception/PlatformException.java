/* Stand-in for the maker's platform library: its checked exception. */
package com.rcsde.platform.exception;

public class PlatformException extends Exception {
}
