/*
 * Checked exception carrying an ErrorInfo. Every constructor ends in the last one, which takes its
 * message from info.getMessage().
 */
package com.galsavex.lingo.util;

public class ServiceException extends Exception {
  ErrorInfo info;
  
  public ServiceException(int errorCode, String message) {
    this(new ErrorInfo(errorCode, message));
  }

  public ServiceException(int errorCode, String message, Exception origin) {
    this(new ErrorInfo(errorCode, message), origin);
  }
  
  public ServiceException(ErrorInfo info) {
    this(info, null);
  }
  
  public ServiceException(ErrorInfo info, Exception origin) {
    // info must be non-null, because getMessage() is called on it before the field is set.
    super(info.getMessage(), origin);
    this.info = info;
  }

  public ErrorInfo getInfo() {
    return info;
  }
}
